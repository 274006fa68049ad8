/*
 * Drives sub-container activation between a phone and a simulated watch node through
 * InterDeviceSubContainerControlImpl and InterDeviceManager, then checks that ICC requests reach
 * the watch. pairPhoneAndWatch enables the sub-container policy and gives the app GD metadata. It
 * then builds the phone's control and manager, adds a watch node, and creates the watch's
 * counterparts inside runOnNode, so getInstance there yields the watch's own manager. Each Screen
 * gathers codes and results in blocking queues, and the tests poll them with ten-second timeouts
 * because the callbacks arrive asynchronously. unpairWatch removes the node and points the
 * adaptor's message listener back at the phone manager.
 */
package com.solmetro.gt.interdevice_icc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.solmetro.gd.GDAndroid;
import com.solmetro.gt.icc.GTContainerInfo;
import com.solmetro.gt.icc.ICCController;
import com.solmetro.gt.icc.IccCommand;
import com.solmetro.gt.icc.IccProtocol;
import com.solmetro.gt.icc.IccSideChannelEvent;
import com.solmetro.gt.icc.IccVersion;
import com.solmetro.gt.icc.InterDeviceSubContainerControlListener;
import com.solmetro.gt.icc.ServiceClientListener;
import com.solmetro.gt.icc.ServiceListener;
import com.solmetro.gt.icc.impl.InterDeviceSubContainerControlImpl;
import com.solmetro.gt.utils.SUBACT_Parameters;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class InterDeviceActivationTest {

    /** What the user of one device sees: the validation code, then the result. */
    static class Screen implements InterDeviceSubContainerControlListener {
        /**
         * Validation codes in arrival order. The queue is unbounded, so add never blocks the
         * callback.
         */
        final BlockingQueue<String> codes = new LinkedBlockingQueue<>();
        final BlockingQueue<Object[]> results = new LinkedBlockingQueue<>();

        @Override
        public void onValidationCodeReady(String validationCode) {
            codes.add(validationCode);
        }

        @Override
        public void onSubContainerActivationResult(boolean success, int errorCode, GTContainerInfo containerInfo) {
            // Each result is stored as success, errorCode and containerInfo, which the tests read
            // at indexes 0, 1 and 2.
            results.add(new Object[] {success, errorCode, containerInfo});
        }
    }

    private final Screen phone = new Screen();
    private final Screen watch = new Screen();
    private InterDeviceSubContainerControlImpl phoneControl;
    private InterDeviceSubContainerControlImpl watchControl;
    private InterDeviceManager phoneManager;
    private InterDeviceManager watchManager;
    /**
     * Handle of the added watch node, kept so unpairWatch can remove it.
     */
    private InterDeviceObject watchNode;
    /**
     * The test app's package name, used as the activation target and inside the watch address.
     */
    private String appName;

    @Before
    public void pairPhoneAndWatch() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        GDAndroid.getInstance().activityInit(activity);
        // The policy flag is set before any control is built.
        GDAndroid.getInstance().getApplicationPolicy().put(InterDeviceManager.POLICY_SUB_CONTAINERS_ALLOWED, true);
        Context context = activity.getApplicationContext();
        appName = context.getPackageName();
        Bundle metaData = new Bundle();
        metaData.putString("GDApplicationID", "com.example.gdapp");
        metaData.putString("GDApplicationVersion", "1.0.0.0");
        // The metadata is written into the package manager's own package info, so lookups of the
        // app's metadata find it. The GDApplicationID comes back later as the watch's mGDAppID.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(appName).applicationInfo.metaData = metaData;

        phoneControl = new InterDeviceSubContainerControlImpl();
        phoneManager = InterDeviceManager.getInstance();
        phoneControl.setSubContainerControlListener(phone);
        watchNode = InterDeviceHardwareAdaptor.addNode("watch");
        // The watch's control and manager are created inside the node, while its listener is
        // attached afterwards on the test thread.
        InterDeviceHardwareAdaptor.runOnNode(watchNode, () -> {
            watchControl = new InterDeviceSubContainerControlImpl();
            watchManager = InterDeviceManager.getInstance();
        });
        watchControl.setSubContainerControlListener(watch);
    }

    @After
    public void unpairWatch() {
        InterDeviceHardwareAdaptor.removeNode(watchNode);
        // Setting the listener back to phoneManager undoes the interception installed by the
        // commitment test.
        InterDeviceHardwareAdaptor.createInstance().setMessageListener(phoneManager);
    }

    @Test
    public void bothDevicesShowTheSameCodeAndTheActivatedWatchReceivesARequest() throws Exception {
        // Only the phone starts the activation, yet both screens must receive a code, so the
        // watch's side is driven by what the phone sends.
        phoneControl.startSubContainerActivation(appName);

        String phoneCode = phone.codes.poll(10, TimeUnit.SECONDS);
        String watchCode = watch.codes.poll(10, TimeUnit.SECONDS);
        // The code must be exactly six digits; the code itself serves as the failure message.
        assertTrue(phoneCode, phoneCode.matches("\\d{6}"));
        assertEquals(phoneCode, watchCode);

        // Both users confirm the same code, and each device then reports its own result.
        phoneControl.userActivationCodeResponse(phoneCode, InterDeviceActivationControlInterface.ValidationCodeResponse.Success);
        watchControl.userActivationCodeResponse(watchCode, InterDeviceActivationControlInterface.ValidationCodeResponse.Success);
        Object[] phoneResult = phone.results.poll(10, TimeUnit.SECONDS);
        Object[] watchResult = watch.results.poll(10, TimeUnit.SECONDS);
        assertEquals(true, phoneResult[0]);
        assertEquals(true, watchResult[0]);
        // The phone's result carries the watch's container info: the device name given to addNode
        // and the GD app ID from the metadata.
        GTContainerInfo watchInfo = (GTContainerInfo) phoneResult[2];
        assertEquals("watch", watchInfo.mDeviceName);
        assertEquals("com.example.gdapp", watchInfo.mGDAppID);

        // the link keys agree: a request sealed with the phone's key opens on the watch
        BlockingQueue<Object[]> received = new LinkedBlockingQueue<>();
        // Dynamic proxies stand in for the listener interfaces. The watch's proxy records the
        // onReceiveMessage arguments, and methods returning boolean answer true while all others
        // return null.
        watchManager.setServiceListener((ServiceListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ServiceListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onReceiveMessage")) received.add(args);
                    return method.getReturnType() == boolean.class ? true : null;
                }));
        BlockingQueue<String> sent = new LinkedBlockingQueue<>();
        phoneManager.setServiceClientListener((ServiceClientListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ServiceClientListener.class}, (proxy, method, args) -> {
                    // The second argument of onMessageSent is recorded as the sent request's ID.
                    if (method.getName().equals("onMessageSent")) sent.add((String) args[1]);
                    return method.getReturnType() == boolean.class ? true : null;
                }));
        Bundle request = new Bundle();
        request.putSerializable("GDBundlePayLoad", "open the door");
        // The address picks the watch by the device ID taken from its container info.
        String watchAddress = InterDeviceUtils.createSpecificNodeGDWearAddress(appName, watchInfo.mDeviceID);
        // The returned request ID must reappear both in the watch's received message and in the
        // phone's sent notification.
        String requestID = phoneManager.sendTo_interDevice(watchAddress, "com.example.door", "1.0.0", "open", request, null,
                ICCController.ForegroundOption.NoForegroundPreference);
        Object[] message = received.poll(10, TimeUnit.SECONDS);
        // The positions read here are service ID at 1, version at 2, method at 3, parameter bundle
        // at 4 and request ID at 6.
        assertEquals("com.example.door", message[1]);
        assertEquals("1.0.0", message[2]);
        assertEquals("open", message[3]);
        assertEquals("open the door", ((Bundle) message[4]).getSerializable("GDBundlePayLoad"));
        assertEquals(requestID, message[6]);
        assertEquals(requestID, sent.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void aSecondActivationAfterARejectedCodeActivatesTheWatch() throws Exception {
        phoneControl.startSubContainerActivation(appName);
        String code = phone.codes.poll(10, TimeUnit.SECONDS);
        assertEquals(code, watch.codes.poll(10, TimeUnit.SECONDS));
        phoneControl.userActivationCodeResponse(code, InterDeviceActivationControlInterface.ValidationCodeResponse.Success);
        // The watch answers with a code that always differs from the real one: 111111 when the
        // real code is 000000, and 000000 otherwise.
        watchControl.userActivationCodeResponse(code.equals("000000") ? "111111" : "000000",
                InterDeviceActivationControlInterface.ValidationCodeResponse.Success);
        // The mismatch must fail the phone's activation and give the watch error code 107.
        assertEquals(false, phone.results.poll(10, TimeUnit.SECONDS)[0]);
        assertEquals(107, watch.results.poll(10, TimeUnit.SECONDS)[1]);

        // A new activation on the same controls must then succeed, so the rejected attempt must
        // not block a retry.
        phoneControl.startSubContainerActivation(appName);
        code = phone.codes.poll(10, TimeUnit.SECONDS);
        assertEquals(code, watch.codes.poll(10, TimeUnit.SECONDS));
        phoneControl.userActivationCodeResponse(code, InterDeviceActivationControlInterface.ValidationCodeResponse.Success);
        watchControl.userActivationCodeResponse(code, InterDeviceActivationControlInterface.ValidationCodeResponse.Success);
        Object[] phoneResult = phone.results.poll(10, TimeUnit.SECONDS);
        assertEquals(true, phoneResult[0]);
        assertEquals(true, watch.results.poll(10, TimeUnit.SECONDS)[0]);

        BlockingQueue<Object> received = new LinkedBlockingQueue<>();
        watchManager.setServiceListener((ServiceListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ServiceListener.class}, (proxy, method, args) -> {
                    // Only the payload is recorded this time, which shows the request opens on the
                    // watch after the second activation.
                    if (method.getName().equals("onReceiveMessage")) received.add(((Bundle) args[4]).getSerializable("GDBundlePayLoad"));
                    return method.getReturnType() == boolean.class ? true : null;
                }));
        Bundle request = new Bundle();
        request.putSerializable("GDBundlePayLoad", "open the door");
        phoneManager.sendTo_interDevice(InterDeviceUtils.createSpecificNodeGDWearAddress(appName, ((GTContainerInfo) phoneResult[2]).mDeviceID),
                "com.example.door", "1.0.0", "open", request, null, ICCController.ForegroundOption.NoForegroundPreference);
        assertEquals("open the door", received.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void aCommitmentTheWatchDidNotMakeIsRefused() throws Exception {
        // a device in the middle swaps the watch's commitment before it reaches the phone
        InterDeviceHardwareAdaptor.createInstance().setMessageListener(new InterDeviceHardwareAdaptor.MessageListener() {
            @Override
            public void onMessageReceived(String sourceNodeID, String path, Bundle bundle) {
                phoneManager.onMessageReceived(sourceNodeID, path, bundle);
            }

            @Override
            public void onMessageReceived(String sourceNodeID, String path, String url, String destination, String sender) {
                // The URL and sender are packed into an Intent because
                // IccProtocol.onReceivedIntent parses that form.
                android.content.Intent intent = new android.content.Intent();
                intent.setData(android.net.Uri.parse(url));
                intent.putExtra(android.content.Intent.EXTRA_TITLE, sender);
                IccSideChannelEvent event = IccProtocol.onReceivedIntent(intent, null);
                if (event.annotations.containsKey(SUBACT_Parameters.COMMITMENT)) {
                    event.annotations.put(SUBACT_Parameters.COMMITMENT, java.util.Base64.getEncoder().encodeToString(new byte[32]));
                    // The URL is rebuilt for INTER_DEVICE_ACT at V2_6 with the altered
                    // annotations, so the phone receives the swapped commitment in a well-formed
                    // message.
                    url = IccProtocol.constructIccURL("", "sc2", IccCommand.INTER_DEVICE_ACT, IccVersion.V2_6, event.annotations);
                }
                phoneManager.onMessageReceived(sourceNodeID, path, url, destination, sender);
            }
        });

        // No user ever responds in this test, so the refusal must come from the commitment check
        // alone.
        phoneControl.startSubContainerActivation(appName);

        Object[] phoneResult = phone.results.poll(10, TimeUnit.SECONDS);
        assertFalse((Boolean) phoneResult[0]);
        // Both devices must fail with error code 106.
        assertEquals(106, phoneResult[1]);
        assertNull("no code is shown for an unconfirmed commitment", phone.codes.poll());
        Object[] watchResult = watch.results.poll(10, TimeUnit.SECONDS);
        assertFalse((Boolean) watchResult[0]);
        assertEquals(106, watchResult[1]);
    }
}
