/*
 * Pairs getters and setters for two location-dialog callbacks: a primer update listener under the
 * location-settings names, and a location state listener.
 */
package com.solmetro.gd.locationdialog;

import com.solmetro.gd.location.settings.LocationStateListener;
import com.solmetro.gd.ui2.PrimerUpdateListener;

public interface LocationDialogHolder {
	public PrimerUpdateListener getLocationSettings();
	public void setLocationSettings(PrimerUpdateListener updateListener);
	public void setLocationDialogListener(LocationStateListener listener);
	public LocationStateListener getLocationDialogListener();
}
