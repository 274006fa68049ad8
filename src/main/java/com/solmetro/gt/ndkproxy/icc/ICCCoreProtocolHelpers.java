/*
 * Builds and sends error replies to another app over the side channel, and holds small shared
 * steps of the core protocol. The three sendRemote*ErrorMessage wrappers fix the authError,
 * conResp, act and csr flags and all funnel into sendRemoteErrorMessage. That method picks the
 * command, resolves the target's app info and protocol version, and sends the map built by
 * errorAnnotations. sendErrorMessageByKey instead builds the app info from the sender's package,
 * activity and the given version, with no lookup. extractAuthKey chains a GTContainerCrypto key
 * agreement, decryption and JSON parsing to recover an auth key.
 */
package com.solmetro.gt.ndkproxy.icc;

import android.util.Base64;

import com.solmetro.gt.containercomms.invoke.SideChannelSignallingServiceImpl;
import com.solmetro.gt.icc.GTBox;
import com.solmetro.gt.icc.IccCommand;
import com.solmetro.gt.icc.IccVersion;
import com.solmetro.gt.ndkproxy.util.GTLog;
import com.solmetro.gt.utils.IccAppInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Side-channel error replies and small pieces of the ICC core protocol shared by the manager and
 * the inter-device layer. An error reply carries code, message, requestId and authError; it goes
 * as CON_RESP, ACT_RESP, CSR_RESP or ERROR.
 */
public final class ICCCoreProtocolHelpers {
    private static final String TAG = "ICCCoreProtocolHelpers";

    private ICCCoreProtocolHelpers() {}

    /** The protocol version to speak to an app: its ICC service's version (V2 when it names none), V1 for an activity. */
    static IccVersion versionFor(IccAppInfo appInfo) {
        // With no service name the app is reached through an activity, and no version lookup is
        // done.
        if (appInfo.getServiceName() == null) {
            return IccVersion.V1;
        }
        IccVersion version = appInfo.getServiceVersion();
        if (version == null) {
            return IccVersion.V2;
        }
        // For example, a service declaring V2 gets V2, a service declaring NEXT_VERSION gets V2_6,
        // and one declaring nothing gets V2 from the check above.
        return version == IccVersion.NEXT_VERSION ? IccVersion.V2_6 : version;
    }

    /**
     * Auth errors always set authError and never use the delegation replies, so the command is
     * CON_RESP or ERROR and no request ID is sent.
     */
    public static void sendRemoteAuthErrorMessage(SideChannelSignallingServiceImpl sideChannel, String appName, String senderPackage,
            String senderActivity, int code, String message, boolean conResp) {
        sendRemoteErrorMessage(sideChannel, appName, senderPackage, senderActivity, code, message, null, true, conResp, false, false);
    }

    /**
     * Delegation errors always go as ACT_RESP, or as CSR_RESP when csr is true, and carry no
     * request ID.
     */
    public static void sendRemoteActErrorMessage(SideChannelSignallingServiceImpl sideChannel, String appName, String senderPackage,
            String senderActivity, int code, String message, boolean authError, boolean csr) {
        sendRemoteErrorMessage(sideChannel, appName, senderPackage, senderActivity, code, message, null, authError, false, true, csr);
    }

    /**
     * Request-level errors carry the request ID and are never flagged as auth errors.
     */
    public static void sendRemoteIccErrorMessage(SideChannelSignallingServiceImpl sideChannel, String appName, String senderPackage,
            String senderActivity, int code, String message, String requestId, boolean conResp) {
        sendRemoteErrorMessage(sideChannel, appName, senderPackage, senderActivity, code, message, requestId, false, conResp, false, false);
    }

    /**
     * The reply goes as ACT_RESP/CSR_RESP for a delegation error, else CON_RESP or ERROR. A target
     * that is not installed (any more) gets nothing.
     */
    public static void sendRemoteErrorMessage(SideChannelSignallingServiceImpl sideChannel, String appName, String targetPackage,
            String targetActivity, int code, String message, String requestId, boolean authError, boolean conResp, boolean act, boolean csr) {
        // act takes precedence over conResp: act=true with csr=false gives ACT_RESP whatever
        // conResp is, while act=false with conResp=false gives ERROR.
        IccCommand command = act ? (csr ? IccCommand.CSR_RESP : IccCommand.ACT_RESP) : (conResp ? IccCommand.CON_RESP : IccCommand.ERROR);
        // The app name is tried first, then the target package, so a target known under either can
        // be reached; the send itself still addresses appName.
        IccAppInfo appInfo = sideChannel.canSendSideChannelData(appName);
        if (appInfo == null || !appInfo.isAppInstalled()) {
            appInfo = sideChannel.canSendSideChannelData(targetPackage);
        }
        if (appInfo == null || !appInfo.isAppInstalled()) {
            GTLog.DBGPRINTF(12, TAG, "sendRemoteErrorMessage(): " + appName + " not installed, " + code + " " + message + " not sent\n");
            return;
        }
        sideChannel.sendSideChannelData(appName, appInfo, "sc2", versionFor(appInfo), command, errorAnnotations(code, message, requestId, authError));
    }

    /**
     * Unlike sendRemoteErrorMessage, nothing is looked up or checked for installation. For V1 the
     * sender's activity goes in the third constructor slot with no version; otherwise it goes in
     * the fourth slot together with the version.
     */
    public static void sendErrorMessageByKey(SideChannelSignallingServiceImpl sideChannel, String appName, String senderPackage,
            String senderActivity, IccVersion version, int code, String message, String requestId, IccCommand command, boolean authError) {
        IccAppInfo appInfo;
        if (version == IccVersion.V1) {
            appInfo = new IccAppInfo(true, senderPackage, senderActivity, null, null, appName);
        } else {
            appInfo = new IccAppInfo(true, senderPackage, null, senderActivity, version, appName);
        }
        sideChannel.sendSideChannelData(appName, appInfo, "sc2", version, command, errorAnnotations(code, message, requestId, authError));
    }

    /**
     * A null message becomes "" so the key is always present, while requestId is put only when
     * non-null; for example, code 3 with a null message and null requestId gives {code:3,
     * message:"", authError:false}.
     */
    private static Map<String, Object> errorAnnotations(int code, String message, String requestId, boolean authError) {
        Map<String, Object> annotations = new HashMap<String, Object>(4);
        annotations.put("code", code);
        annotations.put("message", message == null ? "" : message);
        if (requestId != null) {
            annotations.put("requestId", requestId);
        }
        annotations.put("authError", authError);
        return annotations;
    }

    /**
     * Agrees the key with the peer's public key and opens the secure package: JSON {"authKey": Base64}.
     * Null when any step fails.
     */
    public static byte[] extractAuthKey(GTContainerCrypto dhContainer, byte[] remotePublicKey, byte[] securePackage) {
        try {
            // Must run first, because the derived key exists only after the remote public key is
            // set; otherwise getDerivedKey returns null and decryption gives null.
            dhContainer.setRemotePublicKey(remotePublicKey);
            byte[] plain = dhContainer.decryptDataUsingDerivedKey(securePackage, dhContainer.getDerivedKey());
            // A wrong key or an altered package comes back as null here, not as an exception.
            if (plain == null) {
                return null;
            }
            // Non-JSON text or a missing authKey field throws JSONException, and bad Base64 throws
            // IllegalArgumentException; both end in the catch below and return null.
            String authKey = new JSONObject(new String(plain)).getString("authKey");
            return Base64.decode(authKey, Base64.DEFAULT);
        } catch (JSONException | IllegalArgumentException | java.security.GeneralSecurityException e) {
            GTLog.DBGPRINTF(12, TAG, "extractAuthKey(): " + e.getMessage() + "\n");
            return null;
        }
    }

    /**
     * A null value or any non-Serializable value gives null.
     */
    public static Serializable getSerializableIfValid(GTBox<Object> box) {
        Object value = box.getValue();
        return value instanceof Serializable ? (Serializable) value : null;
    }
}
