/*
 * A text view that squeezes its title to fit before drawing. On each pre-draw pass it measures the
 * unspaced text width against its own width and the parent's usable width, applies negative letter
 * spacing when the text does not fit, and narrows the horizontal text scale when the first
 * laid-out line is ellipsized. If a setting changed, that draw is cancelled so the next pass uses
 * the new values.
 */
package com.solmetro.launcher.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.solmetro.gd.widget.GDAppCompatTextView;

public class AppsTitleTextView extends GDAppCompatTextView {

    private final float letterSpacingMargin;

    public AppsTitleTextView(Context context) {
        this(context, null);
    }

    public AppsTitleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppsTitleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Four density-independent pixels converted to pixels, reserved beside the padding;
        // example: at density 2.0 this is 8 px.
        letterSpacingMargin = getResources().getDisplayMetrics().density * 4;
    }

    private boolean updateLetterSpacing() {
        final float prevLetterSpacing = getLetterSpacing();
        // Zero spacing only if the text fits both the parent's usable width and this view's width;
        // otherwise -0.07 em.
        float letterSpacing = getDefaultPaintTextWidth() < getParentContainerWidth() && getDefaultPaintTextWidth() < getWidth()
                              ? 0f
                              : -0.07f;
        setLetterSpacing(letterSpacing);

        // Because of short-circuiting, the text scale is updated only on a pass where the spacing
        // did not change.
        return letterSpacing != prevLetterSpacing || updateTextScale();

    }

    private boolean updateTextScale() {
        float prevTextScale = getTextScaleX();
        float textScaleX = getLayout() != null &&
                           getLayout().getEllipsisCount(0) > 0
                           ? 0.8f
                           : 1;
        getPaint().setTextScaleX(textScaleX);
        return textScaleX != prevTextScale;
    }

    /**
     * Measures with a fresh paint at the same text size, so the current letter spacing and text
     * scale do not affect the width.
     */
    private int getDefaultPaintTextWidth() {
        Rect bounds = new Rect();
        Paint textPaint = new TextPaint();
        textPaint.setTextSize(getPaint().getTextSize());
        textPaint.getTextBounds(getText().toString(), 0, getText().length(), bounds);
        return bounds.width();
    }

    private float getHorizontalPadding() {
        return getPaddingLeft() + getPaddingRight() + letterSpacingMargin;
    }

    private int getParentContainerWidth() {
        Rect space = new Rect();
        View container = (View) getParent();
        container.getDrawingRect(space);
        return (int) (space.width() - getHorizontalPadding());
    }

    @Override
    public boolean onPreDraw() {
        // Returning false cancels this draw whenever a spacing or scale change was just applied.
        return !updateLetterSpacing() && super.onPreDraw();
    }
}
