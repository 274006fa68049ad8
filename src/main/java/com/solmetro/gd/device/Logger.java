package com.solmetro.gd.device;

import com.solmetro.gd.component.AbstractComponent;

/**
 * Logging component.
 */
public class Logger extends AbstractComponent {
}
