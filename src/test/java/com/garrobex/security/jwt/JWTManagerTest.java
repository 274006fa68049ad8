/*
 * Requests an identity token from JWTManager after initialising GDAndroid with a Robolectric
 * activity. The test captures what the callback receives. It then decodes the token's payload to
 * check that the aud, realm and nonce claims match the request.
 */
package com.garrobex.security.jwt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import com.solmetro.gd.GDAndroid;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JWTManagerTest {

    @Test
    public void authorizedContainerAnswersWithIdentityToken() throws Exception {
        GDAndroid.getInstance().activityInit(Robolectric.buildActivity(Activity.class).setup().get());
        // Token, status and error code in that order; an array so the anonymous callback can write
        // to it.
        final Object[] answer = new Object[3];

        JWTManager.getInstance().getEIDToken("client-1", "realm-1", new BBDJWTokenCallback() {
            @Override
            public void BBDJWTCallback(String token, JWTManager.JWTStatus status, int error) {
                answer[0] = token;
                answer[1] = status;
                answer[2] = error;
            }
        }, false, null, "nonce-1");
        // Runs the pending main-looper tasks, so a callback posted there has run before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(JWTManager.JWTStatus.BBDJWTStatusOK, answer[1]);
        // A JWT is three dot-separated Base64url parts; the second, the payload, decodes to the
        // JSON claims.
        JSONObject claims = new JSONObject(new String(
                Base64.decode(((String) answer[0]).split("\\.")[1], Base64.URL_SAFE)));
        assertEquals("client-1", claims.getString("aud"));
        assertEquals("realm-1", claims.getString("realm"));
        assertEquals("nonce-1", claims.getString("nonce"));
    }
}
