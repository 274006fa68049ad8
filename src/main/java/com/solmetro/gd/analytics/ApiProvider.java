/*
 * Static access points to the container runtime's interfaces: getAndroidApi returns the GDAndroid
 * singleton, while the other two build a new object on every call.
 */
package com.solmetro.gd.analytics;

import com.solmetro.gd.GDAndroid;
import com.solmetro.gd.GDAndroidAPI;
import com.solmetro.gd.containerstate.ContainerState;
import com.solmetro.gd.utility.DynamicsSharedUserID;

/**
 * Gives the analytics code the container runtime's interfaces.
 */
public final class ApiProvider {
    /**
     * Private so that the class only serves its static methods.
     */
    private ApiProvider() {}

    public static GDAndroidAPI getAndroidApi() {
        return GDAndroid.getInstance();
    }

    public static DynamicsSharedUserID getSharedUserIdProvider() {
        return new DynamicsSharedUserID();
    }

    public static ContainerState getContainerState() {
        return new ContainerState();
    }
}
