package com.solmetro.gd.network;

import com.solmetro.gd.component.AbstractComponent;

/**
 * Device information component.
 */
public class DeviceInfo extends AbstractComponent {
}
