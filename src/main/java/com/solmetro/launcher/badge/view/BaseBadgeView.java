/*
 * Frame view that mirrors one BadgeViewModel onto two child images: the badge icon, whose scale it
 * follows, and the oval icon, whose alpha it follows. It registers itself as the model's listener
 * in setModel and again on attach, copies the whole model state in updateViews, then applies each
 * later change as the model reports it. Subclasses choose the drawable for each status and must
 * assign badgeIcon and ovalIcon before a model is bound, because updateViews and the callbacks use
 * them without null checks. Layout passes and scale changes are passed on to an optional
 * visibility listener.
 */
package com.solmetro.launcher.badge.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solmetro.launcher.badge.model.BadgeViewModel;

import status.BadgeListener;
import status.BadgeStatus;

public abstract class BaseBadgeView extends FrameLayout implements BadgeListener
{
    public interface BadgeVisibilityListener
    {
        void onVisibilityChanged();
    }

    private BadgeViewModel model;
    private BadgeVisibilityListener visibilityListener;

    /**
     * Subclasses assign these two images, for example after inflation.
     */
    protected ImageView badgeIcon;
    protected ImageView ovalIcon;

    public BaseBadgeView(Context context)
    {
        super( context );
    }

    public BaseBadgeView( @NonNull Context context, @Nullable AttributeSet attrs )
    {
        super( context, attrs );
    }

    public BaseBadgeView( @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr )
    {
        super( context, attrs, defStyleAttr );
    }

    public BaseBadgeView( Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes )
    {
        super( context, attrs, defStyleAttr, defStyleRes );
    }

    /**
     * A null result clears the image, because it goes straight to setImageDrawable.
     */
    protected abstract Drawable createOvalDrawable( Context context, BadgeStatus status );

    protected abstract Drawable createBadgeDrawable( Context context, BadgeStatus status );

    @Nullable
    public BadgeViewModel getModel()
    {
        return this.model;
    }

    @Override
    protected void onLayout( boolean changed, int left, int top, int right, int bottom )
    {
        super.onLayout( changed, left, top, right, bottom );
        // Visibility is re-reported after every layout pass, so listeners can recheck it after
        // size or position changes.
        notifyVisibilityListener();
    }

    public void setModel( @NonNull BadgeViewModel model )
    {
        // Unhooks the previous model so that its later changes no longer reach this view.
        if ( this.model != null )
        {
            this.model.setListener( null );
        }
        this.model = model;
        this.model.setListener( this );
        // The model only pushes later changes, so its current state is pulled in at once.
        updateViews();
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        if ( this.model != null )
        {
            // Detaching clears the listener, so it is set again here, and the refresh picks up any
            // changes made while the view was detached.
            this.model.setListener( this );
            updateViews();
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Another view may have taken the model over; its listener stays.
        if ( this.model != null && this.model.getListener() == this )
        {
            this.model.setListener( null );
        }
        super.onDetachedFromWindow();
    }

    public void setOnBadgeVisibilityListener( BadgeVisibilityListener listener )
    {
        this.visibilityListener = listener;
    }

    private void notifyVisibilityListener()
    {
        if ( this.visibilityListener != null )
        {
            this.visibilityListener.onVisibilityChanged();
        }
    }

    /**
     * Visible means both badge scales are above zero, read from the image and not from the model;
     * for example, the shared model's initial scale of 0 and 0 gives false.
     */
    public boolean isVisible()
    {
        return this.badgeIcon.getScaleX() > 0 && this.badgeIcon.getScaleY() > 0;
    }

    private void updateViews()
    {
        if ( model == null )
        {
            return;
        }
        badgeIcon.setScaleX( model.getBadgeScaleX() );
        badgeIcon.setScaleY( model.getBadgeScaleY() );
        badgeIcon.setImageDrawable( createBadgeDrawable( getContext(), this.model.getStatus() ) );
        ovalIcon.setImageDrawable( createOvalDrawable( getContext(), this.model.getStatus() ) );
        ovalIcon.setAlpha( model.getOvalAlpha() );
    }

    /**
     * Only the two drawables are swapped here; scale and alpha keep their current values.
     */
    @Override
    public void onStatusChanged( BadgeStatus status )
    {
        badgeIcon.setImageDrawable( createBadgeDrawable( getContext(), status ) );
        ovalIcon.setImageDrawable( createOvalDrawable( getContext(), status ) );
    }

    @Override
    public void onAlphaChanged( float alpha )
    {
        ovalIcon.setAlpha( alpha );
    }

    @Override
    public void onScaleXChanged( float scaleX )
    {
        badgeIcon.setScaleX( scaleX );
        notifyVisibilityListener();
    }

    @Override
    public void onScaleYChanged( float scaleY )
    {
        badgeIcon.setScaleY( scaleY );
        notifyVisibilityListener();
    }
}
