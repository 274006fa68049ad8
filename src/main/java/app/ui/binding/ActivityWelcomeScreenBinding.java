/*
 * Wraps the activity_welcome_screen layout, whose root must be a FrameLayout, in a ViewBinding.
 * inflate and inflateAndAttach both end in bind, which only null-checks and casts the root, since
 * no child view is looked up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sydera.moviusgood.R;

import java.util.Objects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ActivityWelcomeScreenBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    private ActivityWelcomeScreenBinding(@NonNull FrameLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityWelcomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static ActivityWelcomeScreenBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater give the root layout params from
        // parent without attaching it. Attaching happens below only when asked, so attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_welcome_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWelcomeScreenBinding bind(@NonNull View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        return new ActivityWelcomeScreenBinding((FrameLayout) rootView);
    }
}
