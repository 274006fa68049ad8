package com.solmetro.gt.icc;

import com.solmetro.gt.icc.impl.ICCControllerImpl;

/**
 * Hands out the app's ICC controller. The first call with an AppControl decides which app side
 * FRONT requests reach; later calls (also with null) get the same controller.
 */
public final class ICCControllerFactory {
    private ICCControllerFactory() {}

    public static ICCController getICCController(AppControl appControl) {
        ICCControllerImpl controller = ICCControllerImpl.getInstance();
        if (appControl != null) {
            controller.setAppControl(appControl);
        }
        return controller;
    }
}
