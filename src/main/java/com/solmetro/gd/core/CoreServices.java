package com.solmetro.gd.core;

import com.solmetro.gd.component.AbstractComponent;

/**
 * Services component of the SDK core.
 */
public class CoreServices extends AbstractComponent {
}
