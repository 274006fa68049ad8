package com.sydera.myids.home.main.fragments

import android.app.Activity
import android.app.Fragment
import android.app.LoaderManager
import android.content.CursorLoader
import android.content.Loader
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.SimpleCursorAdapter
import android.widget.TextView
import android.widget.Toast

import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.util.DataCallUtils
import com.sydera.myids.home.main.MyIDsListActivity
import com.sydera.myids.localdb.provider.IdentitiesContentProvider
import com.sydera.myids.setting.SettingNavigator
import com.sydera.myids.setting.SettingTemplate
import com.sydera.myids.setting.util.PlanIconItem
import com.sydera.myids.util.PhoneNumberFormatter
import com.sydera.myids.util.TypeUtils
import app.plan.icon.PlanIconType
import logging2.Logger2

class MyIDsListFragment : Fragment(), View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor> {
    private var identityList: ListView? = null // ListView that displays the identities
    private var adapter: SimpleCursorAdapter? = null // Cursor adapter for the ListView
    var cursorLoader: CursorLoader? = null
    private var appSettingsButton: LinearLayout? = null
    private var addButton: LinearLayout? = null

    private fun onAddIdentityClick(view: View) {
        val userSession = MyIDsApplication.userSession
        val numIdentityAllowed = userSession?.getProfile()?.getAllowedIdentityCount()
        val identityListSize = identityList?.count

        // Adding is refused only when the row count equals the profile's allowed count. A null
        // session or profile never matches, so adding is not blocked.
        if (identityListSize != numIdentityAllowed) {
            Logger2.log("MyIDsListFragment", "create new identity")
            SettingNavigator.startSettings(activity, SettingTemplate.IdentityAdd, R.string.add_new_number)
        } else {
            Toast.makeText(activity, resources.getString(R.string.identity_only_num_allowed), Toast.LENGTH_LONG).show()
        }
    }

    private fun onSettingsClick(view: View) {
        // The settings screen is started from the application context, so it still opens after
        // this activity finishes.
        if (!activity.isFinishing) {
            activity.finish()
        }

        MyIDsApplication.context?.also {
            SettingNavigator.startSettings(
                it, SettingTemplate.MainSettings, R.string.settings)
        }
    }

    /**
     * Binds the number and icon columns of the cursor to their views in the list row.
     */
    private fun bindIdentityView(fragment: MyIDsListFragment, view: View, cursor: Cursor?, columnIndex: Int): Boolean {
        // getColumnIndex gives -1 for a missing column, and a null cursor also gives -1. Neither
        // matches a real column index, so the binder returns false.
        val numberIndex = cursor?.getColumnIndex("number") ?: -1
        val iconIndex = cursor?.getColumnIndex("icon") ?: -1

        if (cursor != null) {
            if (columnIndex == numberIndex) {
                val tv = view as TextView
                val number = cursor.getString(numberIndex)

                // Numbers already starting with "+" and emergency numbers are shown as stored.
                // Every other number is normalized first.
                val latchNumber = if (number.startsWith("+")) {
                    number
                } else if (PhoneNumberFormatter.isEmergencyNumber(number)) {
                    number
                } else {
                    DataCallUtils.normalizeNumber(number)
                }

                tv.text = DataCallUtils.formatForDisplay(
                    DataCallUtils.buildDialString(latchNumber)
                )
                return true
            } else if (columnIndex == iconIndex) {
                val iv = view as ImageView
                val icon = cursor.getInt(iconIndex)
                // A stored icon of 0 is shown with the icon whose id is 1.
                val imageId = if (icon == 0) 1 else icon

                iv.setImageDrawable(
                    PlanIconItem.getIconForPlan(fragment.activity, PlanIconType.fromValue(imageId), true)
                )
                return true
            }
        }

        return false
    }

    private fun onIdentityItemClick(fragment: MyIDsListFragment, adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
        val bundle = Bundle()
        // The row's identity TextView is bound to the "_id" column (see colViews), so its text is
        // the row id, not a phone number.
        val identityView = view.findViewById<TextView>(R.id.identity)

        val rowIdText = identityView.text.toString()
        // The parsed id is stored app-wide and also returned to the caller under the extra key
        // "IdentitySelected".
        val identityId = TypeUtils.parseLongValue(rowIdText)

        // Remember the selected identity
        MyIDsApplication.settings.selectedIdentityId = identityId

        // Pass the selectedIdentityId back to the calling activity
        bundle.putLong("IdentitySelected", identityId)
        val intent = fragment.activity.intent
        intent.putExtras(bundle)

        // The result must be set before finish() for the caller to receive RESULT_OK with the
        // selected id.
        fragment.activity.setResult(Activity.RESULT_OK, intent)
        fragment.activity?.also {
            if (!it.isFinishing) {
                it.finish()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        val view = inflater.inflate(R.layout.fragment_my_ids_list, container, false)
        val mainActivity = activity as MyIDsListActivity
        val actionBar = mainActivity.supportActionBar

        // Set text to the Action Bar
        actionBar?.setTitle(resources.getString(R.string.title_activity_main))
        actionBar?.setSubtitle(resources.getString(R.string.all_phone_numbers))

        appSettingsButton = view.findViewById<LinearLayout>(R.id.my_ids_app_settings).apply {
            setOnClickListener(this@MyIDsListFragment)
        }
        addButton = view.findViewById<LinearLayout>(R.id.my_ids_add).apply {
            setOnClickListener(this@MyIDsListFragment)
        }

        val manager = loaderManager
        // Get a handle to the ListView, in case it needs to be manipulated
        identityList = view.findViewById(R.id.my_ids_list)

        /*
         * Cursor columns bound to the row views. SimpleCursorAdapter requires the cursor
         * to provide an ID value column named _id.
         */
        val fromColumns = arrayOf("_id", "icon", "name", "number", "name")
        // Paired by position with fromColumns: "_id" goes to identity, "icon" to inside, "name"
        // to both item and price, and "number" to number. Both arrays must stay the same length
        // and order.
        val colViews = intArrayOf(R.id.identity, R.id.inside, R.id.item, R.id.number, R.id.price)

        // Creates an adapter for the Cursor here.
        adapter = SimpleCursorAdapter(activity, R.layout.myidlist, null, fromColumns, colViews, 0).apply {
            // Returning false from the binder falls back to SimpleCursorAdapter's default text
            // binding, which covers _id and both name columns.
            viewBinder = SimpleCursorAdapter.ViewBinder { v, c, i -> bindIdentityView(this@MyIDsListFragment, v, c, i) }
        }
        identityList?.adapter = adapter

        // Initializes the loader
        manager?.initLoader(1, null, this)

        // Set the item click listener to onIdentityItemClick()
        identityList?.onItemClickListener = AdapterView.OnItemClickListener {
            parent, itemView, position, id -> onIdentityItemClick(this, parent, itemView, position, id)
        }

        return view
    }

    /**
     * Called when a previously created loader is reset, making the data unavailable
     */
    override fun onLoaderReset(loader: Loader<Cursor>) {
        // The adapter must drop the cursor here because the loader closes it after reset.
        adapter?.swapCursor(null) // Delete reference to the existing Cursor
    }

    /**
     * Called when a Loader has finished it's data loading from the background
     * New Cursor is delivered, update the Adapter identityList view to reflect any changes
     */
    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {
        // Replaces the current cursor associated with the adapter to display fragment_my_ids_list database
        if (adapter != null && cursor != null) {
            // swapCursor leaves the old cursor open because the loader owns and closes it.
            // changeCursor would close it.
            adapter!!.swapCursor(cursor)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Creates a new cursor loader that queries the active identities.
     */
    override fun onCreateLoader(id: Int, bundle: Bundle?): Loader<Cursor> {
        // Only _id, icon, name and number are bound to views. The other projected columns are not
        // shown in the list.
        val identityProjection = arrayOf("_id", "icon", "name", "number", "name", "active", "sip_password")

        val identitySelection = "active=?"
        // Only rows whose active column equals 1 are listed.
        val identitySelectionArgs = arrayOf("1") // Get only active identities
        val identitySortOrder = null // No sorting necessary

        cursorLoader = CursorLoader(activity, IdentitiesContentProvider.IdentityUris.getContentUri(),
                identityProjection, identitySelection, identitySelectionArgs, identitySortOrder)

        return cursorLoader!!
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.my_ids_add -> {
                onAddIdentityClick(v)
            }
                R.id.my_ids_app_settings -> onSettingsClick(v)
        }
    }
}
