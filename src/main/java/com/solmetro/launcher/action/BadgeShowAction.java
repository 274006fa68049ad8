/*
 * Binds a badge model to a badge view with a grow animation, first shrinking a badge that is at
 * full scale. One shared end listener drives the sequence: when the shrink ends it calls
 * showBadge, which binds the model, sets shown and starts the grow, and when the grow ends it runs
 * the start tasks. If the view already holds an equal model, nothing animates.
 */
package com.solmetro.launcher.action;

import android.animation.Animator;

import animation.AnimatorEndListener;
import animation.Animators;
import com.solmetro.launcher.badge.model.BadgeViewModel;
import com.solmetro.launcher.badge.view.BaseBadgeView;
import com.solmetro.launcher.util.Logger;

public class BadgeShowAction extends BaseAction {
    private final BadgeViewModel badgeModel;
    private final BaseBadgeView badgeView;
    /**
     * Set once the model is bound; it tells the shared listener whether the animation that just
     * ended was the shrink or the grow.
     */
    private boolean shown;
    private final Animator.AnimatorListener animatorListener = new AnimatorEndListener() {
        @Override
        public void onAnimationEnd(Animator animation) {
            if (!shown) {
                showBadge();
            } else {
                runStartTasks();
            }
        }
    };

    public BadgeShowAction(BadgeViewModel badgeModel,
                           BaseBadgeView badgeView) {
        this.badgeView = badgeView;
        this.badgeModel = badgeModel;
    }

    private void showBadge() {
        Logger.debug("ShowBadgeOnAction", "LAUNCHER_LIB STATUS_BADGE", "setupAndShowBadge");

        // With no view there is nothing to bind, so the sequence ends here with the start tasks.
        if (badgeView == null) {
            runStartTasks();
            return;
        }

        badgeView.setModel(badgeModel);
        shown = true;

        Logger.debug("ShowBadgeOnAction", "LAUNCHER_LIB STATUS_BADGE", "setupAndShowBadge badge animation");

        Animators.animateBadgeScale(badgeModel, 1f, animatorListener).start();
    }

    @Override
    public void perform() {
        Logger.debug("ShowBadgeOnAction", "LAUNCHER_LIB STATUS_BADGE", "ShowBadgeOnAction perform action");

        if (badgeView == null || !badgeModel.equals(badgeView.getModel())) {
            if (badgeModel.getBadgeScaleX() == 1) {
                Animators.animateBadgeScale(badgeModel, 0f, animatorListener).start();
            } else {
                showBadge();
            }
        } else {
            runStartTasks();
        }
    }
}
