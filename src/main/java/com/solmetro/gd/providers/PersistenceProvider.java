package com.solmetro.gd.providers;

import com.solmetro.gd.component.AbstractComponent;

/**
 * Persistence component.
 */
public class PersistenceProvider extends AbstractComponent {
}
