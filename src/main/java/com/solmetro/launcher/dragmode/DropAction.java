/*
 * Two drag-and-drop modes, each carrying a string label.
 */
package com.solmetro.launcher.dragmode;

public enum  DropAction {
    SEARCH("search"),
    MOVE_OUTSIDE("move_outside");

    String label;

    DropAction(String label) {
        this.label = label;
    }
}
