/*
 * Binds the welcome_splashscreen_layout layout, a LinearLayout root, to two required children: the
 * LinearLayout continue_with_signup and the TextView error_message_display. inflate and
 * inflateAndAttach inflate the layout and pass the root to bind, which finds both children or
 * throws, naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydera.moviusgood.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WelcomeSplashscreenBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout continueWithSignup;
    @NonNull
    public final TextView errorMessageDisplay;

    private WelcomeSplashscreenBinding(@NonNull LinearLayout rootLayout,
                                       @NonNull LinearLayout continueWithSignup,
                                       @NonNull TextView errorMessageDisplay) {
        this.rootLayout = rootLayout;
        this.continueWithSignup = continueWithSignup;
        this.errorMessageDisplay = errorMessageDisplay;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static WelcomeSplashscreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static WelcomeSplashscreenBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false gives the detached root layout params derived from
        // parent. addView below attaches it only when attachToParent is true, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.welcome_splashscreen_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WelcomeSplashscreenBinding bind(@NonNull View rootView) {
        // id names the lookup in progress. If continue_with_signup is absent,
        // error_message_display is never searched and id stays R.id.continue_with_signup.
        int id;
        missingId: {
            id = R.id.continue_with_signup;
            LinearLayout continueWithSignup = ViewBindings.findChildViewById(rootView, R.id.continue_with_signup);
            if (continueWithSignup != null) {
                id = R.id.error_message_display;
                TextView errorMessageDisplay = ViewBindings.findChildViewById(rootView, R.id.error_message_display);
                if (errorMessageDisplay != null) {
                    // The root cast throws ClassCastException if the layout's root is not a
                    // LinearLayout.
                    return new WelcomeSplashscreenBinding((LinearLayout) rootView, continueWithSignup, errorMessageDisplay);
                }
            }
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException, so callers never receive a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
