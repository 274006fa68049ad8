/*
 * Manages one push channel for the launcher and registers its token with the backend. init creates
 * the single shared instance and connects it. When the channel opens, registerTask sends the token
 * through WebAppsLoader, and a server-side failure stores that task in the channel's pending-task
 * map. flushPending later runs at most one stored task, preferring a reconnect over
 * re-registration, then empties the map. Incoming messages become an application broadcast.
 */
package com.solmetro.launcher.push;

import com.solmetro.launcher.api.ApiResponse;
import com.solmetro.launcher.api.ResponseCallback;
import com.solmetro.launcher.app.LauncherApplication;
import com.solmetro.launcher.appstore.WebAppsLoader;
import com.solmetro.launcher.util.Logger;

import java.util.HashMap;

import requests.RequestSpec;

public class PushManager implements PushListener {

    private SinglePushChannel channel;
    private static PushManager instance;

    final Runnable registerTask = new Runnable() {

        ResponseCallback callback = new ResponseCallback() {

            @Override
            public void onResponse(ApiResponse response, RequestSpec spec) {

                String message;

                // Only status 500 and above is retried later; other failures, such as 404, are
                // logged and dropped. Example: a 503 stores registerTask under REGISTER_TOKEN.
                if (response.isSuccessful()) {
                    message = "GNP Token successfully registered.";
                } else if (response.getHttpStatus() >= 500) {

                    Logger.info(this, "Push Channel", "GNP Registration failed due to server side error " + response.getHttpStatus()
                            + ". Moving registration to pending tasks.");

                    channel.getPendingTasks().put(SinglePushChannel.PendingTask.REGISTER_TOKEN, PushManager.this.registerTask);

                    return;

                } else {
                    message = "GNP Token registration failed. HTTP Status " + response.getHttpStatus();
                }

                Logger.info(this, "Push Channel", message);
            }

        };

        @Override
        public void run() {
            WebAppsLoader.getInstance().registerForNotifications(channel.getToken(), callback);
        }
    };

    private void runPending(SinglePushChannel.PendingTask task) {
        Runnable pending = (Runnable) channel.getPendingTasks().get(task);

        if (pending != null) {
            pending.run();
        }
    }

    public static void init() {
        // Only the first call creates and connects; getInstance returns null until then.
        if (instance == null) {
            instance = new PushManager();

            instance.connect();
        }
    }

    public static PushManager getInstance() {
        return instance;
    }

    public PushManager() {

        channel = new SinglePushChannel("com.garrobex.launcher.pushchannel.uemappstore", this);
    }

    @Override
    public void onChannelOpened() {

        // Register the token on backend
        registerTask.run();
    }

    @Override
    public void onMessageReceived() {

        LauncherApplication.broadcast(0L);

    }

    public void connect() {

        channel.connect();

    }

    public void flushPending() {

        HashMap pendingTasks = channel.getPendingTasks();

        // CONNECT takes precedence: a reconnect that opens the channel triggers onChannelOpened,
        // which runs registration again.
        if (pendingTasks.containsKey(SinglePushChannel.PendingTask.CONNECT)) {
            runPending(SinglePushChannel.PendingTask.CONNECT);
        } else if (pendingTasks.containsKey(SinglePushChannel.PendingTask.REGISTER_TOKEN)) {
            runPending(SinglePushChannel.PendingTask.REGISTER_TOKEN);
        }

        // Clears every pending task, including any that were not run, after the single chosen task
        // has run.
        channel.getPendingTasks().clear();
    }

}
