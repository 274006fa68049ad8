package com.solmetro.gt.icc;

/**
 * The app side the ICC layer asks to come to the foreground (FRONT requests).
 */
public interface AppControl {
    void becomeForeground(FrontParams params);
}
