/*
 * Wraps a push channel from the platform library. It listens for the channel's events through a
 * broadcast receiver registered at construction and forwards opens and messages to a PushListener.
 * Recovery is not done here: error and close events, and connect attempts made while the network
 * reports no push channel, only record a reconnect task in a pending-task map. Other code reads
 * that map through getPendingTasks and runs the tasks later. The map is static, so every instance
 * shares it.
 */
package com.solmetro.launcher.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.solmetro.gd.GDAndroid;
import com.solmetro.gd.net.GDConnectivityManager;
import com.solmetro.gd.push.PushChannel;
import com.solmetro.gd.push.PushChannelState;
import com.solmetro.launcher.util.Logger;

import java.util.HashMap;

public class SinglePushChannel {

    /**
     * Keys of the pending-task map; each key holds at most one task, and a later put replaces the
     * earlier one.
     */
    enum PendingTask {
        CONNECT,
        REGISTER_TOKEN
    }

    final Runnable reconnectTask = new Runnable() {

        @Override
        public void run() {
            connect();
        }
    };
    private PushChannel channel;
    private BroadcastReceiver receiver;
    /**
     * Static, so it is shared by all instances; it is created once and never replaced.
     */
    private static HashMap pendingTasks = new HashMap();
    private String token;
    private PushListener listener;
    private String tag;

    public SinglePushChannel(String channelName, PushListener listener) {

        tag = "Push Channel(" + channelName + ")";
        Logger.info(this, tag, " SinglePushChannel");

        this.listener = listener;
        channel = new PushChannel(channelName);

        IntentFilter intentFilter = channel.prepareIntentFilter();

        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                switch (PushChannel.getEventType(intent)) {
                    case Open:

                        Logger.info(this, tag, " channel open");

                        // Push notification connected, token received
                        token = PushChannel.getToken(intent);

                        // The token is stored first, so a listener that reads getToken during this
                        // call, as PushManager's registration does, gets the new value.
                        listener.onChannelOpened();

                        break;
                    case Error:
                        int errorCode = PushChannel.getErrorCode(intent, -1);

                        Logger.error(this, tag, " channel error " + errorCode);

                        // An error disconnects and queues a reconnect; a close only queues one,
                        // and a ping failure below disconnects without queuing anything.
                        disconnect();
                        pendingTasks.put(PendingTask.CONNECT, reconnectTask);
                        break;
                    case Close:

                        Logger.info(this, tag, " channel close");

                        pendingTasks.put(PendingTask.CONNECT, reconnectTask);
                        break;
                    case Message:

                        Logger.info(this, tag, " channel message received");

                        listener.onMessageReceived();
                        break;
                    case PingFail:

                        int pingFailCode = PushChannel.getPingFailCode(intent, -1);

                        Logger.error(this, tag, " channel ping fail " + pingFailCode);

                        disconnect();

                        break;
                    default:
                        break;
                }
            }
        };

        GDAndroid.getInstance().registerReceiver(receiver, intentFilter);
    }

    public void connect() {

        boolean channelUnavailable = !GDConnectivityManager.getActiveNetworkInfo().isPushChannelAvailable();

        if (channelUnavailable) {

            // Channel not possible now, schedule it as a pending task.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Runs after a 5 ms delay on the calling thread's looper, so connect must be
                    // called on a thread with a Looper. The task is only stored, and nothing
                    // retries until the pending map is flushed.
                    pendingTasks.put(PendingTask.CONNECT, reconnectTask);
                }
            }, 5);

        } else if (channel.getState() != PushChannelState.Open) {
            // Skipped when the channel is already open, so repeated connect calls leave a live
            // channel alone.
            Logger.info(this, tag, " channel connect issued");
            channel.connect();
        }
    }

    public void disconnect() {

        if (channel != null) {
            Logger.info(this, tag, "Disconnecting Pushchannel & unregister event listener..");

            channel.disconnect();
        }

    }

    public String getToken() {
        return token;
    }

    /**
     * Returns the shared static map itself, so a caller's puts and clears change what every
     * instance sees.
     */
    public final HashMap getPendingTasks() {
        return pendingTasks;
    }
}
