/*
 * Frame that hosts the certificate expiration badge; callers find it in an activity's layout by
 * its id, and it hands out the badge child it looks up after inflation.
 */
package com.solmetro.launcher.certificates.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solmetro.launcher.R;

public class CertificatesMarkView extends FrameLayout {
    CertificatesExpirationBadgeView badgeView;

    public CertificatesMarkView(Context context) {
        super(context);
    }

    public CertificatesMarkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CertificatesMarkView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public static CertificatesMarkView fromActivity(Activity activity){
        // Returns null when the activity's current layout has no view with this id.
        return (CertificatesMarkView) activity.findViewById(R.id.certificates_mark_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Stays null until inflation finishes, so getCertBadge has a value only after this runs.
        badgeView = (CertificatesExpirationBadgeView) findViewById(R.id.certificates_badge);
    }

    @NonNull
    public CertificatesExpirationBadgeView getCertBadge() {
        return badgeView;
    }
}
