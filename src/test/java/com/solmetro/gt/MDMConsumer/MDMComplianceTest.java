/*
 * Tests MDMConsumer.validate against a fake agent service that Robolectric binds in place of a
 * real one. setUp loads a PKCS12 key store, keeps the agent's private key and encoded certificate,
 * and registers an MDMProviderService.Stub. Its getStatusUpdate signs the caller's nonce followed
 * by the status text with SHA256withRSA. Each test sets reportedStatus and then calls validate.
 * validate hands the consumer a certificate list and a listener, drains the main looper so the
 * binding and callback run, and returns what the listener received.
 */
package com.solmetro.gt.MDMConsumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.solmetro.gd.GDAndroid;
import com.solmetro.gt.MDMProvider.MDMProviderService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class MDMComplianceTest {
    /** PKCS12 key store of a test MDM agent (alias agent, password secret). */
    private static final String AGENT_P12 = "MIIKAgIBAzCCCawGCSqGSIb3DQEHAaCCCZ0EggmZMIIJlTCCBawGCSqGSIb3DQEHAaCCBZ0EggWZMIIFlTCCBZEGCyqGSIb3DQEMCgECoIIFQDCCBTwwZgYJKoZIhvcNAQUNMFkwOAYJKoZIhvcNAQUMMCsEFNnLnlEpoS3UPImQwWOH3XnfKUFBAgInEAIBIDAMBggqhkiG9w0CCQUAMB0GCWCGSAFlAwQBKgQQ2RtLEx66ZEC/M0SIliqI7wSCBNBjp9UZTvORX9/fIvcFDYJvWegvl32blXUyVH3DezM/i/am5Li99/cPXdbsiL0TXe7SW1T9VfOnsJ74wSOg6BW6K4gfJAC0y+CHuIdfZBk83Ok0ge3dxttgR3/SETBhf3zomk7arsBl9fzhxsO9wWxalE5cwSQaiUjYi2xZ5QRzx2NQyFtVRHkphXSt0EEU6ACQ6rVo0TxfVPvlwTGrzfcXm5gri4XWsb/i7S6oefFLg5M4EGCq+a4iVHjhHJzfXpj+s7gsczbgdQsC3mJaPESAnecRAMfsQSxmWv65/5b0rgB+YFCyVibQcgM4+8wnLtwUQyi0ccUReSIp9XnWrPz7hhJcm/PXT7jaA+annkzIbOr2Q0esEr63L48CeyfvQb4oWrwZ4+moimTzu56JnPKuPxLbnX9nFyJlvxdC4XQvO3EAbrjz1wiYuFnRC85QD2TZrADVBevS1+oRc2lZc5GzU8vnEu9zSfD0XdNuWUMWiWSRdUP/dgMzBe52GRL42V61GUkVSE7EWW7uSm349pm7OC00xm9UfXgUBzBy9HwaoNnHXG+lAaTq9niUSt15tpXmtzmGYHh0qRXLndvJDbUJi23q6uinW6sJcjriPZlVQa2vv4dRXd/qsl1kbyOFYKrp+AmHnnSYu4G44rlSWh4FbgG7GSZCt285mx43rjQOT7BAHNV0Nwd5c3/9XRrvBZBmOXaGm/x908zf+ob3SrpfJ3KFS8ojA4ipda+nifr902BcpPgzxZuXMHr8ogxi6HtoVJMG0OVC+sHe+Z6jgKoK66k0bqur/uZDhJMXIvFK9n7ZOFcsAJAyPIH6D2Fqwasv7l5SF/Ip5nawMWsgSoQj5DftPgjPojQs3pTwr04MJq7M59a3N6B+QfHcoPFgvnov25P/k+4SPqP6KqXjk3Bi4BKIxVKmskV1RT+0AWDkcFEtCHGWm24RDzB2cDHE0YEsubRSVdQMxk3mSDjx6DmX1/tQcT2LMHCfwi22g7yfbJATpzPkO79iEV9XcKmfjRTIZcDOClEvunXH8FGxvVGbqIUfALsC5i4ngAAG0NAq7qO2HsnL1xj9oHBuEJemeacNloyZkuORzcR5iiaS0wBgDM6miRz76ZEy2B6maSWhT63gNYCXjs81xIPQaD0xXMRZTPBQQrrPBUwYFzkjT+YxixJz6igtHST4O3SX3+I3/xxo90tpD0y5yPOR4GuoPPU9EAa0AIJDnJsMzQk4Z0Z3CM8IT1wmsPgIthKHSpfAgUk7hsmjW15sUUpatQYG1oxcNP8DHvGGJAOhsJFigJKV+iKszPc49liNH3XPnwpo+Lo3QqBMBNfJpPV47JmsrnRVWeRXZSKt3NzhKQEB6B8yhRAh7XgXQ5AosR0ioSI4s9hOx29WaZ/RVM80ytBXK1AAmH+hFj4LISjbKxcMSxaYjJXbgsvxLBsunvn8ExBeG4yHl1ZkhJrc7GdQ1K8Pha81JvFzpfmGl7iTmz+47CtDCOyXm18OEb1BTOkn+qXvW9hWDEQ1hH5CQ3tKNDkncSe/ghVWhLR8CHv1ZjYWOc2aMyxFD37GrFNKYTxLHhnEb9QwRyK1E3bTzAaqB2/QyMF/MYuDaNW1nQ1rg28F3/wKzgh9KtVOwK37lVFdyaQNfzE+MBkGCSqGSIb3DQEJFDEMHgoAYQBnAGUAbgB0MCEGCSqGSIb3DQEJFTEUBBJUaW1lIDE3OTczNjY3MzU1MDYwggPhBgkqhkiG9w0BBwagggPSMIIDzgIBADCCA8cGCSqGSIb3DQEHATBmBgkqhkiG9w0BBQ0wWTA4BgkqhkiG9w0BBQwwKwQUi8djflgvW5ZcLKAPJEMD2iVydkACAicQAgEgMAwGCCqGSIb3DQIJBQAwHQYJYIZIAWUDBAEqBBC/4eF+QL74RWQuI+eHQ4iVgIIDUCFNlKG5eQ+yanuV5qynyd6zPEQgswdjUdUX579euc7WfUOD0VFq42QgFcOgXzKhNnUUT9wEnWNGSzrxd/N2KM4hGyowqdKp13kp+NZEJQH4AwJNV4MsBQhTBLgK7PwiDSlnpoeDm5EjjqTfv3KZsrwv9JXrEJ8SnMR7bEyHR1qauTA9XtQVAfztqeWDbsFtfWgsfpDuZIINu+qdlzILFk3vZFcMZymeXWA0G49D9i5knoNT8EEWKa0atJb7ZA6ct70yIOCcK57lHbpBkg01DlpsB92kg3V+FY9uB+/Ex7r4aJqMMYtY1dysI5J3vceVfRGWHiNK6BRpGLxikvNESFpFcULSO467JesRy3IA9wnhYBqiuocsZIXd1eSiXglFoL0f5Mpug8nc5YYnnpAm5RNWkW2/LVebqWl4A+ZPxGKtYav+AGI79kim0iGPl9IztQQSKf4j6r8Dxl832dUTtVqeYUltuHTtnXqqu6Tcy/WITuOReyXha4jIxh6ue8hlSyLDfPcE+05mG332EqFaz+4NQT0LeQt0WlLXaAfmdcSKo9oegbGOFpUKBclTBtCxNy1/Nboib/mgp+hj6N3c7bt0d7gKsxY+932SiVIPaU/gZGGz4VUf52kQx34tb9xx9Ej/j2+qt2MJPcxn9XqIFXUZy5YG3oEimVm2QqnX0NlsrlCQdB/XFLiSxyxN1OzR5O8AeTqIXvKGMxhPmmH3Q9zF58fr3XSA9CQvKYME9l6HtI7WmCyJ0/rdecTOQLVHUvw9XG54FzCsOrYgQLu5TSEEaluCSgjtt2bIN6wqMDwuJ5pHnn/9WlZRgIjFu/AW52r9OW3HRQbqmxymZcPESFRmrYjgplq8ScUzUcTBjeRQK1S1i9SvN3l1s5etUG57aUTANjkFCt8B5iSOKuSE32fNe9ZZ1DvwJ9Kq+oinwwZld2ubQTa+OJv1F5X8zZaPCWu/quV9BRLdfyKalEyap1huax45a+K39AXzqofG1kP4w7N6g9b9+1b66PnhRESr3JudqgDb+Waa3afTHGu9DSxMymteXIy2Igh3FOuz5h4c6EWBZMa7kdE14TakMg18vBCWnviFXuud1WO1bXYVgQogOWebUu/eQuvHzDtDF3DyME0wMTANBglghkgBZQMEAgEFAAQgPkmUM4WGEmXl5uDB81mMWw5oRB4ihlyXRNaPksWU7QoEFErBVH8f7u7MpnlM5DjWbZuAB3/8AgInEA==";
    /**
     * Package name used both in the bind intent registered in setUp and as the agent argument to
     * validate.
     */
    private static final String AGENT = "com.example.mdmagent";

    /**
     * Private key read from the key store; the stub signs every status reply with it.
     */
    private PrivateKey agentKey;
    /**
     * DER encoding of the agent's certificate, passed to validate as the second entry of the
     * certificate list.
     */
    private byte[] agentCertificate;
    /**
     * Status text the stub reports. Each test sets it before validate; if it were null, getBytes
     * would throw, and the stub would rethrow that as IllegalStateException.
     */
    private String reportedStatus;

    @Before
    public void setUp() throws Exception {
        GDAndroid.getInstance().activityInit(Robolectric.buildActivity(Activity.class).create().get());
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(new ByteArrayInputStream(Base64.getDecoder().decode(AGENT_P12)), "secret".toCharArray());
        agentKey = (PrivateKey) store.getKey("agent", "secret".toCharArray());
        agentCertificate = store.getCertificate("agent").getEncoded();

        MDMProviderService.Stub agent = new MDMProviderService.Stub() {
            @Override
            public Bundle getStatusUpdate(byte[] nonce) {
                try {
                    // The signature covers the nonce bytes first and the UTF-8 status bytes
                    // second, so a verifier must feed the same two inputs in that order.
                    byte[] status = reportedStatus.getBytes(StandardCharsets.UTF_8);
                    Signature signer = Signature.getInstance("SHA256withRSA");
                    signer.initSign(agentKey);
                    signer.update(nonce);
                    signer.update(status);
                    // The reply echoes the nonce and adds the status, the signature and an empty
                    // error reason under the keys nonce, status, signature and errorreason.
                    Bundle bundle = new Bundle();
                    bundle.putByteArray("nonce", nonce);
                    bundle.putString("status", reportedStatus);
                    bundle.putByteArray("signature", signer.sign());
                    bundle.putString("errorreason", "");
                    return bundle;
                } catch (Exception e) {
                    // The override declares no checked exceptions, so signing failures are wrapped
                    // in an unchecked exception.
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void setEnrollmentKey(String url, String enrollmentKey, String email) {
            }
        };
        // Robolectric hands back the stub as the binder for a bindService call whose intent
        // matches this one. The consumer therefore has to bind to exactly this package and class
        // name to reach it.
        Intent service = new Intent().setClassName(AGENT, "com.solmetro.gt.MDMProvider.MDMProvider");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                service, new ComponentName(AGENT, "com.solmetro.gt.MDMProvider.MDMProvider"), agent);
    }

    private Object[] validate() {
        // Slot 0 takes the mdmOn flag and slot 1 the certificate index from the listener; both
        // stay null if the callback never runs.
        final Object[] result = new Object[2];
        // The list holds an empty entry at index 0 and the agent certificate at index 1. The test
        // also requires validate itself to return true.
        assertTrue(MDMConsumer.getInstance().validate(new byte[][]{new byte[0], agentCertificate}, new MDMConsumerListener() {
            @Override
            public void onResult(boolean mdmOn, int certificateIndex, boolean error, String errorReason) {
                result[0] = mdmOn;
                result[1] = certificateIndex;
            }
        }, AGENT));
        // Running the queued main-looper tasks lets the service connection and the listener
        // callback finish before the result is read.
        ShadowLooper.idleMainLooper();
        return result;
    }

    @Test
    public void anAgentReportingMdmOnWithATrustedSignatureIsCompliant() {
        reportedStatus = "MDM-ON";
        Object[] result = validate();
        assertEquals(true, result[0]);
        // Index 1 is the position of agentCertificate in the list passed to validate, not the
        // empty first entry.
        assertEquals(1, result[1]);
    }

    @Test
    public void anAgentReportingMdmOffIsNot() {
        reportedStatus = "MDM-OFF";
        Object[] result = validate();
        // Only the flag is checked here; the certificate index is not asserted for MDM-OFF.
        assertFalse((Boolean) result[0]);
    }
}
