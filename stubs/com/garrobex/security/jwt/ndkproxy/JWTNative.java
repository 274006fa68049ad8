// Stand-in for the secure container runtime's native identity-token service (the native methods
// of BBDJWTokenCallbackHandlerImpl). Like the native layer it answers later, on the main thread,
// through the handler's private callbackCentral(token, status, error, id). Until the container is
// authorized the status is 6 (BBDJWTPendingActivation); then 0 (BBDJWTStatusOK) with a token of
// its own: an unsigned JWT for the client and realm asked for, naming the container and carrying
// the nonce.
package com.garrobex.security.jwt.ndkproxy;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.solmetro.gd.GDAndroid;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

public final class JWTNative {
    private static final int STATUS_OK = 0;
    private static final int STATUS_PENDING_ACTIVATION = 6;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private JWTNative() {}

    public static void ndkInit() {
    }

    public static void getEIDToken(final Object target, String clientId, String realmId, final int tokenId,
                                   boolean allowOfflineToken, String idpToken, String nonce) {
        GDAndroid container = GDAndroid.getInstance();
        final boolean authorized = container.isAuthorized();
        final String token = authorized ? token(clientId, realmId, container, nonce) : null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                call(target, token, authorized ? STATUS_OK : STATUS_PENDING_ACTIVATION, 0, tokenId);
            }
        });
    }

    private static String token(String clientId, String realmId, GDAndroid container, String nonce) {
        try {
            long now = System.currentTimeMillis() / 1000;
            JSONObject claims = new JSONObject()
                    .put("iss", "container")
                    .put("sub", String.valueOf(container.getApplicationConfig().get("containerId")))
                    .put("aud", clientId)
                    .put("realm", realmId)
                    .put("iat", now)
                    .put("exp", now + 3600);
            if (nonce != null) {
                claims.put("nonce", nonce);
            }
            return encode("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + encode(claims.toString()) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    private static void call(Object target, String token, int status, int error, int tokenId) {
        try {
            Method method = target.getClass().getDeclaredMethod("callbackCentral",
                    String.class, int.class, int.class, int.class);
            method.setAccessible(true);
            method.invoke(target, token, status, error, tokenId);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
