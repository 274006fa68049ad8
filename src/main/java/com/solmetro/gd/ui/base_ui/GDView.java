package com.solmetro.gd.ui.base_ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.solmetro.gd.ui.ViewCustomizer;
import com.solmetro.gd.ui.ViewInteractor;

/**
 * Base of the views of the core screens: each fills itself from a layout and takes the app's
 * UI customization.
 */
public class GDView extends FrameLayout {

    protected final ViewInteractor mInteractor;
    protected final ViewCustomizer mCustomizer;

    public GDView(Context context, ViewInteractor interactor, ViewCustomizer customizer) {
        super(context);
        mInteractor = interactor;
        mCustomizer = customizer;
    }

    protected void inflateLayout(int layoutId, ViewGroup root) {
        LayoutInflater.from(getContext()).inflate(layoutId, root, true);
    }

    /**
     * Puts the screen's bottom button after the other parts of its group.
     */
    protected void rearrangeButton(Button button) {
        ViewGroup parent = (ViewGroup) button.getParent();
        if (parent != null && parent.indexOfChild(button) != parent.getChildCount() - 1) {
            parent.removeView(button);
            parent.addView(button);
        }
    }

    /**
     * Subclasses colour their own parts when the app customizes the screens.
     */
    protected void applyUICustomization() {
    }
}
