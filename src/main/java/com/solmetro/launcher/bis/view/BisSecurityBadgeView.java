/*
 * Badge view that maps each security status to two drawable resources, one for the badge icon and
 * one for the oval behind it. Both maps return 0 for any status other than LOW, MEDIUM, HIGH,
 * CRITICAL and UNKNOWN, and the create methods turn 0 into a null drawable, which clears that
 * image. The child images are looked up when inflation finishes, so the view has to come from a
 * layout that contains badge_icon and badge_oval_icon before a model is set.
 */
package com.solmetro.launcher.bis.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solmetro.launcher.R;
import com.solmetro.launcher.badge.view.BaseBadgeView;
import com.solmetro.launcher.util.Logger;

import status.BadgeStatus;

public class BisSecurityBadgeView extends BaseBadgeView
{
    public BisSecurityBadgeView( @NonNull Context context )
    {
        super( context );
    }

    public BisSecurityBadgeView( @NonNull Context context, @Nullable AttributeSet attrs )
    {
        super( context, attrs );
    }

    public BisSecurityBadgeView( @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr )
    {
        super( context, attrs, defStyleAttr );
    }

    public BisSecurityBadgeView( @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                                 int defStyleRes )
    {
        super( context, attrs, defStyleAttr, defStyleRes );
    }

    /**
     * This switch and the oval switch below cover the same five statuses; a status added to only
     * one of them gets a badge without an oval, or the other way round.
     */
    private static int getSecurityIconId( BadgeStatus status )
    {
        Logger.d( "BisSecurityBadgeView", "LAUNCHER_LIB STATUS_BADGE", "getSecurityIconId , status:" + status );
        switch ( status )
        {
            case LOW:
                return R.drawable.ic_security_low;
            case MEDIUM:
                return R.drawable.ic_security_medium;
            case HIGH:
                return R.drawable.ic_security_high;
            case CRITICAL:
                return R.drawable.ic_security_critical;
            case UNKNOWN:
                return R.drawable.ic_security_unknown;
            default:
                // NONE, or any other status that is not listed, ends here; 0 then becomes a null
                // drawable in createBadgeDrawable.
                return 0;
        }
    }

    private static int getSecurityOvalIconId( BadgeStatus status )
    {
        Logger.d( "BisSecurityBadgeView", "LAUNCHER_LIB STATUS_BADGE",
                "getSecurityOvalIconId , status:" + status );
        switch ( status )
        {
            case LOW:
                return R.drawable.ic_security_oval_low;
            case MEDIUM:
                return R.drawable.ic_security_oval_medium;
            case HIGH:
                return R.drawable.ic_security_oval_high;
            case CRITICAL:
                return R.drawable.ic_security_oval_critical;
            case UNKNOWN:
                return R.drawable.ic_security_oval_unknown;
            default:
                return 0;
        }
    }

    @Override
    protected Drawable createBadgeDrawable( Context context, BadgeStatus status )
    {
        int id = getSecurityIconId( status );
        // 0 is not a valid resource id, so it serves as the no-icon marker, and null clears the
        // image.
        return id == 0 ? null : context.getDrawable( id );
    }

    @Override
    protected Drawable createOvalDrawable( Context context, BadgeStatus status )
    {
        int id = getSecurityOvalIconId( status );
        return id == 0 ? null : context.getDrawable( id );
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // These assign the protected fields that BaseBadgeView's updateViews and callbacks use, so
        // setModel must not run before this point.
        badgeIcon = (ImageView) findViewById( R.id.badge_icon );
        ovalIcon = (ImageView) findViewById( R.id.badge_oval_icon );
    }
}
