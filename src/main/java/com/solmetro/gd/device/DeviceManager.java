package com.solmetro.gd.device;

import com.garrobex.bis.core.SIS.BISPreUnlockStorage.BISPreUnlockStorageManager;
import com.solmetro.gd.services.ServiceRegistry;

/**
 * Device-level actions of the analytics code: on a container wipe its stored data goes too.
 */
public final class DeviceManager {
    private static final DeviceManager INSTANCE = new DeviceManager();

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    public void wipe() {
        BISPreUnlockStorageManager storage = ServiceRegistry.getPreUnlockStorage();
        if (storage != null) {
            storage.clearNonPersistent();
        }
    }
}
