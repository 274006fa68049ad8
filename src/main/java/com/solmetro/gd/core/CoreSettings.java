package com.solmetro.gd.core;

import com.solmetro.gd.component.AbstractComponent;

/**
 * Settings component of the SDK core.
 */
public class CoreSettings extends AbstractComponent {
}
