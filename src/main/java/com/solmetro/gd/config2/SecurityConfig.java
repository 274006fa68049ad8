/*
 * Process-wide security configuration built on the inherited dark-mode configuration base. The
 * single instance is created lazily and runs the base class init during construction. Every other
 * method is a thin pass-through to an inherited routine. The routines cover lock state, MTD policy
 * lookup, MTD enablement, and typed value injection into policy data addressed by a long handle.
 */
package com.solmetro.gd.config2;

import com.garrobex.security.mtd.policy.MTDPolicy;
import com.solmetro.gd.ndkproxy.util.DarkModeConfig;

import java.util.HashMap;

public class SecurityConfig extends DarkModeConfig {
    private static SecurityConfig instance = null;

    protected SecurityConfig() {
        setup();
    }

    /**
     * The first call constructs the instance and every later call returns that same object.
     */
    public static SecurityConfig getInstance() {
        if (instance == null) {
            instance = new SecurityConfig();
        }

        return instance;
    }

    /**
     * A ClassNotFoundException from init is caught and ignored, so construction and getInstance
     * still complete.
     */
    public void setup() {
        try {
            this.init();
        }
        catch (ClassNotFoundException e) {
        }

    }

    public final boolean isLocked() {
        return this.isContainerLocked();
    }

    /**
     * Equivalent to getPolicy(false).
     */
    public MTDPolicy getPolicy() {
        return this.getMTDPolicy(false);
    }

    public final MTDPolicy getPolicy(boolean defaultPolicy) {
        return this.getMTDPolicy(defaultPolicy);
    }

    /**
     * The put methods share one pattern: they forward the handle, key and value unchanged to the
     * inherited injectData routine for that type.
     */
    public void putFloat(long policyDataHandle, String key, float value) {
        this.injectDataFloat(policyDataHandle, key, value);
    }

    public void putInt(long policyDataHandle, String key, int value) {
        this.injectDataInt(policyDataHandle, key, value);
    }

    public void putObject(long policyDataHandle, String key, Object value) {
        this.injectDataObject(policyDataHandle, key, value);
    }

    public void putString(long policyDataHandle, String key, String value) {
        this.injectDataString(policyDataHandle, key, value);
    }

    public void putHashMap(long policyDataHandle, String key, HashMap value) {
        this.injectDataHashMap(policyDataHandle, key, value);
    }

    public void putArray(long policyDataHandle, String key, Object[] value) {
        this.injectDataArray(policyDataHandle, key, value);
    }

    public final boolean hasMtd() {
        return this.isMTDEnabled();
    }
}
