/*
 * Captures the arguments of a WhatsApp-thread request at construction; when onResult fires, it
 * hands them, with the returned WhatsappThreadResult, to the static MessageHelper2.createThread.
 * The stored callback goes in as that method's first argument.
 */
package com.sydera.myids.messaging.helper;

import android.content.Context;

import com.sydera.myids.messaging.network.model.WhatsappThreadResult;

import listener.WhatsappThreadListener;

public final class WhatsappThreadCallback implements WhatsappThreadListener {
    public final MessageHelper2 callback;
    public final Context context;
    /**
     * Held as a primitive long, unlike the nullable Long that WhatsappThreadApi takes, so a null
     * device number cannot be stored here.
     */
    public final long deviceNumber;
    public final long identity;
    public final int messageCount;
    public final String receiver;
    public final String sipPassword;
    public final int threadType;
    public final String ver;

    public WhatsappThreadCallback(MessageHelper2 callback, Context context, int threadType, long deviceNumber, String sipPassword, String receiver, String ver, long identity, int messageCount) {
        this.callback = callback;
        this.context = context;
        this.threadType = threadType;
        this.deviceNumber = deviceNumber;
        this.sipPassword = sipPassword;
        this.receiver = receiver;
        this.ver = ver;
        this.identity = identity;
        this.messageCount = messageCount;
    }

    @Override
    public final void onResult(WhatsappThreadResult whatsappThreadResult) {
        // Keep this order in step with createThread's parameters, since swapping any of the three
        // Strings or the two longs would still compile.
        MessageHelper2.createThread(callback, context, this.threadType, deviceNumber, sipPassword, receiver, ver, identity, messageCount, whatsappThreadResult);
    }
}
