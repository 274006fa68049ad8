package com.sydera.myids.home.main

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.PopupMenu
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import app.events.IdentityAddEvent
import app.events.IdentityDeleteEvent
import app.ui.binding.HomeActivityBinding
import app.ui.binding.HomeFragmentBinding
import app.ui.binding.HomeTabBinding
import com.google.android.material.tabs.TabLayout
import com.sydera.myids.contacts.presentation.ui.fragments.ContactsFragment
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.ui.fragments.CallsTabFragment
import com.sydera.myids.home.main.fragments.SettingsBottomSheet
import com.sydera.myids.messaging.ui.main.MessagesTabFragment
import com.sydera.myids.localdb.provider.IdentitiesContentProvider
import com.sydera.myids.util.LockScreenController
import com.sydera.myids_vvm.ui.VoicemailFragment
import dagger.hilt.android.AndroidEntryPoint
import logging2.Logger2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The home screen: one tab per active identity (line) in the database, the current one selected.
 * Picking a tab makes that line the current one; the pager below shows its contacts, calls and
 * messages tabs, and the voicemail tab.
 */
@AndroidEntryPoint
class HomeActivity : Hilt_HomeActivity() {
    private val tag = "HomeActivity"
    private lateinit var binding: HomeActivityBinding
    private lateinit var home: HomeFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HomeActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        home = HomeFragmentBinding.inflate(layoutInflater, binding.homePlaceFrame, true)
        MyIDsApplication.navigation.currentFragment = tag
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        showIdentities()
        home.viewPager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            // No line yet: no contacts, calls, messages or voicemail to show.
            override fun getCount() = if (home.tabLayout.tabCount > 0) 4 else 0
            override fun getItem(position: Int): Fragment = when (position) {
                1 -> CallsTabFragment()
                2 -> MessagesTabFragment()
                3 -> VoicemailFragment()
                else -> ContactsFragment()
            }
            // Made anew when another line becomes current, so it lists that line's contacts.
            override fun getItemPosition(page: Any) = POSITION_NONE
        }
        EventBus.getDefault().register(this)
        // The app's notifications are off: the sheet offers its settings (a recreated screen gets the sheet back).
        if (savedInstanceState == null && !NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            SettingsBottomSheet.newInstance().show(supportFragmentManager, tag)
        }
    }

    /**
     * A line was added or deleted (from the line list or the settings): the tabs show the lines as
     * they now are, the pages the current one. Queued, so a deleted row is gone by then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onLineAdded(event: IdentityAddEvent) = onLinesChanged()

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onLineDeleted(event: IdentityDeleteEvent) = onLinesChanged()

    private fun onLinesChanged() {
        showIdentities()
        home.viewPager.adapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun showIdentities() {
        home.tabLayout.clearOnTabSelectedListeners()
        home.tabLayout.removeAllTabs()
        val currentId = MyIDsApplication.currentIdentityId
        contentResolver.query(
            IdentitiesContentProvider.IdentityUris.getContentUri(),
            arrayOf("_id", "name", "number"), "active=?", arrayOf("1"), "_id"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val id = cursor.getLong(0)
                val tabView = HomeTabBinding.inflate(layoutInflater)
                tabView.tabLabel.text = cursor.getString(1) ?: cursor.getString(2)
                tabView.tabCount.text = cursor.getString(2)
                val tab = home.tabLayout.newTab().setCustomView(tabView.root).setTag(id)
                home.tabLayout.addTab(tab, id == currentId)
            }
        }
        Logger2.info(tag, "lines shown: " + home.tabLayout.tabCount)
        home.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                MyIDsApplication.settings.selectedIdentityId = tab.tag as Long
                home.viewPager.adapter?.notifyDataSetChanged()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    /** Home opens the line list; the line picked there becomes the selected tab. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != android.R.id.home) return super.onOptionsItemSelected(item)
        startActivityForResult(Intent(this, MyIDsListActivity::class.java), PICK_LINE)
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val picked = data?.getLongExtra("IdentitySelected", -1L)
        if (requestCode == PICK_LINE && resultCode == RESULT_OK) {
            (0 until home.tabLayout.tabCount).mapNotNull { home.tabLayout.getTabAt(it) }.firstOrNull { it.tag == picked }?.select()
        }
    }

    override fun onResume() {
        super.onResume()
        LockScreenController.onActivityResumed(tag)
    }

    /** Keeps the popup menu a contacts row opened, so it is closed when the screen is left. */
    class MenuController {
        private var popupMenu: PopupMenu? = null

        fun attachPopupMenu(menu: PopupMenu?) {
            popupMenu = menu
        }

        fun dismiss() {
            popupMenu?.dismiss()
            popupMenu = null
        }
    }

    private val menuController = MenuController()

    fun menuController(): MenuController? = menuController

    companion object {
        private const val PICK_LINE = 1
    }

    override fun onPause() {
        super.onPause()
        menuController.dismiss()
        LockScreenController.recordActivity(tag, false)
    }
}
