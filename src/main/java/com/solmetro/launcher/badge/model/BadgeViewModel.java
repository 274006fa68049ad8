/*
 * Holds one badge's status, X and Y scale and oval alpha, and reports each change to at most one
 * BadgeListener. Every setter stores the value before it notifies, so a listener that reads back
 * through the getters sees the new value. The shared INSTANCE starts with both scales at zero, so
 * a view bound to it shows no badge until something raises the scales.
 */
package com.solmetro.launcher.badge.model;

import androidx.annotation.Keep;

import com.solmetro.launcher.util.Logger;

import status.BadgeListener;
import status.BadgeStatus;

public class BadgeViewModel {
    private BadgeStatus status = BadgeStatus.NONE;
    private float badgeScaleX = 1f, badgeScaleY = 1f, ovalAlpha;
    /**
     * Only one listener is held; setting another replaces the first without telling it, and null
     * stops all callbacks.
     */
    private BadgeListener listener;

    public final static BadgeViewModel INSTANCE = new BadgeViewModel();
    static {
        // The static block runs after INSTANCE is built, so the shared instance starts at scale 0
        // while any instance made with new starts at scale 1.
        BadgeViewModel.INSTANCE.setBadgeScaleX( 0f );
        BadgeViewModel.INSTANCE.setBadgeScaleY( 0f );
    }

    public BadgeStatus getStatus() {
        return status;
    }

    public void setStatus(BadgeStatus status) {
        Logger.d("BadgeViewModel", "LAUNCHER_LIB STATUS_BADGE", "setStatus status:" + status);
        this.status = status;
        if (listener != null) {
            listener.onStatusChanged(status);
        }
    }
    
    public void setListener( BadgeListener listener )
    {
        this.listener = listener;
    }

    public BadgeListener getListener()
    {
        return listener;
    }

    @Keep
    public float getBadgeScaleX() {
        return badgeScaleX;
    }

    @Keep
    public float getBadgeScaleY() {
        return badgeScaleY;
    }

    @Keep
    public float getOvalAlpha() {
        return ovalAlpha;
    }

    @Keep
    public void setBadgeScaleX(float scaleX ) {
        badgeScaleX = scaleX;
        if ( listener != null )
        {
            listener.onScaleXChanged( scaleX );
        }
    }

    @Keep
    public void setBadgeScaleY(float scaleY ) {
        badgeScaleY = scaleY;
        if ( listener != null )
        {
            listener.onScaleYChanged( scaleY );
        }
    }

    @Keep
    public void setOvalAlpha(float alpha ) {
        ovalAlpha = alpha;
        if ( listener != null )
        {
            listener.onAlphaChanged( alpha );
        }
    }
}
