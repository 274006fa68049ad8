/*
 * Shows a short toast whose text is the string resource messageId, over the given activity.
 */
package com.solmetro.launcher.util;

import android.app.Activity;
import android.widget.Toast;

public abstract class ToastUtils {

    public static void showErrorToast(Activity activity, int messageId) {
        Toast.makeText(activity, messageId, Toast.LENGTH_SHORT).show();
    }
}
