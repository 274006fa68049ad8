package com.solmetro.gd.core;

import com.solmetro.gd.component.AbstractComponent;

/**
 * Event hub component of the SDK core.
 */
public class CoreEvents extends AbstractComponent {
}
