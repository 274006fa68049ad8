package com.solmetro.gt.interdevice_icc;

import com.solmetro.gt.icc.IccCommand;

/** Told the result of an inter-device send: 1 when the link took the message, else its error. */
public interface InterDeviceMessageListener {
    void onMessageSentResult(IccCommand type, int result);
}
