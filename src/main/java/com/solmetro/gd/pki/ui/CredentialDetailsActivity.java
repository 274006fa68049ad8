/*
 * Shows the details of one credential, identified by the issuer and serial intent extras. Each
 * resume calls refreshData, which asks native code to load the certificate. Native code then fills
 * credentialDetails through clearData and addRow, and notifies the adapter on the UI thread
 * through updateUI. updateMenu sets whether the single menu item reads Reset or Delete, and
 * confirming it removes the credential and closes the screen. The result is RESULT_OK unless the
 * load fails or the credential is removed; in both of those cases it is RESULT_CANCELED and the
 * activity finishes. Without both extras, every native step is skipped and only a log line is
 * written.
 */
package com.solmetro.gd.pki.ui;

import com.solmetro.gd.pki.ui.ndkproxy.PKINative;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.solmetro.gd.ndkproxy.GDLog;
import com.solmetro.gd.pki.ui.interfaces.IRowItem;
import com.solmetro.gd.pki.ui.interfaces.ItemClickListener;
import com.solmetro.gd.resources.R;
import com.solmetro.gd.utils.GDLocalizer;
import com.solmetro.gd.utils.GDNativeUsage;

import java.util.ArrayList;

public class CredentialDetailsActivity extends GDPKIFragmentActivity {
    /**
     * The adapter holds this same list; the changes made by clearData and addRow reach the screen
     * only at the next updateUI.
     */
    private final ArrayList<IRowItem> credentialDetails = new ArrayList<>();
    private String issuer;
    private String serial;
    /**
     * Starts as true, so the menu says Reset until updateMenu says otherwise.
     */
    private boolean credentialIsResettable = true;
    private CredentialDetailsActivityRecyclerViewAdapter adapter;

    // Native method for loading the certificate info
    private boolean loadCertificateInfo(final String issuer, final String serial) { return PKINative.loadCertificateInfo(this, issuer, serial); }

    // Native method for removing a credential
    private void removeCredential(final String issuer, final String serial) { PKINative.removeCredential(issuer, serial); }

    private static void ndkInit() { PKINative.ndkInit(); }

    @GDNativeUsage
    private void clearData() {
        // Only the data is cleared here; the screen is not notified until updateUI.
        credentialDetails.clear();
    }

    @GDNativeUsage
    private void addRow(final String titleKey,
                        final String description,
                        final boolean isValid) {
        // Only the row whose raw title key equals END_KEY gets a status icon. For example,
        // addRow("End", d, false) gives status_bad, while any other key gives 0 and no icon.
        int image = 0;
        if (titleKey.equals(END_KEY)) {
            image = isValid ? R.drawable.status_ok : R.drawable.status_bad;
        }
        // The key is localized for display; the raw key is used only in the END_KEY comparison
        // above.
        RowItem credentialDetailItem = new RowItem(GDLocalizer.getLocalizedString(titleKey), description, image);
        // Tapping a row shows its full title and description, which can be longer than the row has
        // room for.
        credentialDetailItem.setItemClickListener(new ItemClickListener<RowItem>() {
            @Override
            public void onItemClicked(final RowItem item, final int position) {
                showDetailDialog(item, position);
            }

            private void showDetailDialog(final RowItem detailItem, final int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CredentialDetailsActivity.this);
                builder.setTitle(detailItem.title);
                builder.setMessage(detailItem.description);
                // The OK button has no listener, so it only closes the dialog.
                builder.setPositiveButton(GDLocalizer.getLocalizedString("CM Credential Detail View - OK"), null);
                builder.create().show();
            }
        });
        credentialDetails.add(credentialDetailItem);
    }

    // Native callback to update the UI
    @GDNativeUsage
    private void updateUI() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    // Get the resettable flag and invalidate the menu
    @GDNativeUsage
    private void updateMenu(final boolean isResettable) {
        // The flag is stored first so that the menu rebuild triggered next reads the new value.
        credentialIsResettable = isResettable;
        invalidateOptionsMenu();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbd_pki_credential_details_activity);
        String title = getIntent().getStringExtra("ActivityTitleKey");
        if (title == null) {
            // A missing title becomes an empty string rather than being passed on as null.
            title = "";
        }
        ActionBar actionBar = getActionBar();
        actionBar.setTitle(title);

        RecyclerView recyclerView = findViewById(R.id.credentialDetailRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CredentialDetailsActivityRecyclerViewAdapter(credentialDetails);
        recyclerView.setAdapter(adapter);

        DividerItemDecoration divider = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        divider.setDrawable(getDrawable(R.drawable.bbd_pki_recycler_view_divider));
        recyclerView.addItemDecoration(divider);

        issuer = getIntent().getStringExtra("CredentialIssuerKey");
        serial = getIntent().getStringExtra("CredentialSerialKey");
        // The default result; removal and failed loads later replace it with RESULT_CANCELED.
        setResult(Activity.RESULT_OK);

        // Native setup runs only when both extras are present; onResume, refreshData and the
        // confirm dialog repeat the same check.
        if ((issuer == null) || (serial == null)) {
            GDLog.DBGPRINTF(12, "CDA issuer or serial is null " + (issuer == null) + " " + (serial == null) + "\n");
        } else {
            CredentialDetailsActivity.ndkInit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.bbd_pki_credential_details_menu, menu);
        MenuItem resetCredential = menu.findItem(R.id.resetDeviceCredential);
        // The same menu item means Reset or Delete depending on the flag last set by updateMenu.
        resetCredential.setTitle(
                credentialIsResettable ?
                GDLocalizer.getLocalizedString("CM Credential Detail View - Menu Item - Reset") :
                GDLocalizer.getLocalizedString("CM Credential Detail View - Menu Item - Delete"));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (item.getItemId() == R.id.resetDeviceCredential) {
            GDLog.DBGPRINTF(16, "reset device credential\n");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The dialog text follows the same flag as the menu title, but both choices lead to
            // the same removeCredential call.
            if (credentialIsResettable) {
                builder.setTitle(GDLocalizer.getLocalizedString("CM Credential Detail View - Reset Confirmation Title"));
                builder.setMessage(GDLocalizer.getLocalizedString("CM Credential Detail View - Reset Confirmation Message"));
            } else {
                builder.setTitle(GDLocalizer.getLocalizedString("CM Credential Detail View - Delete Confirmation Title"));
                builder.setMessage(GDLocalizer.getLocalizedString("CM Credential Detail View - Delete Confirmation Message"));
            }
            builder.setPositiveButton(GDLocalizer.getLocalizedString("CM Credential Detail View - OK"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    // The extras are checked again because this dialog can be reached even when
                    // they were missing in onCreate.
                    if (CredentialDetailsActivity.this.issuer == null || CredentialDetailsActivity.this.serial == null) {
                        GDLog.DBGPRINTF(12, "CDA-dialog issuer or serial is null " + (CredentialDetailsActivity.this.issuer == null) + " " + (CredentialDetailsActivity.this.serial == null) + "\n");
                    } else {
                        removeCredential(CredentialDetailsActivity.this.issuer, CredentialDetailsActivity.this.serial);
                        // Callers get RESULT_CANCELED both here and when loading fails in
                        // refreshData, so they cannot tell the two cases apart from the result
                        // code.
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                    }
                }
            });
            builder.setNegativeButton(GDLocalizer.getLocalizedString("CM Credential Detail View - Cancel"), null);
            builder.create().show();
        }
        // Every item id is reported as handled, including ids other than the reset item.
        return true;
    }

    /**
     * The native title key that marks the row carrying the credential's status icon.
     */
    private static final String END_KEY = "End";

    public static class RowItem implements IRowItem {
        public final String title;
        public final String description;
        /**
         * 0 means no icon; the holder then clears the ImageView instead of loading a resource.
         */
        public final @DrawableRes int image;
        public ItemClickListener<RowItem> listener;

        public RowItem(final String title, final String description, final @DrawableRes int image) {
            this.title = title;
            this.description = description;
            this.image = image;
        }

        public void setItemClickListener(final ItemClickListener<RowItem> listener) {
            this.listener = listener;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With a missing issuer or serial nothing is loaded, and the list stays empty.
        if ((issuer == null) || (serial == null)) {
            GDLog.DBGPRINTF(12, "CDA-resume issuer or serial is null " + (issuer == null) + " " + (serial == null) + "\n");
        } else {
            refreshData();
        }
    }

    @Override
    protected void refreshData() {
        if ((issuer == null) || (serial == null)) {
            GDLog.DBGPRINTF(12, "CDA-refresh issuer or serial is null " + (issuer == null) + " " + (serial == null) + "\n");
        } else {
            // A false return from the native load closes the screen with RESULT_CANCELED.
            boolean loadFailed = !loadCertificateInfo(issuer, serial);
            if (loadFailed) {
                GDLog.DBGPRINTF(13, "CDA-refresh failed to load\n");
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        }
    }
}
