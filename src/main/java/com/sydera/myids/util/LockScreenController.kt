/*
 * Decides on each activity resume whether to show the password screen, using the time since the
 * last recorded activity and the user's profile settings. recordActivity stores the active flag
 * and the last timestamp, and adds class names to MyIDsApplication.activities. onActivityResumed
 * reads that shared state and, when every check passes, calls showPasswordScreen, which launches
 * PasswordActivity. checkPassword and getPasswordHint only read the session profile. Every session
 * read uses !!, so MyIDsApplication.userSession must be set before any of these methods runs.
 */
package com.sydera.myids.util

import android.content.Intent
import android.os.Handler
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.algo.AlgorithmStore
import com.sydera.myids.home.main.PasswordActivity
import logging2.Logger2

/**
 * The type Lock screen controller.
 *
 */
object LockScreenController {

    /**
     * Minimum inactive time, compared against the elapsed milliseconds, before the lock screen is shown
     */
    const val NO_LOCK_DURATION = 300L

    /**
     * Application is active property
     */
    private var applicationIsActive = false

    /**
     * Getter method to fetch the hint
     *
     * @return the stored password hint, or null
     */
    fun getPasswordHint(): String? {
        // Gives null when profileDetails is null, but throws when userSession itself is null.
        val passwordHint = MyIDsApplication.userSession!!.profileDetails?.passwordHint
        Logger2.i(TAG, " Password Hint : $passwordHint")
        return passwordHint
    }

    var TAG = "LockScreenController"

    /**
     * LastActivityTimestamp
     *
     */
    private var lastActivityTimestamp: Long = 0
    private var lastClass = ""

    /**
     * Check if entered PIN/password is correct
     *
     * @param password Entered password or PIN (as String)
     * @return true/false
     */
    fun checkPassword(password: String): Boolean {
        val relationProfile = MyIDsApplication.userSession!!
        val passwordVal: String? = relationProfile.profileDetails?.password

        Logger2.i(TAG, "Password check requested")
        // If the profile or its stored password is missing, passwordVal is null and no entered
        // string matches, so the result is false.
        return password == passwordVal
    }

    /**
     * RecordActivity
     *
     * @param className
     * @param stillActive
     */
    fun recordActivity(className: String, stillActive: Boolean) {
        // The flag is stored on every call, even when the timestamp below is left unchanged.
        applicationIsActive = stillActive

        // Don't detect time for GDInternalActivity
        if (!className.equals("GDInternalActivity", ignoreCase = true) && lastClass?.equals("HomeActivity", ignoreCase = true) == false) {
            // The timestamp is skipped for GDInternalActivity and for the first call after
            // HomeActivity; lastClass starts empty, so the very first call always records.
            lastActivityTimestamp = System.currentTimeMillis()
            MyIDsApplication.activities!!.add(className)
        }
        // Updated on every call, so the HomeActivity exclusion above covers only the single call
        // that follows it.
        lastClass = className
    }

    /**
     * This method is executed upon an Activity's onResume() event.  It
     * only shows the security screen after a defined period of time
     *
     * @param className String containing the calling Activity's name
     */
    fun onActivityResumed(className: String) {
        Logger2.v(TAG, "onActivityResumed method called")
        // With a call in progress, the whole lock check is skipped and only the pending-flag clear
        // at the end runs.
        if(AlgorithmStore.getCallDuration() > 0 )
        {
            Logger2.d(TAG ,"Call is in progress..!!" )
        } else {
            Logger2.d(TAG ,"Call is not in progress...!!" )

            if(PhotoStorage.PhotoFiles.isContactImageFetchingFromStorage()){
                // The camera or gallery flag is used up by one resume, so the next resume is
                // checked normally.
                PhotoStorage.PhotoFiles.setContactImageFetchingFromStorage(false)
                Logger2.v(TAG ,"Application is calling Camera or Gallery" )
            }else{
                Logger2.v(TAG ,"Application is not calling Camera not either Gallery" )

                Logger2.v(TAG, "Application background status: " + !MyIDsApplication.isAppInForeground())
                Logger2.v(TAG, "Number of times attempted password: " + MyIDsApplication.userSession!!.profileDetails?.isPasswordAttempted())

                // The lock path is taken when the app is not in the foreground, when a password
                // attempt was recorded, or when isSkipLock is set.
                if (MyIDsApplication.isAppInForeground() && MyIDsApplication.userSession!!.profileDetails?.isPasswordAttempted() != true && !AppUtils.isSkipLock) {
                    Logger2.d(TAG, "Application is in foreground");
                } else {
                    // Cleared so that a recorded attempt forces this path only once.
                    MyIDsApplication.userSession!!.profileDetails?.setPasswordAttempted(false);
                    Logger2.d(TAG, "Application is not in foreground");
                    // Example: last timestamp 10,000 ms and now 10,250 ms gives 250, which is not
                    // above 300, so no lock; at 10,400 ms the value is 400 and the lock can show.
                    var inactiveTime = getElapsedSinceLastActivity();
                    // For these flavors, a resume of StartActivity or HomeActivity registers the
                    // class names and forces the timeout.
                    if (MyIDsApplication.userSession!!.buildFlavor?.isGood == true || MyIDsApplication.userSession!!.buildFlavor?.isUbs == true) {
                        if (className.equals("StartActivity", ignoreCase = true) || className.equals("HomeActivity", ignoreCase = true)) {
                            if (className.equals("StartActivity", ignoreCase = true)) {
                                MyIDsApplication.activities!!.add("StartActivity");
                            } else {
                                MyIDsApplication.activities!!.add("HomeActivity");
                                MyIDsApplication.activities!!.add("MessageDetailsActivity");
                            }
                            // Any value above NO_LOCK_DURATION makes the timeout check below pass.
                            inactiveTime = 1234567890L;
                        }
                    }

                    if (AppUtils.isSkipLock) {
                        inactiveTime = 1234567890L;
                        // The skip flag forces the timeout for one resume and is then reset.
                        AppUtils.isSkipLock = false
                    }

                    // Only a class that was recorded earlier, or HomeActivity or
                    // MessageDetailsActivity, can lead to a lock.
                    if (MyIDsApplication.activities!!.contains(className) || className.equals("HomeActivity", ignoreCase = true) || className.equals("MessageDetailsActivity", ignoreCase = true)) {

                        Logger2.d(TAG, "Lock activity has this activity: $className")
                        Logger2.v(TAG, "Application last active timestamp: " + getElapsedSinceLastActivity())

                        if (inactiveTime > NO_LOCK_DURATION) {
                            // applicationIsActive is the last stillActive value passed to
                            // recordActivity.
                            if (!applicationIsActive) {
                                Logger2.d(TAG, "Application is not active")
                                Logger2.v(TAG, "getPasswordScreenLock is " + MyIDsApplication.userSession!!.profileDetails?.isPasswordEnabled())
                                if (MyIDsApplication.userSession!!.profileDetails?.isPasswordEnabled() == true) {
                                    Logger2.d(TAG, "Password is on in Settings.");
                                    // These matches are exact and case-sensitive, unlike the
                                    // ignoreCase checks above.
                                    when (className) {
                                        "AncillaryActivity" -> {
                                            // The no-argument Handler posts to the current
                                            // thread's looper, so the screen is requested 100 ms
                                            // later on that thread.
                                            Handler().postDelayed({
                                                Logger2.d(TAG, "Inside Handler to call showPasswordScreen")
                                                showPasswordScreen()
                                            }, 100)
                                        }
                                        "AppProtectionActivity" -> {
                                            Logger2.v(TAG, "This is AppProtectionActivity so No need to show security screen")
                                        }
                                        "SecuritySettingsActivity" -> {
                                            Logger2.v(TAG, "This is SecuritySettingsActivity so No need to show security screen")
                                        }

                                        "PasswordHintActivity" -> {
                                            Logger2.v(TAG, "This is PasswordHintActivity so No need to show security screen")
                                        }
                                        "PasswordResetActivity" -> {
                                            Logger2.v(TAG, "This is PasswordResetActivity so No need to show security screen")
                                        }
                                        "PasswordActivity" -> {
                                            Logger2.v(TAG, "This is PasswordActivity so No need to show security screen");
                                        }
                                        else -> {
                                            Logger2.v(TAG, "LockScreen onResume else condition")
                                            // A pending flag suppresses one lock here and is
                                            // cleared.
                                            if (MyIDsApplication.isSecurityScreenPending()) {
                                                Logger2.v(TAG, "No need to show Security screen")
                                                MyIDsApplication.setSecurityScreenPending(false)
                                            } else {
                                                Logger2.v(TAG, "ClassName is not  equal to AncillaaryActivity - calling showPasswordScreen")
                                                showPasswordScreen();
                                            }
                                        }
                                    }
                                } else {
                                    Logger2.d(TAG, "Application has not set security password")
                                }
                            } else {
                                Logger2.d(TAG, "Currently application is active mode")
                            }
                        } else {
                            Logger2.d(TAG, "Application duration time not exceeded for this activity: $className")
                        }
                    } else {
                        Logger2.d(TAG, "Lock activity has not this activity: $className");
                    }
                }
            }
        }

        // Runs after every resume, whatever branch was taken, so a pending flag never outlasts
        // this call.
        if (MyIDsApplication.isSecurityScreenPending()) {
            Logger2.v(TAG, "Dont show security screen after this functionality")
            MyIDsApplication.setSecurityScreenPending(false)

        }
    }

    fun resetLockTimer() {
        // The timestamp is set 300 ms ahead: elapsed time is negative at first and passes 300 only
        // 600 ms after this call.
        lastActivityTimestamp = System.currentTimeMillis() + NO_LOCK_DURATION
    }

    /**
     * Resets the password screen state when a password is enabled and,
     * if the app is alive and in the foreground, displays the password screen
     */
    fun showPasswordScreen() {

        Logger2.v(TAG, "showPasswordScreen ")

        Logger2.v(TAG, "App is Alive " + MyIDsApplication.isAppAlive())
        Logger2.v(TAG, "App is in foreground " + AppUtils.isInForeground)
        // The shown flag and the attempt counter are reset whenever a password is enabled, even if
        // the screen is not launched below.
        if (MyIDsApplication.userSession!!.profileDetails?.isPasswordEnabled() == true) {
            MyIDsApplication.userSession!!.profileDetails?.setPasswordScreenShown(false)
            MyIDsApplication.userSession!!.profileDetails?.resetPasswordAttempts()
        }


        if (MyIDsApplication.isAppAlive() && AppUtils.isInForeground) {
            if (MyIDsApplication.userSession!!.profileDetails?.isPasswordEnabled() == true) {
                val intent = Intent(MyIDsApplication.context, PasswordActivity::class.java)
                // NEW_TASK is required because the start comes from the application context rather
                // than an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                MyIDsApplication.context!!.startActivity(intent)
            }
        }

    }

    /**
     * Negative just after resetLockTimer; before any recordActivity call the timestamp is 0, so
     * the value equals the current epoch time.
     */
    fun getElapsedSinceLastActivity(): Long = System.currentTimeMillis() - lastActivityTimestamp

}
