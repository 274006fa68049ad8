package com.solmetro.gd.platform;

import com.solmetro.gd.component.AbstractComponent;

/**
 * Device event component.
 */
public class DeviceEvent extends AbstractComponent {
}
