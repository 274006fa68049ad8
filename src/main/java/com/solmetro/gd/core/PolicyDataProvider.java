/*
 * Keeps the DeviceDetails given at construction; the field is final, so it cannot be replaced
 * later.
 */
package com.solmetro.gd.core;

import com.solmetro.gd.component.AbstractComponent;

/**
 * Policy data component for one device.
 */
public class PolicyDataProvider extends AbstractComponent {
    private final DeviceDetails deviceDetails;

    public PolicyDataProvider(DeviceDetails deviceDetails) {
        this.deviceDetails = deviceDetails;
    }
}
