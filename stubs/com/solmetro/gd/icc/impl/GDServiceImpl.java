// Stand-in for the secure container runtime's service side: the IccManager's service listener,
// answering connection requests with this container's ICC certificate and handing received
// requests (service, version, method, params, attachments) to the app's GDServiceListener on the
// main thread.
package com.solmetro.gd.icc.impl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.solmetro.gd.icc.GDService;
import com.solmetro.gd.icc.GDServiceListener;
import com.solmetro.gt.icc.GTInteger;
import com.solmetro.gt.icc.ServiceListener;
import com.solmetro.gt.util.ByteArrayBuffer;

public final class GDServiceImpl implements ServiceListener {
    private static final GDServiceImpl INSTANCE = new GDServiceImpl();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static GDServiceImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean onReceivedConnectionRequest(String application, ByteArrayBuffer certificate, ByteArrayBuffer nonce,
            ByteArrayBuffer metadata, GTInteger enterpriseUserNumber) {
        if (GDService.getServiceListener() == null) {
            return false;
        }
        certificate.write(GDServiceClientImpl.containerCertificate(), 0, GDServiceClientImpl.containerCertificate().length);
        return true;
    }

    @Override
    public boolean onConnected(String application, byte[] presentedCertificate, byte[] expectedCertificate, boolean enterpriseUserMatch) {
        return GDService.getServiceListener() != null;
    }

    @Override
    public void onConnectionError(String application, int code, String requestID, String message) {
    }

    @Override
    public boolean onReceiveAttachmentData(byte[] data, int length, String fileName, boolean firstChunk, String requestID) {
        return true;
    }

    @Override
    public boolean onReadyToSendAttachmentData(byte[] bytes, GTInteger length, String fileName, GTInteger totalLength, boolean isNewFile, String requestID) {
        return false;
    }

    @Override
    public void onMessageSent(final String application, final String requestID, final String[] attachments) {
        final GDServiceListener listener = GDService.getServiceListener();
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMessageSent(GDServiceClientImpl.appId(application), requestID, attachments);
                }
            });
        }
    }

    @Override
    public void onReceiveMessage(final String application, final String service, final String version, final String method, final Bundle params,
            final String[] attachments, final String requestID) {
        final GDServiceListener listener = GDService.getServiceListener();
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onReceiveMessage(GDServiceClientImpl.appId(application), GDServiceClientImpl.orEmpty(service),
                            GDServiceClientImpl.orEmpty(version), GDServiceClientImpl.orEmpty(method), GDServiceClientImpl.paramsOf(params),
                            attachments == null ? new String[0] : attachments, GDServiceClientImpl.orEmpty(requestID));
                }
            });
        }
    }

    @Override
    public void onReceivingAttachmentFile(final String application, final String fileName, final long fileSize, final String requestID) {
        final GDServiceListener listener = GDService.getServiceListener();
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onReceivingAttachmentFile(GDServiceClientImpl.appId(application), fileName, fileSize, requestID);
                }
            });
        }
    }

    @Override
    public void onReceivingAttachments(final String application, final int count, final String requestID) {
        final GDServiceListener listener = GDService.getServiceListener();
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onReceivingAttachments(GDServiceClientImpl.appId(application), count, requestID);
                }
            });
        }
    }

    @Override
    public boolean verifyEnterpriseUserNumber(byte[] certificate) {
        return true;
    }
}
