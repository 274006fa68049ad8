/*
 * Single-method callback that receives an int version through onPrimerUpdated.
 */
package com.solmetro.gd.ui2;

public interface PrimerUpdateListener {

	void onPrimerUpdated(int version);

}
