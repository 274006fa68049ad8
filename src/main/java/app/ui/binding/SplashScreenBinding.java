/*
 * Binds the splash layout: one required ImageView found by the brand_image ID, and the
 * RelativeLayout root. The root is stored both as getRoot's value and as the container field.
 * inflate creates the layout and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.moviusgood.R;

/**
 * Viewbinder over splash_screen_layout.xml
 */
public final class SplashScreenBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout root;

    @NonNull public final ImageView brandImage;

    /** The root layout itself, exposed as a field. */
    @NonNull public final RelativeLayout container;

    private SplashScreenBinding(
            @NonNull RelativeLayout root,
            @NonNull ImageView brandImage,
            @NonNull RelativeLayout container) {
        this.root = root;
        this.brandImage = brandImage;
        this.container = container;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SplashScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching so the layout root reaches bind. attachToParent true needs a
        // non-null parent, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.splash_screen_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SplashScreenBinding bind(@NonNull View view) {
        int id;

        id = R.id.brand_image;
        // A view of another type under brand_image throws ClassCastException here, rather than the
        // missing-view NullPointerException.
        ImageView brandImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (brandImage == null) {
            throw new NullPointerException(getMissing(view, id));
        }

        // Cast after the lookup, so a missing brand_image is reported before a wrong root type
        // would throw ClassCastException.
        RelativeLayout container = (RelativeLayout) view;

        return new SplashScreenBinding(
                container,
                brandImage,
                container);
    }

    @NonNull
    private static String getMissing(View v, int id) {
        // Converts the ID into its full resource name so the exception message names the missing
        // view instead of a bare number.
        return "Missing required view with ID: " + v.getResources().getResourceName(id);
    }
}
