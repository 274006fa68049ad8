// Stand-in for the secure container runtime's UI controller (native in the runtime). Asked for the
// 3rd-party keyboard block, it makes the SDK's BBD3rdPartyKeyboardBlock screen and lays its view
// over the activity in front, as the runtime shows its screens; closing removes it.
package com.solmetro.gd.ndkproxy.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.solmetro.gd.ndkproxy.ui.data.BBD3rdPartyKeyboardBlock;
import com.solmetro.gd.ui.GDCustomizedUI;
import com.solmetro.gd.ui.ViewCustomizer;
import com.solmetro.gd.ui.ViewInteractor;
import com.solmetro.gd.ui_control.UniversalActivityController;

public final class CoreUI {
    private static volatile boolean keyboardBlockShown;
    private static long nextHandle = 1;
    private static View keyboardBlockView;

    private static final ViewCustomizer NOT_CUSTOMIZED = new ViewCustomizer() {
        @Override
        public GDCustomizedUI getGDCustomizedUI() {
            return new GDCustomizedUI(null);
        }
    };

    private CoreUI() {}

    public static void request3rdPartyKeyboardBlockUI() {
        keyboardBlockShown = true;
        onMainThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = UniversalActivityController.getInstance().getCurrentActivity();
                if (keyboardBlockView != null || activity == null) {
                    return;
                }
                BBD3rdPartyKeyboardBlock block = new BBD3rdPartyKeyboardBlock(nextHandle++);
                keyboardBlockView = block.createView(activity, new ViewInteractor() {}, NOT_CUSTOMIZED);
                activity.addContentView(keyboardBlockView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
    }

    public static void close3rdPartyKeyboardBlockUI() {
        keyboardBlockShown = false;
        onMainThread(new Runnable() {
            @Override
            public void run() {
                if (keyboardBlockView != null && keyboardBlockView.getParent() != null) {
                    ((ViewGroup) keyboardBlockView.getParent()).removeView(keyboardBlockView);
                }
                keyboardBlockView = null;
            }
        });
    }

    public static boolean is3rdPartyKeyboardBlockShown() {
        return keyboardBlockShown;
    }

    private static void onMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
