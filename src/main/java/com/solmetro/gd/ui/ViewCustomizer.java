package com.solmetro.gd.ui;

/**
 * Gives the core screens the app's UI customization.
 */
public interface ViewCustomizer {

    GDCustomizedUI getGDCustomizedUI();
}
