package com.solmetro.gt.interdevice_icc.data;

import com.solmetro.gt.icc.GTBox;

/** An ICC data message between devices: its kind and the fields parsed from its parameter frame. */
public final class InterDeviceDataMessage {
    public enum MessageType {
        ERequest,
        EResponse,
        EError
    }

    /** Filled by IccJsonCommandProcessor.parseMessageObject; mCode stays Integer.MIN_VALUE unless the message is an error. */
    public static final class MessageParameters {
        public final GTBox<String> mServiceID = new GTBox<String>(null);
        public final GTBox<String> mRequestID = new GTBox<String>(null);
        public final GTBox<String> mVersion = new GTBox<String>(null);
        public final GTBox<String> mMessage = new GTBox<String>(null);
        public final GTBox<String> mMethod = new GTBox<String>(null);
        public final GTBox<Object> mParamsHolder = new GTBox<Object>(null);
        public final GTBox<String> mType = new GTBox<String>(null);
        public final GTBox<Integer> mCode = new GTBox<Integer>(Integer.MIN_VALUE);
        public final GTBox<Boolean> mCustomCode = new GTBox<Boolean>(false);
    }

    private InterDeviceDataMessage() {
    }
}
