package com.solmetro.gd.icc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.solmetro.gd.GDAndroid;
import com.solmetro.gt.ndkproxy.icc.IccActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ServiceRequestTest {
    private static final String PEER = "com.example.peer";
    private static final String ACTION = "com.solmetro.gd.intent.action.ACTION_ICC_COMMAND";
    private Application app;

    @Before
    public void authorize() {
        app = RuntimeEnvironment.getApplication();
        GDAndroid.getInstance().activityInit(Robolectric.buildActivity(Activity.class).create().get());
    }

    private void installPeer(String pkg) throws Exception {
        ComponentName iccActivity = new ComponentName(pkg, IccActivity.class.getName());
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(iccActivity);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(iccActivity, new IntentFilter(ACTION));
    }

    @Test
    public void sendsARequestThatThePeersListenerReceives() throws Exception {
        installPeer(PEER);
        final List<String> sent = new ArrayList<>();
        GDServiceClient.setServiceClientListener(new GDServiceClientListener() {
            @Override public void onReceiveMessage(String application, Object params, String[] attachments, String requestID) {}
            @Override public void onReceivingAttachments(String application, int count, String requestID) {}
            @Override public void onReceivingAttachmentFile(String application, String path, long size, String requestID) {}
            @Override public void onMessageSent(String application, String requestID, String[] attachments) {
                sent.add(application + " " + requestID);
            }
        });
        HashMap<String, Object> params = new HashMap<>();
        params.put("to", "someone@example.com");

        String requestId = GDServiceClient.sendTo(PEER, "com.solmetro.gdservice.email", "1.0.0.0", "sendEmail", params, null,
                GDICCForegroundOptions.PreferPeerInForeground);
        ShadowLooper.idleMainLooper();
        assertEquals(PEER + " " + requestId, sent.get(0));

        // The peer's runtime receives the intent in its IccActivity.
        Intent delivered = shadowOf(app).getNextStartedActivity();
        assertNotNull(delivered);
        assertEquals(PEER, delivered.getComponent().getPackageName());
        final Object[] received = new Object[4];
        GDService.setServiceListener(new GDServiceListener() {
            @Override public void onReceiveMessage(String application, String service, String version, String method, Object p, String[] attachments, String requestID) {
                received[0] = service;
                received[1] = method;
                received[2] = p;
                received[3] = requestID;
            }
            @Override public void onReceivingAttachments(String application, int count, String requestID) {}
            @Override public void onReceivingAttachmentFile(String application, String path, long size, String requestID) {}
            @Override public void onMessageSent(String application, String requestID, String[] attachments) {}
        });
        Robolectric.buildActivity(IccActivity.class, delivered).create();
        assertEquals("com.solmetro.gdservice.email", received[0]);
        assertEquals("sendEmail", received[1]);
        assertEquals(params, received[2]);
        assertEquals(requestId, received[3]);
    }

    @Test
    public void reportsAMissingApplication() {
        try {
            GDServiceClient.sendTo("com.example.absent", "com.solmetro.gdservice.launch", "1.0.0.0", "launch", null, null,
                    GDICCForegroundOptions.PreferPeerInForeground);
            fail("sent to an absent app");
        } catch (GDServiceException e) {
            assertEquals("Requested application not found", e.getMessage());
        }
    }
}
