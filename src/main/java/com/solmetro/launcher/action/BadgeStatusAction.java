/*
 * Changes a badge's status behind a shrink-and-grow scale animation, with one end listener serving
 * both halves. The statusApplied flag tells that listener which half just ended: false means the
 * shrink finished, so the status is set and the grow starts; true means the grow finished, so the
 * start tasks run.
 */
package com.solmetro.launcher.action;

import android.animation.Animator;

import animation.AnimatorEndListener;
import animation.Animators;
import com.solmetro.launcher.badge.model.BadgeViewModel;
import com.solmetro.launcher.util.Logger;

import status.BadgeStatus;

/**
 * Shrinks the badge to zero scale, sets the new status, scales it back up, then runs the start
 * tasks. A badge that is already flat gets the status without animating and stays flat.
 */
public class BadgeStatusAction extends BaseAction {
    private BadgeViewModel badgeModel;
    private BadgeStatus targetStatus;
    private boolean statusApplied;
    /**
     * Holds the most recent animator this action started, the shrink first and then the grow.
     */
    private Animator animator;
    private final Animator.AnimatorListener endListener = new AnimatorEndListener() {
        @Override
        public void onAnimationEnd(Animator animation) {
            if (statusApplied) {
                onFadeInEnd();
            } else {
                onFadeOutEnd();
            }
        }
    };

    public BadgeStatusAction(BadgeViewModel badgeModel, BadgeStatus status) {
        this.badgeModel = badgeModel;
        this.targetStatus = status;
    }

    private void onFadeOutEnd() {
        badgeModel.setStatus(targetStatus);
        statusApplied = true;
        animator = Animators.animateBadgeScale(badgeModel, 1f, endListener);
        animator.start();
    }

    private void onFadeInEnd() {
        runStartTasks();
    }

    private void applyStatus() {
        badgeModel.setStatus(targetStatus);
        statusApplied = true;
        runStartTasks();
    }

    @Override
    public void perform() {
        Logger.debug("ChangeStatusAction", "LAUNCHER_LIB STATUS_BADGE", "ChangeStatusAction perform action, status:" + targetStatus);

        // An unchanged status runs the start tasks with no animation and leaves statusApplied
        // false.
        if (badgeModel.getStatus().equals(targetStatus)) {
            runStartTasks();
            return;
        }

        // Either axis at zero counts as flat; for example, X at 1 and Y at 0 still skips the
        // animation.
        if (badgeModel.getBadgeScaleX() == 0 || badgeModel.getBadgeScaleY() == 0) {
            applyStatus();
            return;
        }


        animator = Animators.animateBadgeScale(badgeModel, 0f, endListener);
        animator.start();
    }
}
