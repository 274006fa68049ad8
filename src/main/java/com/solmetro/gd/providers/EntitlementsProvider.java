package com.solmetro.gd.providers;

import com.solmetro.gd.component.AbstractComponent;

/**
 * Entitlements component.
 */
public class EntitlementsProvider extends AbstractComponent {
}
