/*
 * Shows the certificate expiry badge by turning a BadgeStatus into an icon drawable and an oval
 * backdrop drawable. BaseBadgeView calls the two create methods, and each maps the status to a
 * drawable resource id through a static lookup, returning null when the lookup yields 0. Only
 * BadgeStatus.MEDIUM has icons here, so every other status produces no drawable. The icon views
 * that the base class draws into are bound from the inflated layout in onFinishInflate.
 */
package com.solmetro.launcher.certificates.view;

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

public class CertificatesExpirationBadgeView extends BaseBadgeView {

    public CertificatesExpirationBadgeView(@NonNull Context context) {
        super(context);
    }

    public CertificatesExpirationBadgeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CertificatesExpirationBadgeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CertificatesExpirationBadgeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the inherited badgeIcon and ovalIcon fields; this has to wait until inflation,
        // because the child views with these ids do not exist earlier.
        badgeIcon = (ImageView) findViewById(R.id.badge_icon);
        ovalIcon = (ImageView) findViewById(R.id.badge_oval_icon);
    }

    @Override
    protected Drawable createBadgeDrawable(Context context, BadgeStatus badgeStatus) {
        int iconId = CertificatesExpirationBadgeView.getSecurityIconId(badgeStatus);

        // 0 marks a status with no icon, so the badge gets no drawable rather than a resource
        // lookup.
        if (iconId == 0)
            return null;

        return context.getDrawable(iconId);
    }

    @Override
    protected Drawable createOvalDrawable(Context context, BadgeStatus badgeStatus) {
        int ovalIconId = CertificatesExpirationBadgeView.getSecurityOvalIconId(badgeStatus);

        if (ovalIconId == 0)
            return null;

        return context.getDrawable(ovalIconId);
    }

    private static int getSecurityIconId(BadgeStatus status){
        Logger.logWithMarker("CertificatesExpirationBadgeView", "LAUNCHER_LIB LCERT","getSecurityIconId , status:"+status);
        // Example: MEDIUM gives ic_security_medium; any other status, including null, falls
        // through to 0.
        if(status == BadgeStatus.MEDIUM) {
            return R.drawable.ic_security_medium;
        } else
            return 0;
    }
    private static int getSecurityOvalIconId(BadgeStatus status){

        Logger.logWithMarker("CertificatesExpirationBadgeView", "LAUNCHER_LIB LCERT","getSecurityOvalIconId , status:"+status);

        if(status == BadgeStatus.MEDIUM) {
            return R.drawable.ic_security_oval_medium;
        } else
            return 0;
    }
}
