package com.solmetro.gd.ndkproxy.ui.data;

import android.content.Context;

import com.solmetro.gd.ndkproxy.ui.BBUIType;
import com.solmetro.gd.ndkproxy.ui.data.base.BaseUI;
import com.solmetro.gd.ui.GDStartingView;
import com.solmetro.gd.ui.ViewCustomizer;
import com.solmetro.gd.ui.ViewInteractor;
import com.solmetro.gd.ui.base_ui.GDView;

/**
 * <pre>
 * Wrapper class that allows to create the starting UI view.
 *
 * {@link #mDynamicsBackgroundEnabled} indicates if animated background enabled or not.
 * </pre>
 */
public class DynamicsBackgroundUI extends BaseUI {

    /**
     * Indicates if animated background enabled or not
     */
    private boolean mDynamicsBackgroundEnabled;

    /**
     * By default animated background is enabled
     */
    public DynamicsBackgroundUI() {
        this(true);
    }

    /**
     * {@link #mDynamicsBackgroundEnabled}
     */
    public DynamicsBackgroundUI(boolean dynamicsBackgroundEnabled) {
        // The handle is always 0 here, unlike BBD3rdPartyKeyboardBlock, which takes its handle
        // from the caller.
        super(BBUIType.UI_STARTING_WINDOW, 0);
        mDynamicsBackgroundEnabled = dynamicsBackgroundEnabled;
    }

    @Override
    public GDView createView(Context context, ViewInteractor interactor, ViewCustomizer customizer) {
        // The flag is set only in the constructor, so every view built from this instance gets the
        // same background setting.
        return new GDStartingView(context, interactor, customizer, mDynamicsBackgroundEnabled);
    }
}
