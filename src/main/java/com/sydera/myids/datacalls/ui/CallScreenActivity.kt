/*
 * Shows the call screen and swaps between an incoming-call fragment and an ongoing-call fragment
 * inside fragment_place. Caller data arrives as a Bundle from three routes: the launch intent
 * (stored in onCreate and handled in onResume), later intents through onNewIntent, and
 * onCallDataReceived from the call layer. All three reach placeFragmentWithData2, which loads the
 * caller fields, may accept the call over SIP and picks a fragment. For intents, the state comes
 * from the first entry of AlgorithmStore's call list. Once an ongoing fragment is shown it is
 * kept, and if no fragment could be placed the screen goes back to HomeActivity and finishes.
 */
package com.sydera.myids.datacalls.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import callscreen.CallActivity
import callscreen.CallActivity.CallState
import com.sydera.branding.BrandingAssets
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.corevoip.sip.SipCallManager
import com.sydera.myids.datacalls.algo.AlgorithmStore
import com.sydera.myids.datacalls.services.OngoingCallService
import com.sydera.myids.datacalls.ui.fragments.IncCallNotifFragment
import com.sydera.myids.datacalls.ui.fragments.OngoingCallFragment
import com.sydera.myids.datacalls.util.CallRingtoneManager
import com.sydera.myids.home.main.HomeActivity
import com.sydera.myids.home.main.NorrizoGoodAppCompatActivity
import com.sydera.myids.model.Identity
import com.sydera.myids.util.AppSettings
import com.sydera.myids.util.AppUtils
import com.sydera.myids.util.AppUtils2
import com.sydera.myids.util.ThemeUtil
import logging2.Logger2

class CallScreenActivity : NorrizoGoodAppCompatActivity(), CallActivity {

    //region ========================================= Member Variables ========================================================


    override val TAG: String = "CallScreenActivity"

    /**
     * Copied from MyIDsApplication.currentIdentityId in onCreate and used only to seed the first
     * mIdentity.
     */
    private var mIdentityId: Long = 0

    /**
     * Only rowId is set. placeFragmentWithData2 replaces it with a new instance for each accepted
     * bundle, and onDestroy closes whichever instance is current.
     */
    private var mIdentity: Identity? = null

    /**
     * The caller fields here and below are filled from bundle keys in placeFragmentWithData2 and
     * passed unchanged to the fragment factories.
     */
    private var mPhoneNumber: String? = null

    private var mContactName: String? = null

    private var mActionBar: ActionBar? = null

    private var mPhotoUri: String? = null

    /**
     * Starts at 0, but becomes -1 when a bundle lacks the "ContactID" key.
     */
    private var mContactId: Long = 0

    /**
     * Holds an intent waiting for the next onResume. processIntent resets it to null, so later
     * resumes do not process it again.
     */
    private var newIntent: Intent? = null

    companion object {

        /**
         * Shared by every instance through the companion object; onDestroy resets it to false.
         */
        var isMosScoreShouldDisplay = false
    }

    //endregion

    private var currentFragment: Fragment? = null

    //region ================================ Public Functions ========================================================

    init {
        // Runs during construction, before onCreate, so the layout that supplies
        // R.id.fragment_place is set before the base class builds the view.
        setLayoutId(R.layout.activity_dialer)
    }


    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        val contactSourceManager = AppSettings.getContactSourceManager()
        // Null-safe: when AppSettings returns no contact source manager, nothing is attached.
        contactSourceManager?.attach(this)
    }

    /**
     * Does nothing; the call result does not change this screen.
     */
    override fun onCallResult(isSuccess: Boolean) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before the try block, so the flag is raised even if the rest of onCreate throws.
        NorrizoGoodAppCompatActivity.setCallScreenShown(true)
        try {
            super.onCreate(savedInstanceState)
            mIdentityId = MyIDsApplication.currentIdentityId
            mIdentity = Identity()
            mIdentity?.rowId = mIdentityId
            mActionBar = supportActionBar

            // Action bar styling applies only when the theme provides a support action bar; the
            // back icon is set only if the theme attribute resolves to a drawable.
            mActionBar?.let { actionbar ->
                val drawable = ThemeUtil.getThemeDrawable(this@CallScreenActivity, theme, R.attr.themedNavigationBarBack)

                drawable?.let {
                    actionbar.setHomeAsUpIndicator(it)
                }
                actionbar.setDisplayHomeAsUpEnabled(true)
                actionbar.setBackgroundDrawable(BrandingAssets.getDrawable(BrandingAssets.DrawableKey.ACTION_BAR))
                actionbar.show()
            }

            // Only stored here; processIntent runs it from onResume.
            newIntent = intent
        } catch (e: Exception) {
            Logger2.error(TAG, "onCreate() - exception: " + e.message)
        }

    }

    override fun onDestroy() {
        try {
            Logger2.debug(TAG, "onDestroy() Called")

            super.onDestroy()
            mIdentity?.close()

            val userSession = MyIDsApplication.userSession
            val displayName = userSession?.getProfile()?.displayName

            // The refresh happens only when the profile display name is non-empty and
            // AppUtils.isValid accepts it.
            if (!TextUtils.isEmpty(displayName) && displayName?.let { AppUtils.isValid(it) } == true) {
                AppUtils2.refresh()
            }
            if (isMosScoreShouldDisplay) {
                isMosScoreShouldDisplay = false
            }
        } catch (e: Exception) {
            Logger2.debug(TAG, "onDestroy() - Exceptions: " + e.message)
        }

    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // While the ringtone plays, either volume key silences it and returns true, which consumes
        // the event so the volume stays the same. Other keys, and volume keys when not ringing,
        // get the default handling.
        if (KeyEvent.KEYCODE_VOLUME_UP == keyCode || KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) {
            if (CallRingtoneManager.getInstance().isRinging()) {
                Logger2.info(TAG, "onKeyDown() -Call is ringing:: and ring tone is playing")
                CallRingtoneManager.getInstance().silenceRingtone()
                return true
            } else {
                Logger2.info(TAG, "onKeyDown() - Call is not ringing, dont do any action")
            }
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Intents without extras are ignored.
        if (intent.extras != null) {
            processIntent(intent)
        }
    }


    override fun onResume() {
        super.onResume()
        // Handles the launch intent on the first resume only, since processIntent clears
        // newIntent.
        newIntent?.let { processIntent(it) }
    }

    override fun onCallDataReceived(bundle: Bundle?, ongoing: CallActivity.CallState?) {
        // The call layer gives the state directly, so getCallType2 is skipped here.
        placeFragmentWithData2(bundle, ongoing)
    }
//endregion


    //region ================================ Private Functions =======================================================
    /*
     * Determine the call state from the first call in the list.
     */
    private fun getCallType2(): CallState? {
        try {
            // Looks only at the first key returned by the map's iterator. An empty or null list
            // gives null.
            AlgorithmStore.getCallList()?.let { callList ->

                if (!callList.isEmpty()) {
                    val keyIterator: Iterator<String?> = callList.keys.iterator()
                    val call = callList[keyIterator.next()]
                    if (call != null) {
                        // Examples: incoming with start time 0, or with the ringtone playing,
                        // gives INCOMING. Incoming, started and silent gives ONGOING only if
                        // AlgorithmStore.getCallStartTime() > 0; otherwise it falls through to
                        // null. Any outgoing call gives ONGOING.
                        if (call.isIncoming()) {
                            // Incoming call is not started - OR - the ringtone is playing
                            if (call.getStartTime() == 0L || CallRingtoneManager.getInstance().isRinging()) {
                                return CallState.INCOMING
                            } else {
                                // Incoming call is on going
                                if (AlgorithmStore.getCallStartTime() > 0L) {
                                    return CallState.ONGOING
                                }
                            }
                        } else {
                            return CallState.ONGOING
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "getCallType() - exception: " + e.message)
        }

        return null
    }

    /*
    * Get UI Screen Incoming Notification Screen.
    */
    private fun getIncomingFragment2(): Fragment? {
        try {
            var fragment: IncCallNotifFragment? = null
            // If mIdentity is null, fragment stays null and replaceFragment2 skips it. The caller
            // then gets null, which leads to the home redirect.
            mIdentity?.let { identity ->
                fragment = IncCallNotifFragment.newInstance(identity.rowId, mContactName, mPhotoUri, mPhoneNumber, mContactId)
            }
            // Place fragment replace wrt callState
            replaceFragment2(fragment)
            return fragment
        } catch (e: Exception) {
            Logger2.error(TAG, "getIncomingFragment() - exception: " + e.message)
        }

        return null
    }

    private fun getOngoingFragment2(): Fragment? {
        try {
            var fragment: OngoingCallFragment? = null
            mIdentity?.let { identity ->
                fragment = OngoingCallFragment.newInstance(identity, mContactName, mPhotoUri, mPhoneNumber, mContactId)
            }
            replaceFragment2(fragment)
            return fragment
        } catch (e: Exception) {
            Logger2.error(TAG, "getOngoingFragment() - exception: " + e.message)
        }

        return null
    }

    /*
     * Process the intent
     */
    private fun processIntent(intent: Intent) {

        if (intent.extras != null) {
            intent.extras?.let { bundle -> placeFragmentWithData2(bundle, getCallType2()) }
        }
        // Cleared even when the intent had no extras.
        newIntent = null
    }

    /*
     * Place Ongoing Fragment as per call state
     */
    private fun placeFragmentWithData2(bundle: Bundle?, callType: CallState?) {
        try {
            // Both a bundle and a state are required. Otherwise only the redirect check below
            // runs.
            if (bundle != null && callType != null) {
                // Start/Stop the service.
                OngoingCallService.updateService(this, OngoingCallService::class.java)

                // A missing "Identity" key gives rowId 0.
                val identityId = bundle.getLong("Identity", 0)
                mIdentity = Identity()
                mIdentity!!.rowId = identityId
                mPhoneNumber = bundle.getString("PhoneNumber")
                mContactName = bundle.getString("ContactName")
                mPhotoUri = bundle.getString("PhotoURI")
                mContactId = bundle.getLong("ContactID", -1)

                /*
                * Determine that call is incoming call
                * as per action (accept call) from notification.
                * Intent extra('accept_call') is set in that case.
                 */
                val forceAcceptCall = bundle.getBoolean("accept_call")
                // A forced accept also sends the flow to the ongoing fragment below, even when the
                // state is INCOMING.
                if (forceAcceptCall && !TextUtils.isEmpty(mPhoneNumber)) {
                    mPhoneNumber?.let {
                        SipCallManager.acceptCall(it)
                    }
                }

                /*
                * Place fragment for intent receiver
                * as per current callState
                 */
                if (currentFragment == null || currentFragment !is OngoingCallFragment) {
                    currentFragment = if (callType == CallState.INCOMING && (!forceAcceptCall)) {
                        getIncomingFragment2()
                    } else {
                        getOngoingFragment2()
                    }
                }
            }

            /*
            * Check if current fragment is null
            * then redirect to home activity.
            */
            if (currentFragment == null) {
                val intent = Intent(this, HomeActivity::class.java)
                // CLEAR_TOP together with REORDER_TO_FRONT reuses an existing HomeActivity instead
                // of stacking a new one on top of this screen.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                startActivity(intent)
                if (!isFinishing) {
                    finish()
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "placeFragmentWithData() - exception: " + e.message)
        }
    }

    /*
    * Replace the Incoming call/Ongoing Call Screen
     */
    private fun replaceFragment2(fragment: Fragment?) {
        if (fragment != null) {
            try {
                val transaction = supportFragmentManager.beginTransaction()
                // The class simple name serves as the fragment tag and is also stored as the
                // app-wide navigation state.
                val fragmentTag = fragment.javaClass.simpleName

                transaction.replace(R.id.fragment_place, fragment, fragmentTag)
                // commit() only schedules the replacement, so the new fragment appears after the
                // transaction runs, not at this line.
                transaction.commit()
                MyIDsApplication.navigation.currentFragment = fragmentTag
            } catch (e: Exception) {
                Logger2.error(TAG, "replaceFragment() - exception: " + e.message)
            }

        }
    }
//endregion

}
