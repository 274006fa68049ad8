/*
 * Hosts the identity list screen: onCreate inflates the layout, shows one of two toolbars
 * depending on the theme, sets the identity icon as the up indicator and shows MyIDsListFragment.
 * Fragments go through showFragment, which replaces the single container and records the tag on
 * the application's navigation state. onBackPressed pops that back stack before leaving. The
 * activity stays registered on the default EventBus from onCreate to onDestroy, and reports resume
 * and pause to LockScreenController.
 */
package com.sydera.myids.home.main

import android.app.Fragment
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.sydera.branding.BrandingAssets
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.home.main.fragments.MyIDsListFragment
import com.sydera.myids.model.Identity
import com.sydera.myids.util.ContactLookup
import com.sydera.myids.util.LockScreenController
import com.sydera.myids.util.ThemeUtil
import app.events.NamedEvent
import logging2.Logger2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyIDsListActivity : AppCompatActivity() {

    /**
     * A null fragment is ignored; the fragment's simple class name is both the transaction tag and
     * the back-stack name, so two instances of one class share a name.
     */
    fun showFragment(fragment: Fragment?, addToBackStack: Boolean) {
        fragment?.let {
            val fragmentTransaction = fragmentManager.beginTransaction()
            val tag: String = it.javaClass.simpleName
            fragmentTransaction.replace(R.id.fragment_place, it, tag)
            if (addToBackStack) fragmentTransaction.addToBackStack(tag)
            fragmentTransaction.commit()
            // Record which fragment is currently shown.
            MyIDsApplication.navigation.currentFragment = tag
        }
    }

    private var appBar: AppBarLayout? = null
    private var toolBar: Toolbar? = null
    private var toolBarWhite: Toolbar? = null
    private var actionBar: ActionBar? = null

    /**
     * Delivered on the main thread because it touches views; any event with a non-empty name
     * re-fetches the branded action bar drawable, and a null name throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun gotThemeChange(event: NamedEvent) {
        val name = event.name()
        if (name!!.length > 0) {
            actionBar?.setBackgroundDrawable(BrandingAssets.getDrawable(BrandingAssets.DrawableKey.ACTION_BAR))
        }
    }

    override fun onBackPressed() {
        val fm = fragmentManager
        // With entries on the back stack the top one is popped and the activity stays; only an
        // empty back stack falls through to the default back handling.
        if (fm.backStackEntryCount > 0) {
            val topEntry =
                fm.getBackStackEntryAt(fm.backStackEntryCount - 1)
            if (topEntry != null) {
                fm.popBackStack()
                return
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Not used during setup; the finally block closes it whether setup succeeds or fails.
        val identity = Identity()
        try {
            EventBus.getDefault().register(this)
            setContentView(R.layout.activity_my_ids)
            appBar = findViewById<View>(R.id.appbar) as AppBarLayout
            appBar?.background = BrandingAssets.getDrawable(BrandingAssets.DrawableKey.ACTION_BAR)
            toolBarWhite = findViewById<View>(R.id.toolbar_white) as Toolbar
            toolBar = findViewById<View>(R.id.toolbar) as Toolbar
            val mIdentityDrawable: Drawable? = ContactLookup.getIdentityIcon(this, MyIDsApplication.currentIdentity)
            // Exactly one toolbar stays visible and becomes the support action bar: the light
            // theme uses toolBar with a black subtitle, any other theme uses toolBarWhite with a
            // white subtitle.
            if (ThemeUtil.isLightTheme) {
                toolBar?.visibility = View.VISIBLE
                toolBarWhite?.visibility = View.GONE
                toolBar?.setSubtitleTextColor(Color.BLACK)
                setSupportActionBar(toolBar)
                supportActionBar?.setHomeAsUpIndicator(mIdentityDrawable)
            } else {
                toolBarWhite?.visibility = View.VISIBLE
                toolBar?.visibility = View.GONE
                toolBarWhite?.setSubtitleTextColor(Color.WHITE)
                setSupportActionBar(toolBarWhite)
                supportActionBar?.setHomeAsUpIndicator(mIdentityDrawable)
            }
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            showFragment(MyIDsListFragment(), false)
        } catch (e: Exception) {
            // Any setup failure is only logged, so the activity can remain open with a partial
            // layout.
            Logger2.error(tag, "onCreate() - exception: " + e.message)
        } finally {
            identity.close()
        }
    }

    companion object {
        private const val tag = "MyIDsListActivity"
    }

    override fun onResume() {
        super.onResume()
        // The same tag goes to LockScreenController on resume and pause, pairing the two calls for
        // this activity.
        LockScreenController.onActivityResumed(tag)
    }

    override fun onPause() {
        super.onPause()
        LockScreenController.recordActivity(tag, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register in onCreate so the destroyed activity no longer receives events.
        EventBus.getDefault().unregister(this)
    }
}
