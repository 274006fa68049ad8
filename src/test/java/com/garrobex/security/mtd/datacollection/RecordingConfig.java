package com.garrobex.security.mtd.datacollection;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.garrobex.security.mtd.policy.MTDPolicy;
import com.solmetro.gd.config2.SecurityConfig;
import com.solmetro.gt.context.GTBaseContext;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Collections;
import java.util.Map;

/**
 * The container's security config as the tests set it: MTD on, a policy of the test's choosing,
 * and every value the sensors report kept by key.
 */
class RecordingConfig extends SecurityConfig {
    volatile MTDPolicy policy = new MTDPolicy(new JSONObject());
    volatile boolean mtd = true;
    final Map<String, Object> reported = Collections.synchronizedMap(new HashMap<>());

    /** Makes this the process-wide config and hands the collectors the test's application. */
    static RecordingConfig install(Context app) throws Exception {
        RecordingConfig config = new RecordingConfig();
        setStatic(SecurityConfig.class, "instance", config);
        BaseSensor.dataSink = config;
        setStatic(GTBaseContext.class, "_instance", null);
        GTBaseContext.getInstance().setContext(app);
        return config;
    }

    /** Puts the container's own config back, so later tests do not report into this one. */
    static void uninstall() throws Exception {
        setStatic(SecurityConfig.class, "instance", null);
        BaseSensor.dataSink = SecurityConfig.getInstance();
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the key is reported, for at most ten seconds. */
    Object await(String key) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!reported.containsKey(key) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return reported.get(key);
    }

    @Override
    public boolean isMTDEnabled() {
        return mtd;
    }

    @Override
    public boolean isContainerLocked() {
        return false;
    }

    @Override
    public MTDPolicy getMTDPolicy(boolean defaultPolicy) {
        return policy;
    }

    @Override
    public void putFloat(long policyDataHandle, String key, float value) {
        reported.put(key, value);
    }

    @Override
    public void putInt(long policyDataHandle, String key, int value) {
        reported.put(key, value);
    }

    @Override
    public void putObject(long policyDataHandle, String key, Object value) {
        reported.put(key, value);
    }

    @Override
    public void putString(long policyDataHandle, String key, String value) {
        reported.put(key, value);
    }

    @Override
    public void putHashMap(long policyDataHandle, String key, HashMap value) {
        reported.put(key, value);
    }

    @Override
    public void putArray(long policyDataHandle, String key, Object[] value) {
        reported.put(key, value);
    }
}
