/*
 * Robolectric tests of service requests sent over ICC, where the sending client and the receiving
 * service both run in this process. Setup registers an ICC service for this app, a client listener
 * that records replies and sent-notices, and a service listener that counts and records incoming
 * requests. Each test starts a request, uses nextCommand to pull the CON_REQ and CON_RESP intents
 * this app started, and uses deliver to hand them to IccActivity. It then waits with await until
 * the listeners have filled the shared arrays. The ICC manager is shut down after each test so no
 * connection outlives it.
 */
package com.solmetro.gd.icc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import app.email.EmailSender;

import com.solmetro.gd.GDAndroid;
import com.solmetro.gt.icc.IccCommand;
import com.solmetro.gt.icc.IccProtocol;
import com.solmetro.gt.icc.impl.ICCControllerImpl;
import com.solmetro.gt.ndkproxy.icc.IccActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * The app's e-mail hand-off (a service request to the mail app) and its receipt by the peer's
 * service listener, both ends being this app: the test only plays Android, carrying each ICC command the
 * side channel starts to the receiving IccActivity (the CON_RESP as coming from the peer).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ServiceRequestTest {
    /**
     * The peer is the package EmailSender hands e-mail to, so installing an ICC service under this
     * name is what lets the mail hand-off find a receiver.
     */
    private static final String PEER = EmailSender.Companion.getProviderPackage();
    private static final String ICC_SERVICE = "com.solmetro.gd.service.GDIccService";
    private static final String ACTION = "com.solmetro.gd.intent.action.ACTION_ICC_COMMAND";
    private Application app;
    /**
     * Slots 0 to 3 hold the service, method, params and request ID from the service listener, and
     * slot 4 holds "application requestID" from the client's onMessageSent; tests use null checks
     * on these slots as completion signals.
     */
    private final Object[] received = new Object[5];
    /**
     * Slot 0 holds the replying application and slot 1 the reply params, which for a failed
     * request is a GDServiceError.
     */
    private final Object[] replied = new Object[2];
    /**
     * Counts every request the service listener receives, so a value of 1 shows that a request was
     * not delivered twice.
     */
    private final java.util.concurrent.atomic.AtomicInteger requests = new java.util.concurrent.atomic.AtomicInteger();

    @Before
    public void authorize() throws Exception {
        app = RuntimeEnvironment.getApplication();
        GDAndroid.getInstance().activityInit(Robolectric.buildActivity(Activity.class).create().get());
        // Without an ICC service that resolves in this app's own package, the receiving end of the
        // loop-back would not be found.
        installIccService(app.getPackageName());
        GDServiceClient.setServiceClientListener(new GDServiceClientListener() {
            @Override public void onReceiveMessage(String application, Object params, String[] attachments, String requestID) {
                replied[0] = application;
                replied[1] = params;
            }
            @Override public void onReceivingAttachments(String application, int count, String requestID) {}
            @Override public void onReceivingAttachmentFile(String application, String path, long size, String requestID) {}
            @Override public void onMessageSent(String application, String requestID, String[] attachments) {
                received[4] = application + " " + requestID;
            }
        });
        GDService.setServiceListener(new GDServiceListener() {
            @Override public void onReceiveMessage(String application, String service, String version, String method, Object p, String[] attachments, String requestID) {
                requests.incrementAndGet();
                received[0] = service;
                received[1] = method;
                received[2] = p;
                received[3] = requestID;
            }
            @Override public void onReceivingAttachments(String application, int count, String requestID) {}
            @Override public void onReceivingAttachmentFile(String application, String path, long size, String requestID) {}
            @Override public void onMessageSent(String application, String requestID, String[] attachments) {}
        });
        Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void closeConnections() {
        // The ICC manager is a singleton, so closing its connections here keeps one test's links
        // from serving the next test's requests.
        ICCControllerImpl.getInstance().getIccManager().shutDownICC();
    }

    /**
     * Registers an exported, enabled service with GD_ICC_VERSION 2.2 metadata and an ACTION intent
     * filter under pkg; calling it twice for one package updates the entry instead of adding a
     * second.
     */
    private void installIccService(String pkg) throws Exception {
        ServiceInfo info = new ServiceInfo();
        info.packageName = pkg;
        info.name = ICC_SERVICE;
        info.exported = true;
        info.enabled = true;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.metaData = new Bundle();
        info.metaData.putFloat("GD_ICC_VERSION", 2.2f);
        shadowOf(app.getPackageManager()).addOrUpdateService(info);
        shadowOf(app.getPackageManager()).addIntentFilterForService(new ComponentName(pkg, ICC_SERVICE), new IntentFilter(ACTION));
    }

    /**
     * Polls every 20 ms for up to 10 s, idling the main looper between tries so posted ICC work
     * runs and background threads get time; a condition that is already true returns before any
     * idling.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** The next ICC command of the given kind that this app's side channel started. */
    private Intent nextCommand(final IccCommand command) throws Exception {
        final Intent[] found = new Intent[1];
        await(new Callable<Boolean>() {
            @Override public Boolean call() {
                // Each poll pops one started service, and intents of another command type are
                // dropped, not requeued; with a queue of CON_REQ then CON_RESP, asking for
                // CON_RESP first consumes and discards the CON_REQ.
                Intent next = shadowOf(app).getNextStartedService();
                if (next != null && IccProtocol.getIntentICCCommandType(next.getData()) == command) {
                    found[0] = next;
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Carries an ICC command to this app's IccActivity, as sent by the given app's ICC service. */
    private static void deliver(Intent command, String fromPackage) {
        ActivityController<IccActivity> controller = Robolectric.buildActivity(IccActivity.class, command);
        // A null package leaves no calling activity, as for the CON_REQ; otherwise the intent
        // appears to come from that package's ICC service.
        if (fromPackage != null) {
            shadowOf(controller.get()).setCallingActivity(new ComponentName(fromPackage, ICC_SERVICE));
        }
        // Only onCreate runs; the activity is never started or resumed.
        controller.create();
    }

    @Test
    public void handsAnEmailToTheMailAppWhoseServiceListenerReceivesIt() throws Exception {
        // Without this the mail app is missing and the hand-off only shows a toast, as the last
        // two tests check.
        installIccService(PEER);

        new EmailSender().sendEmailToAddress(app, "someone@example.com");

        Intent conReq = nextCommand(IccCommand.CON_REQ);
        // The connection request is addressed to the peer package, not to this app.
        assertEquals(PEER, conReq.getComponent().getPackageName());
        deliver(conReq, null);
        deliver(nextCommand(IccCommand.CON_RESP), PEER);
        // Both ends must report: the receiver's request ID in slot 3 and the sender's sent-notice
        // in slot 4.
        await(new Callable<Boolean>() {
            @Override public Boolean call() {
                return received[3] != null && received[4] != null;
            }
        });
        assertEquals("com.solmetro.gfeservice.send-email", received[0]);
        assertEquals("sendEmail", received[1]);
        HashMap<String, Object> params = new HashMap<>();
        // The address arrives as a one-element list under "to", not as a bare string.
        params.put("to", Collections.singletonList("someone@example.com"));
        assertEquals(params, received[2]);
        // For example, if the receiver saw request ID r1, the sender reports PEER followed by "
        // r1", which ties both ends to the same request.
        assertEquals(PEER + " " + received[3], received[4]);
        // both ends' connections complete, each asking for a queue pass: the e-mail goes out once
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        // After the extra wait and looper pass, a second queue pass must not have delivered the
        // e-mail again.
        assertEquals(1, requests.get());
    }

    @Test
    public void aPeerThatServesNoRequestsAnswersWithAnError() throws Exception {
        installIccService(PEER);
        // With no service listener, the receiving end has nothing to serve the request and must
        // answer with an error.
        GDService.setServiceListener(null);
        GDServiceClient.sendTo(PEER, "com.solmetro.gdservice.email", "1.0.0.0", "sendEmail", new HashMap<String, Object>(), null,
                GDICCForegroundOptions.PreferPeerInForeground);

        deliver(nextCommand(IccCommand.CON_REQ), null);
        deliver(nextCommand(IccCommand.CON_RESP), PEER);
        await(new Callable<Boolean>() {
            @Override public Boolean call() {
                return replied[1] != null;
            }
        });
        assertEquals(PEER, replied[0]);
        // The reply is a GDServiceError carrying an error code instead of ordinary params.
        assertTrue(replied[1] instanceof GDServiceError);
        assertNotNull(((GDServiceError) replied[1]).getErrorCode());
    }

    @Test
    public void aRefusedConnectionLeavesTheNextRequestToAnotherAppGoingOut() throws Exception {
        String phone = "com.example.phone";
        installIccService(PEER);
        installIccService(phone);
        // Kept so it can be restored for the second request after the refusal.
        GDServiceListener served = GDService.getServiceListener();
        GDService.setServiceListener(null);
        GDServiceClient.sendTo(PEER, "com.solmetro.gdservice.email", "1.0.0.0", "sendEmail", new HashMap<String, Object>(), null,
                GDICCForegroundOptions.PreferPeerInForeground);
        deliver(nextCommand(IccCommand.CON_REQ), null);
        deliver(nextCommand(IccCommand.CON_RESP), PEER);
        await(() -> replied[1] instanceof GDServiceError);

        // The second request goes to a different package and so needs its own CON_REQ and
        // CON_RESP.
        GDService.setServiceListener(served);
        GDServiceClient.sendTo(phone, "com.example.phone", "1.0.0.0", "placeCall", new HashMap<String, Object>(), null,
                GDICCForegroundOptions.PreferPeerInForeground);
        deliver(nextCommand(IccCommand.CON_REQ), null);
        deliver(nextCommand(IccCommand.CON_RESP), phone);
        // Reaching the listener shows that the refused first connection left sending to another
        // app working.
        await(() -> "placeCall".equals(received[1]));
    }

    @Test
    public void aRequestWithAMissingAttachmentLeavesTheLinkReadableForTheNextOne() throws Exception {
        installIccService(PEER);
        File note = new File(app.getFilesDir(), "note.txt");
        FileOutputStream out = new FileOutputStream(note);
        out.write("hello".getBytes("UTF-8"));
        out.close();
        // The first path does not exist, so the request fails on it even though the second file,
        // holding five bytes, is present.
        String[] attachments = {new File(app.getFilesDir(), "missing.txt").getPath(), note.getPath()};
        GDServiceClient.sendTo(PEER, "com.solmetro.gdservice.email", "1.0.0.0", "sendFiles", new HashMap<String, Object>(), attachments,
                GDICCForegroundOptions.PreferPeerInForeground);
        deliver(nextCommand(IccCommand.CON_REQ), null);
        deliver(nextCommand(IccCommand.CON_RESP), PEER);
        await(() -> replied[1] instanceof GDServiceError);

        // No connection commands are delivered for this request, so it is expected to travel over
        // the link the failed request left open.
        GDServiceClient.sendTo(PEER, "com.solmetro.gdservice.email", "1.0.0.0", "sendEmail", new HashMap<String, Object>(), null,
                GDICCForegroundOptions.PreferPeerInForeground);
        await(() -> "sendEmail".equals(received[1]));
        // Only sendEmail reached the listener; the failed sendFiles never counted as a received
        // request.
        assertEquals(1, requests.get());
    }

    @Test
    public void tellsTheUserWhenTheMailAppIsMissing() {
        // No peer ICC service is installed here, so the mail app is not found.
        new EmailSender().sendEmailToAddress(app, "someone@example.com");

        // Only the end of the toast text is fixed by the test; its start is not checked.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(" not found, contact administrator to get access."));
    }

    @Test
    public void tellsTheUserWhenTheMailAppIsMissingForAnEmailWithAttachments() {
        // The attachments variant, with one recipient and an empty file list, takes the same
        // missing-app path.
        new EmailSender().sendEmailWithAttachments(app, new String[]{"someone@example.com"}, "body", "logs", new java.util.ArrayList<File>());

        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(" not found, contact administrator to get access."));
    }
}
