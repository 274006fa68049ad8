/*
 * Builds the third-party keyboard warning screen. It looks up its title, message and
 * settings-button texts once, through GDLocalizer with fixed keys, and returns them through the
 * BaseUI text getters. createView hands this object to GDAndroid3rdPartyKeyboardBlockedView, so
 * that view can read those texts.
 */
package com.solmetro.gd.ndkproxy.ui.data;

import android.content.Context;

import com.solmetro.gd.ndkproxy.ui.BBUIType;
import com.solmetro.gd.ndkproxy.ui.data.base.BaseUI;
import com.solmetro.gd.ui.GDAndroid3rdPartyKeyboardBlockedView;
import com.solmetro.gd.ui.ViewCustomizer;
import com.solmetro.gd.ui.ViewInteractor;
import com.solmetro.gd.ui.base_ui.GDView;
import com.solmetro.gd.utils.GDLocalizer;

/**
 * UI entity that creates a view warning the user about a 3rd party keyboard.
 * This class holds the localized texts required to instantiate such a view.
 */
public class BBD3rdPartyKeyboardBlock extends BaseUI {

    private long   mHandle;
    /**
     * These three texts are set only in the constructor, so a locale change after construction is
     * not picked up by the getters.
     */
    private String mLocalizedTitle;
    private String mLocalizedMessage;
    private String mLocalizedButton;

    /**
     * Creates new keyboard warning entity.
     */
    public BBD3rdPartyKeyboardBlock(long handle) {
        // The warning type is passed up to BaseUI, together with the same handle kept in mHandle.
        super(BBUIType.UI_ANDROID_3RD_PARTY_KEYBOARD_WARNING, handle);
        mHandle = handle;
        mLocalizedTitle = getLocalized3rdPartyKeyboardWarningTitleText();
        mLocalizedMessage = getLocalized3rdPartyKeyboardWarningMessageText();
        mLocalizedButton = getLocalized3rdPartyKeyboardWarningSettingsButtonText();
    }

    @Override
    public String getLocalizedTitle() {
        return mLocalizedTitle;
    }

    @Override
    public String getLocalizedMessage() {
        return mLocalizedMessage;
    }

    @Override
    public String getLocalizedBottomButton() {
        return mLocalizedButton;
    }

    @Override
    public GDView createView(Context context, ViewInteractor interactor, ViewCustomizer customizer) {
        // Passing this lets the view read the cached texts through the overridden getters.
        return new GDAndroid3rdPartyKeyboardBlockedView(context, interactor, this, customizer);
    }

    /**
     * Looks up the localized texts of the keyboard warning.
     **/
    private String getLocalized3rdPartyKeyboardWarningMessageText() {
        return GDLocalizer.getLocalizedString("Android 3rd Party Keyboard Message");
    }

    private String getLocalized3rdPartyKeyboardWarningSettingsButtonText() {
        return GDLocalizer.getLocalizedString("Android 3rd Party Keyboard Button");
    }

    private String getLocalized3rdPartyKeyboardWarningTitleText() {
        return GDLocalizer.getLocalizedString("Android 3rd Party Keyboard Title");
    }
}
