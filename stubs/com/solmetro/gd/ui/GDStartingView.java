// Stand-in for the secure container runtime's starting screen (shown while the container opens),
// which only the runtime asks for: an empty screen; the stand-in draws no animated background.
package com.solmetro.gd.ui;

import android.annotation.SuppressLint;
import android.content.Context;

import com.solmetro.gd.ui.base_ui.GDView;

@SuppressLint("ViewConstructor")
public class GDStartingView extends GDView {

    public GDStartingView(Context context, ViewInteractor interactor, ViewCustomizer customizer, boolean dynamicsBackgroundEnabled) {
        super(context, interactor, customizer);
    }
}
