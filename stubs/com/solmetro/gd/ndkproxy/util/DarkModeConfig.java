// Stand-in for the secure container runtime's native MTD (threat defence) engine interface.
// The MTD policy is the one the management server sets in the app policy under "mtdPolicy" (a
// JSON object or its text) and is handed out as com.garrobex.security.mtd.policy.MTDPolicy; data
// the collectors inject is kept per handle and key.
package com.solmetro.gd.ndkproxy.util;

import com.solmetro.gd.GDAndroid;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class DarkModeConfig {
    private final Map<Long, Map<String, Object>> injected = new HashMap<>();

    protected void init() throws ClassNotFoundException {
    }

    protected boolean isContainerLocked() {
        return !GDAndroid.getInstance().isAuthorized();
    }

    private JSONObject policyJson() {
        Object policy = GDAndroid.getInstance().getApplicationPolicy().get("mtdPolicy");
        if (policy instanceof JSONObject) {
            return (JSONObject) policy;
        }
        if (policy instanceof Map) {
            return new JSONObject((Map<?, ?>) policy);
        }
        if (policy != null) {
            try {
                return new JSONObject(policy.toString());
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * The policy as the threat-defence part's MTDPolicy, built from its JSON the way the native
     * engine builds it (by class name), so this stand-in does not depend on that part. Without a
     * server policy the default policy (nothing enabled) stands in, whatever the flag says.
     */
    @SuppressWarnings("unchecked")
    protected <T> T getMTDPolicy(boolean defaultPolicy) {
        JSONObject json = policyJson();
        try {
            return (T) Class.forName("com.garrobex.security.mtd.policy.MTDPolicy")
                    .getConstructor(JSONObject.class).newInstance(json == null ? new JSONObject() : json);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    protected boolean isMTDEnabled() {
        return policyJson() != null;
    }

    private synchronized void inject(long handle, String key, Object value) {
        Map<String, Object> data = injected.get(handle);
        if (data == null) {
            data = new HashMap<>();
            injected.put(handle, data);
        }
        data.put(key, value);
    }

    /** What the collectors injected under a handle. */
    public synchronized Map<String, Object> getInjectedData(long handle) {
        Map<String, Object> data = injected.get(handle);
        return data == null ? new HashMap<String, Object>() : new HashMap<>(data);
    }

    protected void injectDataFloat(long handle, String key, float value) { inject(handle, key, value); }

    protected void injectDataInt(long handle, String key, int value) { inject(handle, key, value); }

    protected void injectDataObject(long handle, String key, Object value) { inject(handle, key, value); }

    protected void injectDataString(long handle, String key, String value) { inject(handle, key, value); }

    protected void injectDataHashMap(long handle, String key, HashMap value) { inject(handle, key, value); }

    protected void injectDataArray(long handle, String key, Object[] value) { inject(handle, key, value); }
}
