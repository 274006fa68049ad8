/*
 * Holds the launcher button's alpha, badge status and content type, and reports status and alpha
 * changes to one listener. Defaults are alpha 0.5, status NONE and content type
 * CERTIFICATE_STATUS.
 */
package com.solmetro.launcher.button;

import androidx.annotation.Keep;

import status.BadgeStatus;
import status.ContentType;

public class LauncherButtonViewModel
{
    private float buttonAlpha = 0.5f;
    private ButtonListener listener;
    private ContentType     contentType = ContentType.CERTIFICATE_STATUS;
    private BadgeStatus status = BadgeStatus.NONE;

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface ButtonListener
    {
        void onStatusChanged( BadgeStatus status );

        void onAlphaChanged( float alpha );
    }

    public BadgeStatus getStatus()
    {
        return this.status;
    }

    public void setListener( ButtonListener listener )
    {
        this.listener = listener;
    }

    public void setStatus( BadgeStatus status, ContentType contentType )
    {
        // The content type is stored before the listener runs, so a listener that calls
        // getContentType sees the new one.
        this.contentType = contentType;
        this.status = status;
        if ( listener != null )
        {
            listener.onStatusChanged( status );
        }
    }

    public ContentType getContentType()
    {
        return this.contentType;
    }

    @Keep
    public float getButtonAlpha()
    {
        return this.buttonAlpha;
    }

    @Keep
    public void setButtonAlpha( float alpha )
    {
        this.buttonAlpha = alpha;
        if ( listener != null )
        {
            listener.onAlphaChanged( alpha );
        }
    }
}
