package com.solmetro.launcher.layout;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Builds the frame that is laid over an activity's content to hold the launcher button, and the
 * layout params of views added to it. Children are placed by their top/start margins.
 */
public class LayoutHelper {

    public ViewGroup createContainer(Activity activity) {
        return new FrameLayout(activity);
    }

    public ViewGroup.LayoutParams createLayoutParams(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }
}
