package com.solmetro.gd.ui;

/**
 * What a core screen's view reports back to whoever shows it.
 */
public interface ViewInteractor {
}
