/*
 * Shows a screen with a title, a message and one button, all filled from the localized strings in
 * the BBD3rdPartyKeyboardBlock data. Tapping the button opens the system input method picker so
 * the user can pick another keyboard. The constructor inflates the layout, fills the texts, wires
 * the button, calls rearrangeButton, and applies any custom UI color last.
 */
package com.solmetro.gd.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.solmetro.gd.ndkproxy.ui.data.BBD3rdPartyKeyboardBlock;
import com.solmetro.gd.resources.R;
import com.solmetro.gd.ui.base_ui.GDView;

@SuppressLint("ViewConstructor")
public class GDAndroid3rdPartyKeyboardBlockedView extends GDView {

    private final BBD3rdPartyKeyboardBlock uiData;
    private final ViewCustomizer mViewCustomizer;
    private final Button settingsButton;
    private final Activity mActivity;

    public GDAndroid3rdPartyKeyboardBlockedView(Context context, ViewInteractor interactor, BBD3rdPartyKeyboardBlock uiData, ViewCustomizer viewCustomizer) {
        super(context, interactor, viewCustomizer);

        // The layout is inflated into this view first, so the findViewById lookups below can find
        // its children.
        inflateLayout(R.layout.bbd_android_3rd_party_keyboard_blocked_view, this);

        this.uiData = uiData;
        // The cast requires the given context to be an Activity; any other context throws a
        // ClassCastException here.
        mActivity = (Activity)context;
        mViewCustomizer = viewCustomizer;

        final String title = uiData.getLocalizedTitle();
        final String message = uiData.getLocalizedMessage();
        final String bottomButton = uiData.getLocalizedBottomButton();

        final TextView titleTextView = (TextView) findViewById(R.id.android_3rd_party_keyboard_blocked_title);
        titleTextView.setText(title);
        
        TextView messageTextView = (TextView) findViewById(R.id.android_3rd_party_keyboard_blocked_message);
        messageTextView.setText(message);

        settingsButton = (Button) findViewById(R.id.android_3rd_party_keyboard_blocked_settings_button);
        settingsButton.setText(bottomButton);
        settingsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openKeyboardSettings();
            }
        });
        
        rearrangeButton(settingsButton);
        
        // Runs after settingsButton is assigned, because the override below reads that field.
        applyUICustomization();
    }

    private void openKeyboardSettings() {
        final Context appContext = mActivity.getApplicationContext();
        InputMethodManager im = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Opens the system dialog that lists the enabled input methods and lets the user switch to
        // another one.
        im.showInputMethodPicker();
    }
    
    @Override
    protected void applyUICustomization() {
        super.applyUICustomization();

        // The button text color changes only when customization is on; otherwise the layout's own
        // color stays.
        if (mViewCustomizer.getGDCustomizedUI().isUICustomized()) {
            Integer customUIColor = mViewCustomizer.getGDCustomizedUI().getCustomUIColor();
            settingsButton.setTextColor(customUIColor);
        }
    }
    
}
