package com.solmetro.gd.core;

import com.solmetro.gd.component.AbstractComponent;

/**
 * State component of the SDK core.
 */
public class CoreState extends AbstractComponent {
}
