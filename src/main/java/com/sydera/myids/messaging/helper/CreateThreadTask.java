package com.sydera.myids.messaging.helper;

import com.sydera.myids.messaging.proclet.MessageLogger;

import sender.AlphaNumericSender;

/**
 * Holds one MessageLogger.insertIncomingNewMessage call until run(); the final fields fix the
 * arguments at construction.
 */
public final class CreateThreadTask implements Runnable {
    public final AlphaNumericSender account;
    public final String body;
    public final String deviceNumber;
    public final String identity;
    public final boolean isSent;
    public final String receiver;
    public final String sender;
    public final String sipDomain;
    public final String sipPassword;
    public final String sipUser;
    public final String subject;
    public final String threadKey;
    public final String token;
    public final Long userId;
    public final String ver;

    /**
     * Most parameters are Strings, so swapping two still compiles; keep this order in step with
     * MessageLogger.insertIncomingNewMessage.
     */
    public CreateThreadTask(Long userId, AlphaNumericSender account, String sipPassword, String deviceNumber, String receiver, String identity, String ver, String token, boolean isSent, String sender, String body, String subject, String threadKey, String sipUser, String sipDomain) {
        this.userId = userId;
        this.account = account;
        this.sipPassword = sipPassword;
        this.deviceNumber = deviceNumber;
        this.receiver = receiver;
        this.identity = identity;
        this.ver = ver;
        this.token = token;
        this.isSent = isSent;
        this.sender = sender;
        this.body = body;
        this.subject = subject;
        this.threadKey = threadKey;
        this.sipUser = sipUser;
        this.sipDomain = sipDomain;
    }

    @Override
    public final void run() {
        // Follows constructor order, not field order; userId is not passed on.
        MessageLogger.Companion.getLogMessage().insertIncomingNewMessage(account, sipPassword, deviceNumber, receiver, identity, ver, token, isSent, sender, body, subject, threadKey, sipUser, sipDomain);
    }
}
