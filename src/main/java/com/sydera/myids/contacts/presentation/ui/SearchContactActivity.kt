/*
 * Hosts a single contact search result fragment under a themed toolbar. onCreate reads the request
 * code, identity id and tag from the launching intent. onStart then either asks for the contacts
 * permission, when it is missing and the identity's contact source is Native, or shows the
 * fragment. A granted PICK_MULTIPLE_CONTACT result also shows the fragment, and currentFragment
 * guards both paths so it is created once per activity instance. Back presses pop the fragment
 * back stack, or finish the activity when one entry or none remains.
 */
package com.sydera.myids.contacts.presentation.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.sydera.branding.BrandingAssets
import com.sydera.moviusgood.R
import com.sydera.myids.contacts.presentation.ui.fragments.ContactSearchResultFragment
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.util.ThemeUtil
import enums.ContactSource
import logging2.Logger2
import helpers.PermissionChecker
import app.permissions.ContactsPermissions

class SearchContactActivity : AppCompatActivity() {
    private val logTag = "SearchContactActivity"
    private var fragmentManager: FragmentManager? = null
    private var requestCode: Int = 0
    private var identityId: Long = 0
    private var activityTag: String? = null
    var mThemeRsrcId: Int = ThemeUtil.activityTheme
    /**
     * Set by replaceFragment and never cleared, which stops onStart and the permission callback
     * from replacing the fragment again.
     */
    private var currentFragment: Fragment? = null

    /**
     * Only position 0 builds a new ContactSearchResultFragment; any other position reuses
     * currentFragment as it stands. The tag is the position as text, e.g. "0".
     * executePendingTransactions runs the commit at once, so the fragment is attached when this
     * returns. The transaction is not added to the back stack.
     */
    private fun replaceFragment(position: Int, requestCode: Int, identityId: Long, accountTag: String?): Fragment? {
        val transaction = fragmentManager!!.beginTransaction()

        when (position) {
            0 -> {
                currentFragment = ContactSearchResultFragment.newInstance(requestCode, identityId, true, accountTag)
            }
        }

        transaction.replace(R.id.container, currentFragment!!, position.toString())
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.commit()
        fragmentManager!!.executePendingTransactions()

        return currentFragment

    }

    private fun setupToolbar() {

        val toolbar = findViewById<View>(com.solmetro.gd.resources.R.id.toolbar) as Toolbar
        val theme = this.theme
        var resource =
            ThemeUtil.getThemeDrawable(this, theme, R.attr.themedNavigationBarBack)

        // When the theme does not resolve themedNavigationBarBack, the toolbar keeps its default
        // navigation icon.
        if (resource != null) {
            toolbar.navigationIcon = resource
        }

        val textColor: Int = if (ThemeUtil.isLightTheme) Color.BLACK else Color.WHITE

        toolbar.setTitleTextColor(textColor)
        // setSupportActionBar must come first; supportActionBar is only non-null once the toolbar
        // is installed.
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar

        actionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setBackgroundDrawable(BrandingAssets.getDrawable(BrandingAssets.DrawableKey.ACTION_BAR))
            title = "Select Contact"
            show()
        }
    }

    inline fun FragmentManager.commitTransaction(func: FragmentTransaction.() -> Unit) {
        val transaction = beginTransaction()
        transaction.func()
        transaction.commit()
    }

    override fun onBackPressed() {


        val count = fragmentManager!!.backStackEntryCount
        Logger2.v(logTag, "count.." + count)
        // With 0 or 1 entries the activity finishes; with 3 entries only the top one is popped,
        // leaving 2.
        if (count <= 1) {
            finish()
        } else {
            fragmentManager!!.popBackStack()
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so that the layout inflates with it.
        setTheme(mThemeRsrcId)
        setContentView(R.layout.activity_contact_search_result)
        setupToolbar()

        // extras!! requires the launching intent to carry extras; a missing key yields 0 or null.
        // These fields must be set here because onStart, which follows onCreate, reads them.
        requestCode = intent.extras!!.getInt("requestCode")
        identityId = intent.extras!!.getLong("identityId")
        activityTag = intent.extras!!.getString("activityTag")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // A permission request was just completed.  See if it was the contacts request
        // and that it was successful...
        if (requestCode == PICK_MULTIPLE_CONTACT) {
            if (PermissionChecker.allGranted(grantResults)) {

                // It was successful...get the contacts
                if (currentFragment == null) {
                    // this.requestCode is the value from the intent, not the permission request
                    // code that the parameter of the same name holds.
                    replaceFragment(0, this.requestCode, this.identityId, this.activityTag)
                }
                Logger2.log(logTag, "onRequestPermissionsResult Success")

            } else {
                PermissionChecker.handleDenied(
                    this,
                    requestCode,
                    permissions,
                    grantResults
                )
            }
        }

    }

    override fun onStart() {

        super.onStart()
        // Assigned here, so replaceFragment and onBackPressed depend on onStart having run.
        fragmentManager = supportFragmentManager
        val isContactPermissionGranted: Boolean = PermissionChecker.hasContactsPermission(this)
        // Only a Native contact source needs the device permission; any other source shows results
        // without it. While the request is pending, no fragment is shown.
        if (!isContactPermissionGranted &&
            ContactSource.fromValue(MyIDsApplication.contactSourceOf(identityId)) === ContactSource.Native
        ) {
            ContactsPermissions.request(this)
        } else {
            // onStart runs each time the activity returns to the foreground; the null check keeps
            // the fragment already in place.
            if (currentFragment == null) {
                replaceFragment(0, requestCode, this.identityId, this.activityTag)
            }
        }
    }

    /**
     * PICK_MULTIPLE_CONTACT is the code matched in onRequestPermissionsResult.
     */
    companion object {
        const val PICK_MULTIPLE_CONTACT = 1111

        const val PICK_ONE_CONTACT = 2222
    }
}
