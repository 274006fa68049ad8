package com.solmetro.gt.MDMConsumer;

/**
 * Told whether the MDM agent reported MDM as on with a status signed by one of the given
 * certificates (index of that certificate, -1 for none).
 */
public interface MDMConsumerListener {
    void onResult(boolean mdmOn, int certificateIndex, boolean error, String errorReason);
}
