/*
 * Stores the DeviceDetails passed in at construction in a final field, so the reference cannot
 * change afterwards.
 */
package com.solmetro.gd.core;

import com.solmetro.gd.component.AbstractComponent;

/**
 * Storage component for one device.
 */
public class StorageHandler extends AbstractComponent {
    private final DeviceDetails deviceDetails;

    public StorageHandler(DeviceDetails deviceDetails) {
        this.deviceDetails = deviceDetails;
    }
}
