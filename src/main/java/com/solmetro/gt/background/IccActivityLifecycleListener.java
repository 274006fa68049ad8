package com.solmetro.gt.background;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.solmetro.gt.context.GTBaseContext;
import com.solmetro.gt.ndkproxy.util.GTLog;

import java.util.HashMap;
import java.util.Map;

/**
 * This class provides us with the mechanism for tracking whether the application
 * is in the foreground as well as tracking the started activities of our application.
 */
public class IccActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
  private static IccActivityLifecycleListener instance;
  private static final String TAG = "ICCManager";

  private Map<String, Boolean> foregroundMap;
  private Map<String, Boolean> activityMap;
  private final Object lock;

  private IccActivityLifecycleListener() {
    foregroundMap = new HashMap<String, Boolean>();
    activityMap = new HashMap<String, Boolean>();
    Application app = (Application) GTBaseContext.getInstance().getApplicationContext().getApplicationContext();
    app.registerActivityLifecycleCallbacks(this);
    lock = new Object();
  }

  /**
   * Returns an instance of this class.
   * @return an instance of the IccActivityLifecycleListener
   */
  public static IccActivityLifecycleListener getInstance() {
    if (instance == null) {
      instance = new IccActivityLifecycleListener();
    }
    return instance;
  }

  /**
   * Used to determine if the application has a resumed (visible) activity.
   * @return True if at least one activity is resumed, False otherwise
   */
  public boolean isInForeground() {
    synchronized(lock) {
      return foregroundMap.size() > 0;
    }
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    // Not used.
  }

  @Override
  public void onActivityStarted(Activity activity) {
    synchronized (lock) {
      String activityString = activity.toString();
      activityMap.put(activityString, true);
      GTLog.DBGPRINTF(16, TAG, 
          "IccManager::onActivityStarted() mapSize became: " + activityMap.size());
    }
  }

  @Override
  public void onActivityResumed(Activity activity) {
    synchronized (lock) {
      String activityString = activity.toString();
      /** The activity name is inserted into the map to mark the application as foreground */
      foregroundMap.put(activityString, true);
      GTLog.DBGPRINTF(16, TAG, 
          "IccManager::onActivityResumed() mapSize became: " + foregroundMap.size());
    }
  }

  @Override
  public void onActivityPaused(Activity activity) {
    synchronized (lock) {
      String activityString = activity.toString();
      /** The activity is removed from the map to indicate the application is no longer visible */
      foregroundMap.remove(activityString);
      GTLog.DBGPRINTF(16, TAG, 
          "IccManager::onActivityPaused() mapSize became: " + foregroundMap.size());
    }
  }

  @Override
  public void onActivityStopped(Activity activity) {
    synchronized (lock) {
      String activityString = activity.toString();
      activityMap.remove(activityString);
      GTLog.DBGPRINTF(16, TAG, 
          "IccManager::onActivityStopped() mapSize became: " + activityMap.size());
    }
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    // Not used.
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    // Not used.
  }
}
