/*
 * Wraps the root of R.layout.onboarding_splash_screen, which this class requires to be a
 * FrameLayout. The binding exposes no child fields, only getRoot. bind therefore performs no id
 * lookups and cannot report a missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sydera.moviusgood.R;

public final class OnboardingSplashScreenBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private OnboardingSplashScreenBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OnboardingSplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OnboardingSplashScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaches to parent only when attachToParent is true, which then requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.onboarding_splash_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OnboardingSplashScreenBinding bind(@NonNull View rootView) {
        // An explicit null check, so a null root fails with the message "rootView" instead of
        // inside the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws a ClassCastException if the root is not a FrameLayout.
        return new OnboardingSplashScreenBinding((FrameLayout) rootView);
    }
}
