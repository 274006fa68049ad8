/*
 * Declares the callbacks a service-side party implements to hear about incoming connection
 * requests, completed or failed connections, sent and received messages, and attachment data
 * moving in both directions, plus a check on a user number given as raw bytes. Callers learn the
 * implementer's answer from the callbacks that return boolean.
 */
package com.solmetro.gt.icc;

import android.os.Bundle;

import com.solmetro.gt.util.ByteArrayBuffer;

public interface ServiceListener {
  public boolean onReceivedConnectionRequest(String requestingAppID, ByteArrayBuffer requestingAppCert, 
          ByteArrayBuffer requestingAppNonce, ByteArrayBuffer requestingAppMetadata, GTInteger errorStatus);
  public boolean onConnected(String sharedSecret, byte[] receivingAppCert, byte[] receivingAppNonce, boolean isServerApp);
  public void onConnectionError(String sharedSecret, int errorCode, String requestID, String possibleCauses);
  public boolean onReceiveAttachmentData(byte[] data, int length, String fileName, boolean firstChunk, String msgId);
  /**
   * Unlike onReceiveAttachmentData, which takes a plain int length, this callback receives length
   * and startPosition as GTInteger objects alongside the byte buffer.
   */
  public boolean onReadyToSendAttachmentData(byte[] bytes, GTInteger length, String fileName, GTInteger startPosition, boolean isNewFile, String msgId);
  public void onMessageSent(String msgId, String sharedSecret, String[] attachmentNames);
  public void onReceiveMessage(String msgID, String msgType, String msgText, String fileName, Bundle params, String[] attachmentNames, String sharedSecret);
  public void onReceivingAttachmentFile(String msgId, String fileName, long fileSize, String msgType);
  public void onReceivingAttachments(String fileName, int count, String msgID);
  public boolean verifyEnterpriseUserNumber(byte[] bytes); 
}
