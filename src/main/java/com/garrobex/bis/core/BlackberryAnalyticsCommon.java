/*
 * Holds process-wide analytics state behind one eagerly created instance: the engine, the
 * application, two broadcast receivers and flags recording what is registered. The static
 * recordEvent and recordAdoptionEvent check the enabled flag, the engine, the event type and, for
 * feature events, the active flag, then hand a short event code to the engine. registerLifecycle
 * hooks the screen observer into application callbacks and, when the stored entitlement flag is
 * true, installs a crash handler. That handler saves a crash time, clears active, tears down the
 * receivers and passes the crash on to the handler that was installed before it. setApplication
 * and the receiver setters must run before any register call, because each register method does
 * nothing while those are null.
 */
package com.garrobex.bis.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.garrobex.analytics.analyticsengine.AnalyticsResponse;
import com.solmetro.gd.ui.utils.sis.AnalyticsLogger;
import com.solmetro.gd.device.DeviceUtils;
import com.solmetro.gd.engine.AnalyticsEngine;
import com.solmetro.gd.logging2.AnalyticsLog;
import com.solmetro.gd.services.AppStateObserver;
import com.solmetro.gd.services.ServiceRegistry;
import com.solmetro.gd.services.TimeZoneChangeReceiver;

import app.analytics.AnalyticsEventType;

public class BlackberryAnalyticsCommon {

    //To enable analytics module
    public static boolean enabled = false;

    public static String getVersion() {
        return "4.1.0.439";
    }

    /**
     * Starts at 3 and changes only through setThreshold.
     */
    private int threshold = 3;
    private int logLevel = 3;

    /**
     * Created eagerly, so getInstance always returns this same object.
     */
    private static final BlackberryAnalyticsCommon instance = new BlackberryAnalyticsCommon();

    //Analytics Engine.
    private AnalyticsEngine analyticsEngine;

    private Application application;

    private Thread.UncaughtExceptionHandler defaultExceptionHandler;

    private AppStateObserver screenReceiver;
    private static final String[] threatStateActions = {"com.garrobex.analytics.THREAT_STATE_CHANGE"};

    private TimeZoneChangeReceiver timeZoneReceiver;

    /**
     * Written only by setForeground; unregisterLifecycle resets it to false.
     */
    private boolean foreground;

    //Analytics should be alive or not.
    public boolean active;

    private static final Class logClass = BlackberryAnalyticsCommon.class;


    /**
     * Set once the callbacks are added and never cleared in this class, so callbacks are added at
     * most once, even after unregisterLifecycle.
     */
    private boolean lifecycleRegistered;

    //indicates whether crash handler is registered.
    private boolean crashRegistered = false;
    /**
     * These flags keep each receiver from being registered twice. The unregister methods clear
     * them only when unregistering does not throw.
     */
    private boolean screenReceiverRegistered = false;
    private boolean timeZoneRegistered = false;

    public AnalyticsLogger logger;


    private BlackberryAnalyticsCommon() {
        // Captures the default handler present at class load; registering the crash handler
        // captures it again. Unregistering restores it, and crashes are forwarded to it.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    //Returns instance(singleton) of BlackberryAnalyticsCommon.
    public static BlackberryAnalyticsCommon getInstance() {
        return instance;
    }

    public native boolean registerBBRYAnalyticsCrashHandlers(boolean enable);

    public native void setBBRYAnalyticsStatusInNDK(boolean status);


    //Registers global crash handler.
    private void registerCrashHandler() {

        // Installed as the default handler, so it runs on whichever thread throws an uncaught
        // exception.
        Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                // Stores the crash time under crashArray as the decimal string of
                // System.currentTimeMillis(), but only when the session check passes. The teardown
                // below runs either way.
                if (DeviceUtils.isGdSessionReady()) {
                    Long crashTime = System.currentTimeMillis();
                      ServiceRegistry.getPreUnlockStorage().addCrash("crashArray",Long.toString(crashTime));
                }
                // crashRegistered is cleared before the teardown calls, so their
                // crashRegistered-gated verbose logs stay silent during a crash. The previous
                // default handler is reinstalled before the crash is forwarded to it.
                active = false;
                crashRegistered = false;

                //unregister crash handler
                BlackberryAnalyticsCommon.this.unregisterCrashHandler();
                //unregister analytics after crash occurs.
                BlackberryAnalyticsCommon.getInstance().unregisterScreenReceiver();
                BlackberryAnalyticsCommon.getInstance().unregisterTimeZoneReceiver();
                //get crash details and forward it default crash handlers
                BlackberryAnalyticsCommon.getInstance().forwardUncaughtException(thread, throwable);
            }
        };

        //When app crashes then provide details in handler and forward to default handler
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // defaultExceptionHandler is re-read just before the swap, so a handler installed after
        // class load is the one that later receives forwarded crashes.
        Thread.setDefaultUncaughtExceptionHandler(handler);
        crashRegistered = true;
        AnalyticsLog.logVerbose(logClass, "Register for Crash Events.");
    }

    //To forward crash details to crash handler.
    private void forwardUncaughtException(Thread thread, Throwable throwable) {
        // Called only from the crash handler, after unregisterCrashHandler has put this same
        // handler back as the default.
        defaultExceptionHandler.uncaughtException(thread, throwable);
    }

    //Unregister crash handler.

    private void unregisterCrashHandler() {
        // The handler is restored even when none was registered. That restores the value captured
        // at class load or at the latest crash handler registration.
        Thread.setDefaultUncaughtExceptionHandler(defaultExceptionHandler);
        if (crashRegistered) {

            AnalyticsLog.logVerbose(logClass, "Unregister for Crash Events.");
        }
    }

    //To unregister timezone receiver.
    public void unregisterTimeZoneReceiver() {
        // Does nothing unless both the application and the receiver are set. timeZoneRegistered
        // stays true if unregistering throws.
        if (application != null && timeZoneReceiver != null) {
            try {

                if (crashRegistered) {
                    AnalyticsLog.logVerbose(logClass, "Un-registering timezone change broadcast receiver.");
                }
                // Android throws IllegalArgumentException for a receiver that is not registered;
                // the catch below turns that into an optional log.
                application.unregisterReceiver(timeZoneReceiver);
                timeZoneRegistered = false;
            } catch (IllegalArgumentException e) {
                if (crashRegistered) {
                    AnalyticsLog.logVerbose(logClass, "Timezone change broadcast receiver is not registered or already un-registered!!. Can't be unregistered.");
                }
            }
        }
    }


    //Records feature active/inactive events.
    public static synchronized AnalyticsResponse recordEvent(AnalyticsEventType eventType, String event) {
        // The checks run in a fixed order: enabled, engine, null type, active, then type. For
        // example, with analytics enabled and an engine set, FEATURE_ACTIVE while active is false
        // returns INACTIVE_APP_STATE, and ADOPTION_EVENT while active returns INVALID_EVENT.
        if (enabled) {

            //to check sdk is initialized or not.
            if (getInstance().analyticsEngine != null) {

                //to check event is valid or not.
                if (eventType == null) {
                    AnalyticsLog.logDebug(logClass, "Please provide a valid event type.");
                    return AnalyticsResponse.INVALID_EVENT;
                }
                if (getInstance().active) {
                    //To record activity type of the feature in the application.
                    if (eventType.equals(AnalyticsEventType.FEATURE_ACTIVE) || eventType.equals(AnalyticsEventType.FEATURE_INACTIVE)) {
                        String key = eventCode(eventType);
                        // FEATURE_ACTIVE becomes "FA" and FEATURE_INACTIVE becomes "FI". The code,
                        // the caller's event string and a null third argument go to the engine,
                        // and its response is returned unchanged.
                        return getInstance().analyticsEngine.recordEvent(key, event, null);
                    } else {
                        AnalyticsResponse response = AnalyticsResponse.INVALID_EVENT;
                        AnalyticsLog.logDebug(logClass, "Analytics Response: " + response.name() + " (" + response.getCode() + "), Description: " + response.getDescription());
                        return response;
                    }
                } else {
                    return AnalyticsResponse.INACTIVE_APP_STATE;
                }
            } else {
                AnalyticsResponse response = AnalyticsResponse.ANALYTICS_NOT_INITIALIZED;
                AnalyticsLog.logDebug(logClass, "Analytics Response: " + response.name() + " (" + response.getCode() + "), Description: " + response.getDescription());
                return response;
            }

        } else {
            AnalyticsResponse response = AnalyticsResponse.ANALYTICS_NOT_INITIALIZED;
            AnalyticsLog.logDebug(logClass, "Analytics Response: " + response.name() + " (" + response.getCode() + "), Description: " + response.getDescription());
            return response;
        }
    }

    /**
     * Accepts only ADOPTION_EVENT and sends it to the engine as "AE" with the caller's key and
     * event. Unlike recordEvent, it does not consult the active flag.
     */
    public static synchronized AnalyticsResponse recordAdoptionEvent(AnalyticsEventType eventType, String
            key, String event) {
        if (enabled) {

            if (getInstance().analyticsEngine != null) {

                //to check event is valid or not.

                if (eventType == null) {
                    AnalyticsLog.logDebug(logClass, "Please provide a valid event type.");
                    return AnalyticsResponse.INVALID_EVENT;
                }

                if (eventType.equals(AnalyticsEventType.ADOPTION_EVENT)) {
                    String event_type = eventCode(eventType);
                    return getInstance().analyticsEngine.recordEvent(event_type, key, event);
                } else {
                    AnalyticsResponse response = AnalyticsResponse.INVALID_EVENT;
                    AnalyticsLog.logDebug(logClass, "Analytics Response: " + response.name() + " (" + response.getCode() + "), Description: " + response.getDescription());
                    return response;
                }
            } else {
                AnalyticsResponse response = AnalyticsResponse.ANALYTICS_NOT_INITIALIZED;
                AnalyticsLog.logDebug(logClass, "Analytics Response: " + response.name() + " (" + response.getCode() + "), Description: " + response.getDescription());
                return response;
            }

        } else {
            AnalyticsResponse response = AnalyticsResponse.ANALYTICS_NOT_INITIALIZED;
            AnalyticsLog.logDebug(logClass, "Analytics Response: " + response.name() + " (" + response.getCode() + "), Description: " + response.getDescription());
            return response;
        }
    }


    public AppStateObserver getScreenReceiver() {
        return this.screenReceiver;
    }

    public void setScreenReceiver(AppStateObserver screenReceiver) {
        this.screenReceiver = screenReceiver;
    }

    public int getThreshold() {
        return threshold;
    }

    public boolean isForeground() {
        return foreground;
    }

    public void flushEvents() {
        // only flush if there is a valid engine
        if (analyticsEngine != null) {
            analyticsEngine.flush();
        }
    }

    //Clears the foreground state and unregisters the crash handler.
    public void unregisterLifecycle() {
        // Lifecycle callbacks and both receivers stay registered, and lifecycleRegistered stays
        // true.
        setForeground(false);
        if (crashRegistered) {

            // unregisterCrashHandler still sees crashRegistered as true here, so its unregister
            // log is emitted before the flag is cleared on the next line.
            unregisterCrashHandler();
            crashRegistered = false;
        } else {
            AnalyticsLog.logVerbose(logClass, "Lifecycle already unregistered");
        }
    }


    //convert analytics event type into event code.
    private static String eventCode(AnalyticsEventType eventType) {
        // Returns null for any other type. Both callers reach this only after matching the type,
        // and a null type never arrives because they return INVALID_EVENT first.
        String eventCode = null;
        switch (eventType) {
            case FEATURE_ACTIVE:
                eventCode = "FA";
                break;
            case FEATURE_INACTIVE:
                eventCode = "FI";
                break;
            case ADOPTION_EVENT:
                eventCode = "AE";
                break;
        }
        return eventCode;
    }

    public Application getApplication() {
        return this.application;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public int getLogLevel() {
        return this.logLevel;
    }

    public Context getContext() {
        // Returns the application itself, or null when setApplication has not run.
        return (this.application != null) ? this.application : null;
    }

    //To unregistering screen receiver.
    public void unregisterScreenReceiver() {
        // Follows the same pattern as the timezone case: it needs both the application and the
        // observer, and screenReceiverRegistered stays true if the observer's unregister throws
        // IllegalArgumentException.
        if (application != null && screenReceiver != null) {
            try {
                if (crashRegistered) {
                    AnalyticsLog.logVerbose(logClass, "Un-registering screen on/ off action broadcast receiver.");
                }
                screenReceiver.unregister(application);
                screenReceiverRegistered = false;
            } catch (IllegalArgumentException e) {
                if (crashRegistered) {
                    AnalyticsLog.logVerbose(logClass, "Screen on/ off broadcast receiver is not registered or already un-registered!!. Can't be unregistered.");
                }
            }
        }
    }

    // Check whether Analytics engine is alive or not based on crash occur or not.
    public boolean isActive() {
        return this.active;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public void setTimeZoneReceiver(TimeZoneChangeReceiver timeZoneReceiver) {
        this.timeZoneReceiver = timeZoneReceiver;
    }

    public TimeZoneChangeReceiver getTimeZoneReceiver() {
        return this.timeZoneReceiver;
    }

    public void setAnalyticsEngine(AnalyticsEngine analyticsEngine) {
        this.analyticsEngine = analyticsEngine;
    }

    /**
     * Locks the instance, not the class lock held by the static record methods, so the two do not
     * exclude each other.
     */
    public synchronized void sendEvent(String gdTapId) {
        // only send if there is a valid engine
        if (analyticsEngine != null) {
            this.analyticsEngine.sendEvent(gdTapId);
        }

    }

    public void setForeground(boolean foreground) {
        // The same message prints for true and false; only the field changes.
        AnalyticsLog.logVerbose(logClass, "Registering for Foreground Event: " + foreground);
        this.foreground = foreground;

    }


    //to register lifecycle callbacks.
    public void registerLifecycle() {
        //register life cycle callbacks
        if (true != lifecycleRegistered) {
            // Callbacks are added only when a device check passes and both the application and the
            // observer are set. Otherwise lifecycleRegistered stays false and a later call tries
            // again.
            if (DeviceUtils.isGdInitialized() || DeviceUtils.isGdSessionReady()) {
                if (application != null && screenReceiver != null) {

                    // The observer is registered for both activity lifecycle and component
                    // callbacks, so its type must implement both interfaces.
                    application.registerActivityLifecycleCallbacks(screenReceiver);
                    application.registerComponentCallbacks(screenReceiver);
                    AnalyticsLog.logVerbose(logClass, "Register for Life Cycle Events.");
                    lifecycleRegistered = true;

                }
            }
        }
        // Installing the crash handler depends on the AnalyticsEntitlementStatus flag in
        // pre-unlock storage. This check runs even when lifecycle callbacks were already
        // registered or could not be.
        if (ServiceRegistry.getPreUnlockStorage().getBoolean("AnalyticsEntitlementStatus")) {
            if (true != crashRegistered) {
                registerCrashHandler();
            }
        }
    }


    //To register screen receiver.
    public void registerScreenReceiver() {
        // The filter holds only ACTION_SCREEN_OFF and is registered through the observer's own
        // register method rather than directly on the application.
        IntentFilter screenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);

        if (true != screenReceiverRegistered) {
            if (application != null && screenReceiver != null) {
                AnalyticsLog.logVerbose(logClass, "Registering screen on/ off action broadcast receiver.");
                screenReceiver.register(application, screenOffFilter);
                screenReceiverRegistered = true;
            }
        } else {
            AnalyticsLog.logVerbose(logClass, "Screen on/ off broadcast receiver is already registered.");
        }
    }

    public void registerTimeZoneReceiver() {
        // Registers directly with the application for ACTION_TIMEZONE_CHANGED; a second call while
        // registered only logs.
        IntentFilter timeZoneFilter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);

        if (true != timeZoneRegistered) {
            if (application != null && timeZoneReceiver != null) {
                AnalyticsLog.logVerbose(logClass, "Registering timezone change broadcast receiver.");
                application.registerReceiver(timeZoneReceiver, timeZoneFilter);
                timeZoneRegistered = true;
            }
        } else {
            AnalyticsLog.logVerbose(logClass, "Timezone broadcast receiver is already registered.");
        }
    }


}
