/*
 * Lists the credentials of one profile, named by the ProfileIDKey extra, as pairs of rows: a
 * section header, then one credential row. onResume calls refreshData, which passes the profile ID
 * and the current orientation to PKINative.loadCredentials. The list is filled through clearData,
 * addSection and updateUI, which change the same ArrayList the adapter was built on and then
 * notify the adapter on the UI thread. Tapping a credential's "more" row opens
 * CredentialDetailsActivity for a result, and a deleted-credential result closes this screen too.
 * Without a profile ID nothing is loaded and only a log line is written.
 */
package com.solmetro.gd.pki.ui;

import com.solmetro.gd.pki.ui.ndkproxy.PKINative;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import com.solmetro.gd.ndkproxy.GDLog;
import com.solmetro.gd.pki.ui.interfaces.IRowItem;
import com.solmetro.gd.pki.ui.interfaces.ItemClickListener;
import com.solmetro.gd.resources.R;
import com.solmetro.gd.utils.GDNativeUsage;

import java.util.ArrayList;

public class CredentialsInAssignedProfileActivity extends GDPKIFragmentActivity {

    /**
     * Read once in onCreate; while it is null, onResume and refreshData skip loading, so the list
     * stays empty.
     */
    private String profileID;

    private RecyclerView recyclerView;
    private CredentialsInAssignedProfileActivityRecyclerViewAdapter recyclerViewAdapter;
    /**
     * The adapter is given this same list object, so clearData and addSection change what it
     * shows; the change is drawn only after notifyDataSetChanged.
     */
    private ArrayList<IRowItem> rows;

    /**
     * Request code for the details screen; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int CREDENTIAL_DETAILS_RESULT = 0;
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if ( requestCode == CREDENTIAL_DETAILS_RESULT )
        {
            if ( resultCode == RESULT_CREDENTIAL_DELETED )
            {
                // If the details page indicates a credential was deleted, we need to finish here as
                // well so the user does not come back to a deleted item.
                GDLog.DBGPRINTF(16, "CIAPA-result deleted\n");
                finish();
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bbd_pki_uploaded_certificates_activity);

        final String title = getIntent().getStringExtra(ActivityTitleKey);
        // A missing title extra becomes an empty string, so the action bar title is never set to
        // null.
        String localTitle = (title != null) ? title : "";
        getActionBar().setTitle(localTitle);

        recyclerView = (RecyclerView) findViewById(R.id.uploadedCertificatesRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        rows = new ArrayList<>();
        recyclerViewAdapter = new CredentialsInAssignedProfileActivityRecyclerViewAdapter(rows);
        recyclerView.setAdapter(recyclerViewAdapter);

        final DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getDrawable(R.drawable.bbd_pki_recycler_view_divider));
        recyclerView.addItemDecoration(itemDecoration);

        profileID = getIntent().getStringExtra(CredentialsInAssignedProfileActivity.ProfileIDKey);
        if (profileID == null) {
            GDLog.DBGPRINTF(0x0C, "CIAPA profileID is null\n" );
        }
        else {
            // super.onCreate has already called ndkInit; this second call runs only when a profile
            // ID is present.
            ndkInit();
        }

    }

    @Override
    protected void refreshData() {


        if (profileID == null) {
            GDLog.DBGPRINTF(0x0C, "CIAPA-refresh profileID is null\n" );
        }
        else {
            // The orientation is read again on every refresh, so the flag sent to the loader
            // matches the configuration at load time.
            final boolean isLandscape = getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE;
            loadCredentials(profileID,isLandscape); // Repopulate the cred list.
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        if (profileID == null) {
            GDLog.DBGPRINTF(0x0C, "CIAPA-resume profileID is null\n" );
            }
        else {
            // Runs on every resume, including the return from the details screen, so the list is
            // rebuilt each time this screen comes back.
            refreshData();
        }
    }


    private void loadCredentials(String profileID, boolean isLandscape) { PKINative.loadCredentials(this, profileID, isLandscape); } // used to load the certs through the native layer
    private static void ndkInit() { PKINative.ndkInit(); }


    @GDNativeUsage
    private void clearData() {
        // Only empties the shared list; nothing is redrawn until updateUI runs.
        rows.clear();
    }

    @GDNativeUsage
    private void updateUI() {
        // notifyDataSetChanged must run on the UI thread, so it is posted with runOnUiThread,
        // which lets updateUI be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recyclerViewAdapter.notifyDataSetChanged();
            }
        });
    }


    // Called from native code for each credential section to be listed.
    @GDNativeUsage
    private void addSection(final String sectionTitle, final String issuer, final String issuerKey, final String serialNumber, final String endDate, final boolean isValid) {
        // Each call adds two rows in order, a header and then one credential row; two calls give
        // four rows: header, item, header, item.
        rows.add(new CredentialsInAssignedProfileActivityRecyclerViewAdapter.RowHeader(sectionTitle));

        // Copied into a final local so the click listener below keeps the profile ID that was
        // current when this section was added.
        final String localProfileId = profileID;

        final CredentialsInAssignedProfileActivityRecyclerViewAdapter.RowItem rowItem = new CredentialsInAssignedProfileActivityRecyclerViewAdapter.RowItem(issuer, serialNumber, endDate, isValid);
        rowItem.setItemClickListener(new ItemClickListener<CredentialsInAssignedProfileActivityRecyclerViewAdapter.RowItem>() {
            @Override
            public void onItemClicked(final CredentialsInAssignedProfileActivityRecyclerViewAdapter.RowItem item, final int index) {
                showCredentialDetails(item,index);
            }

            private void showCredentialDetails(final CredentialsInAssignedProfileActivityRecyclerViewAdapter.RowItem item, final int index) {
                Intent intent = new Intent(CredentialsInAssignedProfileActivity.this, CredentialDetailsActivity.class);
                // The serial comes from the clicked row, while the issuer key and title come from
                // this call's arguments; RowItem does not store the issuer key, so only this
                // listener keeps it.
                intent.putExtra(CredentialSerialKey, item.serialNumber);
                intent.putExtra(CredentialIssuerKey, issuerKey);
                intent.putExtra(ProfileIDKey, localProfileId);
                intent.putExtra(ActivityTitleKey, sectionTitle);

                startActivityForResult(intent,CREDENTIAL_DETAILS_RESULT);
            }
        });

        rows.add(rowItem);
    }
}
