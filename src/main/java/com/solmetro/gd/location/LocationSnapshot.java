/*
 * Mutable value holder pairing an Android Location with a timestamp, an untyped list and a boolean
 * flag; each accessor reads or writes its field directly, without checks or copies.
 */
package com.solmetro.gd.location;

import android.location.Location;

import java.util.ArrayList;

public class LocationSnapshot {

	private Location location;

	private long time;

	private ArrayList items;

	private boolean flag;

	public long getTime() {
		return time;
	}

	public Location getLocation() {
		return location;
	}

	public ArrayList getItems() {
		return items;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public boolean isFlag() {
		return flag;
	}
}
