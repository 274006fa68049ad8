/*
 * An image view that wraps each non-null background and image drawable in a single-layer drawable
 * that changes its alpha when pressed. Both alpha values come from integer resources, read when
 * each wrapper is made.
 */
package com.solmetro.launcher.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.solmetro.launcher.R;

public class LaunchpadImageView extends AppCompatImageView {
    private class PressStateDrawable extends LayerDrawable {
        private int normalAlpha = 0xFF;
        private int pressedAlpha = 0xFF;

        PressStateDrawable(final Drawable drawable) {
            super(new Drawable[]{drawable});

            final Resources resources = LaunchpadImageView.this.getResources();
            normalAlpha = resources.getInteger(R.integer.launcher_normal_alpha);
            pressedAlpha = resources.getInteger(R.integer.launcher_pressed_alpha);
        }

        /**
         * Reporting stateful makes the view pass its drawable state, including pressed, to
         * onStateChange.
         */
        @Override
        public boolean isStateful() {
            return true;
        }

        /**
         * Scans the state for pressed, then mutates so the alpha change does not reach other
         * drawables sharing the same constant state, clears any color filter and applies the
         * pressed or normal alpha.
         */
        @Override
        protected boolean onStateChange(int[] state) {
            boolean pressed = false;

            for (int stateEntry : state) {
                if (stateEntry == android.R.attr.state_pressed) {
                    pressed = true;
                }
            }

            mutate();
            setColorFilter(null);
            setAlpha(pressed ? pressedAlpha : normalAlpha);
            invalidateSelf();

            return super.onStateChange(state);
        }
    }


    public LaunchpadImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LaunchpadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Null passes through unwrapped, so a background or image can still be cleared.
     */
    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background == null ? null : new PressStateDrawable(background));
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background == null ? null : new PressStateDrawable(background));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable == null ? null : new PressStateDrawable(drawable));
    }
}
