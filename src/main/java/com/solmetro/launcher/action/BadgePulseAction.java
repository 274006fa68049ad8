/*
 * Plays a pulse animation on a badge and runs the action's start tasks only after that animation
 * ends.
 */
package com.solmetro.launcher.action;

import android.animation.Animator;

import animation.AnimatorEndListener;
import animation.Animators;
import com.solmetro.launcher.badge.model.BadgeViewModel;
import com.solmetro.launcher.util.Logger;

public class BadgePulseAction extends BaseAction {
    private BadgeViewModel badgeModel;

    public BadgePulseAction(BadgeViewModel badgeModel) {
        this.badgeModel = badgeModel;
    }

    @Override
    public void perform() {
        Logger.debug("PulseBadgeAction", "LAUNCHER_LIB STATUS_BADGE", "PulseBadgeAction perform action");

        // A new end listener and animator are made on each perform call, so each call runs the
        // start tasks once, when its own animator ends.
        Animator pulseAnimator = Animators.pulseBadge(badgeModel, new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                runStartTasks();
            }
        });

        pulseAnimator.start();
    }
}
