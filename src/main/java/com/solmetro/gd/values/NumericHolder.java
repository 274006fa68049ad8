package com.solmetro.gd.values;

/**
 * Holds a timestamp together with a count
 */
public class NumericHolder {
	
	/**
	 * Both fields start at zero until set. Each setter changes only its own field.
	 */
	private long timestamp;
	private int count;

	/**
	 * Getter for a count field
	 */
	public int getCount() {
		return count;
	}

	/**
	 * Getter for a timestamp field
	 */
	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * Setter for a count field
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Setter for a timestamp field
	 */
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
