package com.solmetro.gd.ndkproxy.ui.data.base;

import android.content.Context;

import com.solmetro.gd.ndkproxy.ui.BBUIType;
import com.solmetro.gd.ui.ViewCustomizer;
import com.solmetro.gd.ui.ViewInteractor;
import com.solmetro.gd.ui.base_ui.GDView;

/**
 * A screen of the core: it holds the texts the screen shows and builds the view for them.
 */
public abstract class BaseUI extends BBDUIObject {

    public BaseUI(BBUIType type, long handle) {
        super(type, handle);
    }

    /** Screens without a title, message or bottom button keep these null. */
    public String getLocalizedTitle() {
        return null;
    }

    public String getLocalizedMessage() {
        return null;
    }

    public String getLocalizedBottomButton() {
        return null;
    }

    public abstract GDView createView(Context context, ViewInteractor interactor, ViewCustomizer customizer);
}
