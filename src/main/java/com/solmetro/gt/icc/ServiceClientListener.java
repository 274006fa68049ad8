/*
 * Client-side callbacks through which the ICC manager reports connection setup, incoming replies
 * and attachment transfer, and asks for outgoing attachment data. Parameters typed GTInteger are
 * out-values that the listener may set for the caller.
 */
package com.solmetro.gt.icc;

import android.os.Bundle;

import com.solmetro.gt.util.ByteArrayBuffer;

/**
 * Client-side callbacks of the ICC manager: connection setup, replies and attachment transfer.
 */
public interface ServiceClientListener {
    /**
     * enterpriseUserNumber is a GTInteger so the listener can return a number through it alongside
     * the boolean result.
     */
    boolean onReadyToConnect(String application, ByteArrayBuffer certificate, ByteArrayBuffer key, ByteArrayBuffer metadata, GTInteger enterpriseUserNumber);
    boolean onConnected(String application, byte[] connectedCertificate, byte[] expectedCertificate, boolean enterpriseUserMatch);
    void onConnectionError(String application, int code, String message, String requestID);
    boolean verifyEnterpriseUserNumber(byte[] certificate);
    void onReceiveMessage(String application, Bundle params, String[] attachments, String requestID);
    void onMessageSent(String application, String requestID, String[] attachments);
    void onReceivingAttachments(String application, int numberOfAttachments, String requestID);
    void onReceivingAttachmentFile(String application, String fileName, long fileSize, String requestID);
    boolean onReceiveAttachmentData(byte[] data, int length, String fileName, boolean finalBlock, String requestID);
    /**
     * length and totalLength are GTInteger, so the listener can set them for the caller.
     */
    boolean onReadyToSendAttachmentData(byte[] data, GTInteger length, String fileName, GTInteger totalLength, boolean isFinished, String requestID);
}
