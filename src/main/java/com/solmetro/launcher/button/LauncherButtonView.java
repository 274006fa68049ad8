/*
 * Launcher button made of an image button and an embedded badge view, driven by a
 * LauncherButtonViewModel. The model sets the alpha of the whole view and a status; that status,
 * the badge's visibility and the model's content type together choose the button's accessibility
 * content description. Badge visibility changes refresh the same description through a listener
 * installed after inflation, so the description follows both the model status and the badge scale.
 * Click and touch listeners set on this view are passed on to the inner image button.
 */
package com.solmetro.launcher.button;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solmetro.launcher.R;
import com.solmetro.launcher.badge.view.BaseBadgeView;

import status.BadgeStatus;

public class LauncherButtonView extends FrameLayout implements LauncherButtonViewModel.ButtonListener
{
    private LauncherButtonViewModel model;
    private BaseBadgeView badgeView;

    private ImageButton button;

    public LauncherButtonView( @NonNull Context context )
    {
        super( context );
    }

    public LauncherButtonView( @NonNull Context context, @Nullable AttributeSet attrs )
    {
        super( context, attrs );
    }

    public LauncherButtonView( @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr )
    {
        super( context, attrs, defStyleAttr );
    }

    public LauncherButtonView( @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                               int defStyleRes )
    {
        super( context, attrs, defStyleAttr, defStyleRes );
    }

    /**
     * Returns null when the activity has no view with this id.
     */
    public static LauncherButtonView findInActivity( Activity activity )
    {
        return (LauncherButtonView) activity.findViewById( R.id.launcher_button );
    }

    /**
     * With attachToRoot false, root only supplies layout parameters; the caller has to add the
     * returned view itself.
     */
    public static LauncherButtonView inflate( Context context, ViewGroup root )
    {
        return (LauncherButtonView) LayoutInflater.from( context )
                .inflate( R.layout.launcher_button, root, false );
    }

    private void updateFromModel()
    {
        if ( this.model == null )
        {
            return;
        }
        // Alpha applies to the whole frame, badge included.
        this.setAlpha( this.model.getButtonAlpha() );
        setupContentDescription( this.model.getStatus() );
    }

    /**
     * The status-specific text appears only when the status is not NONE, the badge is visible and
     * the content type is CERTIFICATE_STATUS; for example, status HIGH with a badge scaled to 0
     * gets the generic text. This needs badgeView set by onFinishInflate, and model set when the
     * first branch is taken.
     */
    private void setupContentDescription( @NonNull BadgeStatus badgeStatus )
    {
        if ( badgeStatus != BadgeStatus.NONE && this.badgeView.isVisible() )
        {
            switch ( model.getContentType() )
            {
                case CERTIFICATE_STATUS:
                    // The status label is formatted into the string resource.
                    this.button.setContentDescription( getContext().getString(
                            R.string.launcher_button_status_description,
                            badgeStatus.getLabel() ) );
                    break;
                default:
                    this.button.setContentDescription(
                            getContext().getString( R.string.launcher_button_description ) );
                    break;
            }
        }
        else
        {
            this.button.setContentDescription(
                    getContext().getString( R.string.launcher_button_description ) );
        }
    }

    @Override
    public void onStatusChanged( BadgeStatus status )
    {
        // The content type comes from the model, which setStatus has already updated before it
        // calls this.
        setupContentDescription( status );
    }

    @Override
    public void onAlphaChanged( float alpha )
    {
        this.setAlpha( alpha );
    }

    public BaseBadgeView getBisBadge()
    {
        return this.badgeView;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        this.badgeView = (BaseBadgeView) findViewById( R.id.bis_badge );
        this.button = (ImageButton) findViewById( R.id.launcher_button_image );

        // Badge scale changes do not pass through this view's model, so the badge's own visibility
        // callback triggers the description refresh.
        this.badgeView.setOnBadgeVisibilityListener( new BaseBadgeView.BadgeVisibilityListener()
        {
            @Override
            public void onVisibilityChanged()
            {
                // The badge can lay out before setModel is called, so a missing model skips the
                // refresh.
                if ( LauncherButtonView.this.model != null )
                {
                    setupContentDescription( LauncherButtonView.this.model.getStatus() );
                }
            }
        } );
    }

    public void setButtonImageDrawable( Drawable drawable )
    {
        button.setImageDrawable( drawable );
    }

    public void setButtonImageDrawable( StateListDrawable stateListDrawable )
    {
        button.setImageDrawable( stateListDrawable );
    }

    public void setButtonImageResource( int resourceId )
    {
        button.setImageResource( resourceId );
    }

    /**
     * Registers as the listener, then pulls the current alpha and status, because the model only
     * pushes later changes.
     */
    public void setModel( @NonNull LauncherButtonViewModel model )
    {
        this.model = model;
        this.model.setListener( this );
        updateFromModel();
    }

    /**
     * The listener goes to the inner image button, which receives the taps, and not to this frame.
     */
    @Override
    public void setOnClickListener( @Nullable View.OnClickListener onClickListener )
    {
        button.setOnClickListener( onClickListener );
    }

    @Override
    @SuppressLint( "ClickableViewAccessibility" )
    public void setOnTouchListener( View.OnTouchListener onTouchListener )
    {
        button.setOnTouchListener( onTouchListener );
    }
}
