package com.solmetro.gd.services;

import com.solmetro.gd.context.SdkContext;

/**
 * Authorization component, registered with the SDK context it serves.
 */
public final class AuthController {
    private static SdkContext context;

    private AuthController() {}

    public static void register(SdkContext sdkContext) {
        context = sdkContext;
    }
}
