package com.solmetro.gd.fallback;

import com.solmetro.gd.component.AbstractComponent;

/**
 * Component used where no specific one is registered.
 */
public class DefaultComponent extends AbstractComponent {
}
