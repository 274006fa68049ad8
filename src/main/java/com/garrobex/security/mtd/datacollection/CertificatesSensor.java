/*
 * Reads the device's CA certificate store, turns each certificate into PEM text and keeps the list
 * only when the store's contents differ from the last non-empty read. collect and report share the
 * certificate list and the snapshot strings under the instance lock. The background task from
 * createTask always runs them in that order. report sends the list twice under
 * "deviceCACertificates" and then empties it, so each change is reported once.
 */
package com.garrobex.security.mtd.datacollection;

import com.solmetro.gd.util.DebugLog;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Enumeration;
import java.util.HashMap;

/**
 * Sensor that is responsible for certificates
 */
class CertificatesSensor extends PollingSensor {
    private static CertificatesSensor instance = null;
    /**
     * Concatenated PEM text of the last store read that differed from the one before it; starts
     * empty.
     */
    private String lastSnapshot;
    private String currentSnapshot;
    /**
     * PEM strings waiting to be sent; emptied by report and by any collect that finds no change.
     */
    private ArrayList certificates;

    private CertificatesSensor() {
        sensorType = SensorType.CA_CERTIFICATES_SENSOR.getCode();
        lastSnapshot = "";
        currentSnapshot = "";
        certificates = new ArrayList();
    }

    static CertificatesSensor getInstance() {
        if (instance == null) {
            instance = new CertificatesSensor();
        }
        return instance;
    }

    /**
     * Wraps each value in its own map under the single key "certificateData", keeping the input
     * order.
     */
    private ArrayList toCertificateMaps(Object[] certificates) {
        ArrayList certificateMaps = new ArrayList();
        for (Object certificateData : certificates) {
            HashMap certificateEntry = new HashMap();
            certificateEntry.put("certificateData", String.valueOf(certificateData));
            certificateMaps.add(certificateEntry);
        }
        return certificateMaps;
    }

    @Override
    public void collect() {
        DebugLog.logError(new Throwable(), "DCCC", "");
        if (started) {
            // The list and snapshot are reset before reading, so a read that fails leaves nothing
            // from an earlier pass behind.
            super.collect();
            synchronized (this) {
                certificates = new ArrayList();
                currentSnapshot = "";
            }
            try {
                KeyStore keyStore = KeyStore.getInstance("AndroidCAStore");
                if (null != keyStore) {
                    // "AndroidCAStore" needs no stream or password, so load is given nulls.
                    keyStore.load(null, null);
                    Enumeration<String> aliases = keyStore.aliases();

                    StringBuilder strBld = new StringBuilder();
                    while (aliases.hasMoreElements()) {
                        X509Certificate key = (X509Certificate) keyStore.getCertificate(aliases.nextElement());
                        byte[] certificateData = key.getEncoded();
                        // The MIME encoder breaks the Base64 into lines of 76 characters separated
                        // by "\r\n", between the usual BEGIN and END lines.
                        String derString = "-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder().encodeToString(certificateData) + "\n" + "-----END CERTIFICATE-----";
                        certificates.add(derString);
                        strBld.append(derString);
                    }
                    currentSnapshot = strBld.toString();
                }
            } catch (IOException | KeyStoreException | CertificateException | NoSuchAlgorithmException | ArrayIndexOutOfBoundsException e) {
                DebugLog.logException("DCCC", "", e);
            }
            synchronized (this) {
                // If reading threw before the snapshot was set, the snapshot is still empty and
                // the partly filled list is dropped here. The same happens when the store is
                // unchanged. Because lastSnapshot starts empty, the first successful non-empty
                // read is always kept.
                if (currentSnapshot.length() > 0 && !currentSnapshot.equals(lastSnapshot)) {
                    lastSnapshot = currentSnapshot;
                } else {
                    certificates = new ArrayList();
                }
            }
        }
    }

    @Override
    public void report() {
        DebugLog.logError(new Throwable(), "DCCC", "");
        // derStrings stays null and isStarted stays false when the list is empty, so nothing is
        // sent in that case.
        String[] derStrings = null;
        boolean isStarted = false;
        synchronized (this) {
            if (!this.certificates.isEmpty()) {
                isStarted = started;
                derStrings = new String[certificates.size()];
                certificates.toArray(derStrings);
            }
        }
        if (isStarted) {
            // Sends the raw PEM strings and then the same strings as certificateData maps, both
            // under the same key and timestamp.
            dataSink.putArray(this.lastUpdateTime, "deviceCACertificates", derStrings);
            ArrayList certificateMaps = toCertificateMaps(derStrings);
            dataSink.putArray(this.lastUpdateTime, "deviceCACertificates", certificateMaps.toArray());
            synchronized (this) {
                // Emptying the list after sending means a second report with no collect in between
                // sends nothing.
                certificates = new ArrayList();
                lastReportTime = this.lastUpdateTime;
            }
        }
    }

    @Override
    public SensorListenerTask createTask() {
        return new CertificatesTask(this);
    }

    /**
     * Adds nothing to SensorListenerTask; it only ties a task to this sensor.
     */
    private static class CertificatesTask extends SensorListenerTask {
        private CertificatesTask(Sensor listener) {
            super(listener);
        }
    }
}
