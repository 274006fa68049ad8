/*
 * Abstract base for geozone monitors. Subclasses must supply start, status and settings handling,
 * and monitoring control. The change, settings and event hooks default to doing nothing or
 * returning null. Shared helpers reduce a severity list to one level and pull a geozone name out
 * of a JSON mapping.
 */
package com.solmetro.gd.geozone;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.solmetro.gd.config.Settings2;
import com.solmetro.gd.logging2.AnalyticsLog;
import com.solmetro.gd.marker2.Marker;

public abstract class GeozoneMonitor {

	private static final String TAG = "fai";

	protected GeozoneMonitor () {
	}

	public abstract void start ();

	public void onMonitoringChanged(boolean monitoring) {
	}

	/**
	 * Returns null unless a subclass overrides it.
	 */
	public Marker getSettings(){
		return null;
	}

	public void handleEvent(Marker marker){
	}

	public abstract void handleStatus(Settings2.Profile data);

	public abstract void handleSettings(Settings2 data);

	public abstract void setMonitoring(boolean monitoring);

	// Picks the most severe known level (in either case), else the first entry
	protected String getHighestSeverity(ArrayList<String> severities) {
		// Only the exact upper-case or all-lower-case spellings match, and a match is returned in
		// upper case: ["low","HIGH"] gives "HIGH", ["High"] gives "High", and null or empty gives
		// null.
		return (severities == null || severities.isEmpty()) ? null
				: severities.contains("CRITICAL") || severities.contains("CRITICAL".toLowerCase()) ? "CRITICAL"
				: severities.contains("HIGH") || severities.contains("HIGH".toLowerCase()) ? "HIGH"
				: severities.contains("MEDIUM") || severities.contains("MEDIUM".toLowerCase())  ? "MEDIUM"
				: severities.contains("LOW") || severities.contains("LOW".toLowerCase()) ? "LOW"
				: severities.get(0);
	}

	protected String parseGeozoneName(JSONObject mappings){
		String name = null;
		if (mappings != null){
			if(mappings.length()!=0){
				// Reads defined.mappings.geozoneName. A missing key logs an error and returns
				// null; null or empty mappings return null without logging.
				try {
					JSONObject defined = mappings.getJSONObject("defined");
					JSONObject mapping = defined.getJSONObject("mappings");
					name = mapping.getString("geozoneName");
				} catch (JSONException e) {
					AnalyticsLog.logError(TAG, "[SRA] Could not fetch geozone name");
				}
			}
		}
		return name;
	}
}
