/*
 * Robolectric tests of the credential manager screens. next consumes the activity the previous
 * screen started, checks its class and builds it from that intent. row lays out a screen's list
 * and returns the row showing a given text, so the first test can walk by clicks from the assigned
 * profiles to a credential's details. The second test binds two detail rows into one holder to
 * check that reuse clears the status icon.
 */
package com.solmetro.gd.pki.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmetro.gd.pki.ui.interfaces.IRowItem;
import com.solmetro.gd.pki.ui.ndkproxy.PKINative;
import com.solmetro.gd.resources.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class CredentialScreensTest {

    /**
     * getNextStartedActivity pops, so each started activity can be followed only once; a different
     * class fails the assertion before anything is built.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The row of the screen's list whose view of the given id shows the text. */
    private static android.view.View row(Activity activity, int listId, int id, String text) {
        RecyclerView list = activity.findViewById(listId);
        // A fixed 1000 by 4000 layout makes the RecyclerView attach its rows; without it
        // getChildCount is 0, and rows lying beyond 4000 pixels are not searched.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            // Hidden views are skipped, and contentEquals compares the displayed characters
            // whatever CharSequence type holds them.
            if (view.getVisibility() == android.view.View.VISIBLE && text.contentEquals(view.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not listed");
    }

    @Test
    public void fromTheAssignedProfilesToACredentialsDetails() {
        PKINative.assignProfile(new PKINative.Profile("wifi", "Wi-Fi", "Office network", CredentialType.DeviceKeystore, true));
        PKINative.addCredential("wifi", new PKINative.Credential("CN=Office CA", "0A1B", "CN=laptop", "2031-05-01", true));
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();

        CredentialManagerUI.showCredentials(start);
        AssignedProfilesActivity profiles = next(start, AssignedProfilesActivity.class);
        assertEquals("CM Profile View - Title", profiles.getActionBar().getTitle());
        // The profiles list carries a header row that names the profile's credential type.
        row(profiles, R.id.assignedProfilesRecyclerView, R.id.assignedProfileHeader, "DeviceKeystore");

        row(profiles, R.id.assignedProfilesRecyclerView, R.id.assignedProfilesTitle, "Wi-Fi").performClick();
        CredentialsInAssignedProfileActivity credentials = next(profiles, CredentialsInAssignedProfileActivity.class);
        assertEquals("Wi-Fi", credentials.getActionBar().getTitle());
        // The issuer row is found first, and the click goes to its more-row, which opens the
        // details.
        row(credentials, R.id.uploadedCertificatesRecyclerView, R.id.uploadCertificatesIssuerData, "CN=Office CA")
                .findViewById(R.id.uploadCertificatesMoreRow).performClick();
        CredentialDetailsActivity details = next(credentials, CredentialDetailsActivity.class);
        row(details, R.id.credentialDetailRecyclerView, R.id.credentialDetailData, "0A1B");
        // The reset item is read from the options menu that Robolectric recorded for the details
        // screen.
        assertEquals("CM Credential Detail View - Menu Item - Reset",
                shadowOf(details).getOptionsMenu().findItem(R.id.resetDeviceCredential).getTitle());
    }

    @Test
    public void aDetailRowWithoutAStatusShowsNoIconInAReusedRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<IRowItem> rows = new ArrayList<>();
        // The first row has the status_ok icon and the second has 0, meaning no status.
        rows.add(new CredentialDetailsActivity.RowItem("End", "2031-05-01", R.drawable.status_ok));
        rows.add(new CredentialDetailsActivity.RowItem("Subject", "CN=laptop", 0));
        CredentialDetailsActivityRecyclerViewAdapter adapter = new CredentialDetailsActivityRecyclerViewAdapter(rows);
        CredentialDetailsActivityRecyclerViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);

        adapter.onBindViewHolder(holder, 0);
        // Binding row 1 into the holder that just showed row 0 is the reuse case: the icon from
        // row 0 must be cleared, not left in place.
        adapter.onBindViewHolder(holder, 1);

        assertNull(((ImageView) holder.itemView.findViewById(R.id.credentialDetailStatus)).getDrawable());
    }
}
