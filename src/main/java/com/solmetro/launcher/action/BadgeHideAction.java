/*
 * Animates a badge's scale down to zero and runs the start tasks when that animation ends, so
 * tasks queued on this action follow the hide.
 */
package com.solmetro.launcher.action;

import android.animation.Animator;

import animation.AnimatorEndListener;
import animation.Animators;
import com.solmetro.launcher.badge.model.BadgeViewModel;

public class BadgeHideAction extends BaseAction {
    private final BadgeViewModel badgeModel;
    private final Animator.AnimatorListener animatorListener = new AnimatorEndListener() {
        @Override
        public void onAnimationEnd(Animator animation) {
            runStartTasks();
        }
    };

    public BadgeHideAction(BadgeViewModel badgeModel) {
        this.badgeModel = badgeModel;

    }

    @Override
    public void perform() {
        // Only a badge at full X scale is animated; any other X scale, including a value partway
        // through another animation, goes straight to the start tasks.
        if (badgeModel.getBadgeScaleX() == 1) {
            Animators.animateBadgeScale(badgeModel, 0f, animatorListener).start();
        } else {
            runStartTasks();
        }
    }
}
