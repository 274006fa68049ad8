/*
 * Lists the credential profiles assigned to the app in a RecyclerView of header rows and profile
 * rows. Each refresh (on resume, after key discovery, after a reset) calls loadProfiles. Native
 * code then builds a list through addProfileHeader and addProfile and hands it to updateUI, which
 * swaps it into rows on the UI thread. The options menu is rebuilt from rows: its items apply only
 * when device keystore rows are present. Tapping a profile row opens
 * CredentialsInAssignedProfileActivity for that profile.
 */
package com.solmetro.gd.pki.ui;

import com.solmetro.gd.pki.ui.ndkproxy.PKINative;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.solmetro.gd.ndkproxy.GDLog;
import com.solmetro.gd.pki.ui.interfaces.IRowItem;
import com.solmetro.gd.pki.ui.interfaces.ItemClickListener;
import com.solmetro.gd.resources.R;
import com.solmetro.gd.utils.GDLocalizer;
import com.solmetro.gd.utils.GDNativeUsage;

import java.util.ArrayList;
import java.util.Iterator;

public class AssignedProfilesActivity extends GDPKIFragmentActivity {
    /**
     * The adapter keeps this same list object, so it must only be changed in place (clear, addAll)
     * and never reassigned; a new list would leave the adapter showing the old one.
     */
    private final ArrayList<IRowItem> rows = new ArrayList<>();
    private AssignedProfilesActivityRecyclerViewAdapter recyclerViewAdapter;
    private RecyclerView recyclerView;

    // Load all profiles; the native side calls back into addProfileHeader, addProfile and updateUI
    private void loadProfiles() { PKINative.loadProfiles(this); }

    // Discover device keys for the given credential type
    private void discoverDeviceKeys(int credentialTypeValue) { PKINative.discoverDeviceKeys(credentialTypeValue); }

    // Return true if the profile of the given credential type can be reset
    private static boolean canResetProfile(int credentialTypeValue) { return PKINative.canResetProfile(credentialTypeValue); }

    // Reset the profile of the given credential type
    private static void resetProfile(int credentialTypeValue) { PKINative.resetProfile(credentialTypeValue); }

    // Native initialisation
    private static void ndkInit() { PKINative.ndkInit(); }

    @Override
    protected void refreshData() {
        // The list is not changed here; the rows only change when native code later calls
        // updateUI.
        loadProfiles();
    }

    // Method called from JNI. Add a profile header into the ui
    @GDNativeUsage
    private void addProfileHeader(final ArrayList<IRowItem> rowItems, final String name) {
        AssignedProfilesActivityRecyclerViewAdapter.RowHeader header = new AssignedProfilesActivityRecyclerViewAdapter.RowHeader(name);
        // The header goes into the list passed by the caller, not into rows, so nothing appears on
        // screen until updateUI copies that list.
        rowItems.add(header);
    }

    // Method called from JNI. Add a profile into the ui
    @GDNativeUsage
    private void addProfile(
            final ArrayList<IRowItem> rowItems,
            final String title,
            final String description,
            final String profileId,
            final boolean profileIsValid,
            final int credentialTypeValue) {
        // Valid profiles keep 0, so only invalid ones carry the warning image in the right-hand
        // ImageView.
        int imageResource = 0;
        if (!profileIsValid) {
            GDLog.DBGPRINTF(16, "AP profile " + title + " id: " + profileId + " is not valid\n");
            imageResource = R.drawable.warning_image;
        }
        // CredentialType.from throws IllegalArgumentException for an unrecognised value, so an
        // unknown type code stops this row from being added.
        AssignedProfilesActivityRecyclerViewAdapter.RowItem rowItem = new AssignedProfilesActivityRecyclerViewAdapter.RowItem(title, description, imageResource, CredentialType.from(credentialTypeValue));
        // The listener captures title, profileId and credentialTypeValue from this call, so it
        // ignores the item and position it is given.
        rowItem.setItemClickListener(new ItemClickListener<IRowItem>() {
            @Override
            public void onItemClicked(final IRowItem item, final int position) {
                openProfileCredentials(item, position);
            }

            private void openProfileCredentials(final IRowItem item, final int position) {
                GDLog.DBGPRINTF(16, "AP presenting certificates for " + title + " id: " + profileId + " type: " + credentialTypeValue + "\n");
                Intent intent = new Intent(AssignedProfilesActivity.this, CredentialsInAssignedProfileActivity.class);
                // User certificate profiles get the localized category name as the next screen's
                // title; every other type keeps the profile's own title.
                String titleName = CredentialType.from(credentialTypeValue) == CredentialType.UserCertificate
                        ? GDLocalizer.getLocalizedString("CM Profile View - Category - User Certificates") : title;
                // These extra keys are the contract with the receiving activity; renaming a key
                // only here means the receiver no longer gets that value.
                intent.putExtra("ActivityTitleKey",  titleName);
                intent.putExtra("ProfileIDKey", profileId);
                intent.putExtra("CredentialTypeKey", credentialTypeValue);
                startActivity(intent);
            }
        });
        rowItems.add(rowItem);
    }

    // Native callback to update the UI
    @GDNativeUsage
    private void updateUI(final ArrayList<IRowItem> sections) {
        // RecyclerView and the options menu may only be changed on the UI thread, so the swap is
        // posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GDLog.DBGPRINTF(14, "AP updating UI\n");

                // This makes onCreateOptionsMenu run again, so the enabled states follow the new
                // rows.
                invalidateOptionsMenu();

                // The list is replaced in place, and the adapter is then told that everything may
                // have changed.
                rows.clear();
                rows.addAll(sections);
                recyclerViewAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbd_pki_assigned_profiles_activity);

        // Set the ui title
        ActionBar actionBar = getActionBar();
        actionBar.setTitle(GDLocalizer.getLocalizedString("CM Profile View - Title"));

        recyclerView = findViewById(R.id.assignedProfilesRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given rows itself, not a copy, which is what lets updateUI refresh the
        // screen by editing rows.
        recyclerViewAdapter = new AssignedProfilesActivityRecyclerViewAdapter(rows);
        recyclerView.setAdapter(recyclerViewAdapter);
        DividerItemDecoration divider = new DividerItemDecoration(recyclerView.getContext(), LinearLayoutManager.VERTICAL);
        divider.setDrawable(getDrawable(R.drawable.bbd_pki_recycler_view_divider));
        recyclerView.addItemDecoration(divider);

        // Native setup comes after the adapter exists; the first load happens in onResume, which
        // Android calls after onCreate.
        AssignedProfilesActivity.ndkInit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.bbd_pki_assigned_profiles_menu, menu);

        // Enable these items only when device keystore profiles are listed
        CredentialType credentialType = CredentialType.DeviceKeystore;
        boolean deviceCredentialsExist = hasType(credentialType);
        // Because of the short-circuit, the native canResetProfile is only queried when device
        // keystore rows are listed.
        boolean deviceIsProvisioned = deviceCredentialsExist && AssignedProfilesActivity.canResetProfile(credentialType.getValue());
        boolean deviceKeystoreRequiresAttention = deviceCredentialsExist && CredentialManagerUI.profilesRequireAttention();

        MenuItem discoverDeviceKeys = menu.findItem(R.id.discoverDeviceKeys);
        discoverDeviceKeys.setTitle(GDLocalizer.getLocalizedString("CM Profile View - Menu Item - Discover Device Keystore"));
        // Discovery is offered only when device keystore rows exist and some profile needs
        // attention.
        discoverDeviceKeys.setEnabled(deviceKeystoreRequiresAttention);

        MenuItem resetDeviceKeystores = menu.findItem(R.id.resetDeviceKeystore);
        resetDeviceKeystores.setTitle(GDLocalizer.getLocalizedString("CM Profile View - Menu Item - Reset Device Keystore"));
        resetDeviceKeystores.setEnabled(deviceIsProvisioned);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Linear scan that skips header rows. It returns false on an empty list, so both menu items
     * stay disabled until the first updateUI arrives.
     */
    private boolean hasType(final CredentialType credentialType) {
        boolean found = false;
        Iterator<IRowItem> iterator = rows.iterator();
        while(iterator.hasNext()) {
            IRowItem item = iterator.next();
            if (item instanceof AssignedProfilesActivityRecyclerViewAdapter.RowItem && ((AssignedProfilesActivityRecyclerViewAdapter.RowItem)item).type == credentialType) {
                found = true;
                break;
            }
        }
        return found;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.discoverDeviceKeys) {
            GDLog.DBGPRINTF(16, "AP start discovering device keys \n");
            // The reload right after discovery makes updateUI show any new keys and rebuild the
            // menu.
            discoverDeviceKeys(CredentialType.DeviceKeystore.getValue());
            refreshData();
        } else if (itemId == R.id.resetDeviceKeystore) {
            // Handle reset item.
            GDLog.DBGPRINTF(16, "AP presenting reset device keystore dialog \n");
            // The reset runs only from the positive button; the negative button has no listener,
            // so it just closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(GDLocalizer.getLocalizedString("CM Profile View - Device Keystore - Reset Confirmation Title"))
                    .setMessage(GDLocalizer.getLocalizedString("CM Profile View - Device Keystore - Reset Confirmation Message"))
                    .setNegativeButton(GDLocalizer.getLocalizedString("CM Profile View - Cancel"), null)
                    .setPositiveButton(GDLocalizer.getLocalizedString("CM Profile View - OK"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AssignedProfilesActivity.resetProfile(CredentialType.DeviceKeystore.getValue());
                            // The reload after the reset updates both the rows and the menu's
                            // enabled states.
                            refreshData();
                        }
                    });
            builder.create().show();
        }
        // Every item id is reported as handled, including ids that neither branch matches.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }
}
