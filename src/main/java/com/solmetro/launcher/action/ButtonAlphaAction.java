/*
 * Animates a launcher button's alpha to one of two levels, full or half, and runs the start tasks
 * when the animation is done, or at once when the button already has the target alpha.
 */
package com.solmetro.launcher.action;

import android.animation.Animator;

import animation.AnimatorEndListener;
import animation.Animators;
import com.solmetro.launcher.button.LauncherButtonViewModel;
import com.solmetro.launcher.util.Logger;

public class ButtonAlphaAction extends BaseAction {
    private LauncherButtonViewModel button;
    private AlphaState alphaState;
    /**
     * Shared by every perform call; its only job is to run the start tasks after the alpha
     * animation ends.
     */
    private Animator.AnimatorListener animatorListener = new AnimatorEndListener() {
        @Override
        public void onAnimationEnd(Animator animation) {
            runStartTasks();
        }
    };

    public ButtonAlphaAction(LauncherButtonViewModel button, AlphaState alpha) {
        this.button = button;
        this.alphaState = alpha;
    }

    @Override
    public void perform() {
        Logger.debug("ChangeButtonAlphaAction", "LAUNCHER_LIB STATUS_BADGE", "ChangeButtonAlphaAction perform action, value:" + alphaState);

        // Any alpha other than exactly 1 reads as DEFAULT, so the actual alpha is also compared
        // with the target before the animation is skipped.
        AlphaState currentState = AlphaState.fromAlpha(button.getButtonAlpha());
        if (currentState.equals(alphaState) && button.getButtonAlpha() == alphaState.getAlpha()) {
            runStartTasks();
        } else {
            // The animation always targets the exact level; for example, DEFAULT animates toward
            // 0.5 even from 0.3, which also reads as DEFAULT.
            Animator alphaAnimation = Animators.animateButtonAlpha(button, alphaState.getAlpha(), animatorListener);
            alphaAnimation.start();
        }
    }

    public AlphaState getAlphaState() {
        return alphaState;
    }

    public enum AlphaState {
        DEFAULT, OPAQUE;

        /**
         * Only exactly 1 maps to OPAQUE; 0.999 and 0.5 both map to DEFAULT.
         */
        static AlphaState fromAlpha(float alpha) {
            if (alpha == 1) {
                return OPAQUE;
            } else {
                return DEFAULT;
            }
        }

        /**
         * DEFAULT reaches the default branch and gives 0.5.
         */
        float getAlpha() {
            switch (this) {
                case OPAQUE:
                    return 1;
                default:
                    return 0.5f;
            }
        }
    }
}
