// Stand-in for the secure container runtime's push channel (served by the management server's
// push infrastructure). connect opens the channel at once and hands out a token of its own; the
// events reach the receivers registered with GDAndroid for prepareIntentFilter's action.
package com.solmetro.gd.push;

import android.content.Intent;
import android.content.IntentFilter;

import com.solmetro.gd.GDAndroid;

import java.util.UUID;

public class PushChannel {
    public enum EventType {
        Open,
        Close,
        Error,
        Message,
        PingFail
    }

    private static final String ACTION = "com.solmetro.gd.push.EVENT.";
    private static final String EXTRA_EVENT = "event";
    private static final String EXTRA_TOKEN = "token";
    private static final String EXTRA_ERROR = "error";
    private static final String EXTRA_MESSAGE = "message";
    private static final String EXTRA_PING_FAIL = "pingFail";

    private final String channelId;
    private String token;
    private PushChannelState state = PushChannelState.None;

    public PushChannel(String channelId) {
        this.channelId = channelId;
    }

    public IntentFilter prepareIntentFilter() {
        return new IntentFilter(ACTION + channelId);
    }

    public PushChannelState getState() {
        return state;
    }

    public void connect() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        state = PushChannelState.Open;
        send(EventType.Open);
    }

    public void disconnect() {
        state = PushChannelState.Closed;
        send(EventType.Close);
    }

    private void send(EventType type) {
        Intent intent = new Intent(ACTION + channelId);
        intent.putExtra(EXTRA_EVENT, type.name());
        intent.putExtra(EXTRA_TOKEN, token);
        GDAndroid.getInstance().sendNotice(intent);
    }

    public static EventType getEventType(Intent intent) {
        return EventType.valueOf(intent.getStringExtra(EXTRA_EVENT));
    }

    public static String getToken(Intent intent) {
        return intent.getStringExtra(EXTRA_TOKEN);
    }

    public static int getErrorCode(Intent intent, int defaultValue) {
        return intent.getIntExtra(EXTRA_ERROR, defaultValue);
    }

    public static String getMessage(Intent intent) {
        return intent.getStringExtra(EXTRA_MESSAGE);
    }

    public static int getPingFailCode(Intent intent, int defaultValue) {
        return intent.getIntExtra(EXTRA_PING_FAIL, defaultValue);
    }
}
