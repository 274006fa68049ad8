/*
 * One test builds profile p1 through PKINative and adds a credential with an expiry of 2020-01-01
 * and a false last flag. It expects CredentialManagerUI to report the profile as assigned and
 * needing attention. Replacing that credential, by issuer and serial, with one dated 2030-01-01
 * and a true flag clears the attention state.
 */
package com.solmetro.gd.pki.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solmetro.gd.pki.ui.ndkproxy.PKINative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class CredentialProfilesTest {

    @Test
    public void anExpiredCredentialNeedsAttentionUntilItIsReplaced() {
        PKINative.assignProfile(new PKINative.Profile("p1", "VPN", "Network access", CredentialType.UserCertificate, false));
        PKINative.addCredential("p1", new PKINative.Credential("CN=Issuing CA", "01AF", "CN=user", "2020-01-01", false));
        assertTrue(CredentialManagerUI.profilesAreAssigned());
        assertTrue(CredentialManagerUI.profilesRequireAttention());

        // Credentials are removed by issuer and serial, not by profile.
        PKINative.removeCredential("CN=Issuing CA", "01AF");
        PKINative.addCredential("p1", new PKINative.Credential("CN=Issuing CA", "02B0", "CN=user", "2030-01-01", true));
        assertFalse(CredentialManagerUI.profilesRequireAttention());
    }
}
