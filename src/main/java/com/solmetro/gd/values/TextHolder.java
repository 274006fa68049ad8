package com.solmetro.gd.values;

/**
 * Holds a label and a text. Both stay null until set.
 */
public class TextHolder {

	private String label;
	private String text;
	
	/**
	 * Setter for a label
	 */
	  public void setLabel(String label) {
		  this.label = label;
      }

	/**
	 * Getter for a text
	 */
	public String getText() {
		return text;
	}

	/**
	 * Setter for a text
	 */
	public void setText(String text) {
		this.text = text;
	}
}
