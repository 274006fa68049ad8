package com.solmetro.gt.icc;

/**
 * Told after a side-channel command went out, with the side channel's result code (1 sent).
 */
public interface OnSideChannelDataSentListener {
    void onSideChannelDataSent(String application, IccCommand command, int result);
}
