package com.solmetro.launcher.app;

import android.os.Handler;
import android.os.Looper;

import com.solmetro.launcher.controller.LauncherController;

/**
 * Process-wide notices of the launcher.
 */
public abstract class LauncherApplication {

    /**
     * Tells the launcher, after the given delay, that the app store has news: the web app list is
     * reloaded from the server, bypassing its cache. Does nothing before the launch pad has been
     * opened once.
     */
    public static void broadcast(long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                LauncherController controller = LauncherController.getCurrentInstance();
                if (controller != null) {
                    controller.requestAppsRefresh(true);
                }
            }
        }, delayMillis);
    }
}
