package animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import com.solmetro.launcher.badge.model.BadgeViewModel;
import com.solmetro.launcher.button.LauncherButtonViewModel;

/**
 * Animators over the badge and button models' properties; the models pass each value on to the
 * view bound to them. The caller starts the returned animator.
 */
public abstract class Animators {

    private static final long DURATION = 300L;

    /**
     * Scales the badge on both axes from its current scale to the given one.
     */
    public static Animator animateBadgeScale(BadgeViewModel model, float scale, Animator.AnimatorListener listener) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(model, "badgeScaleX", model.getBadgeScaleX(), scale),
                ObjectAnimator.ofFloat(model, "badgeScaleY", model.getBadgeScaleY(), scale));
        set.setDuration(DURATION);
        set.addListener(listener);
        return set;
    }

    /**
     * Fades the oval behind the badge in and out twice.
     */
    public static Animator pulseBadge(BadgeViewModel model, Animator.AnimatorListener listener) {
        ObjectAnimator pulse = ObjectAnimator.ofFloat(model, "ovalAlpha", 0f, 1f, 0f);
        pulse.setRepeatCount(1);
        pulse.setDuration(2 * DURATION);
        pulse.addListener(listener);
        return pulse;
    }

    /**
     * Fades the button from its current alpha to the given one.
     */
    public static Animator animateButtonAlpha(LauncherButtonViewModel model, float alpha, Animator.AnimatorListener listener) {
        ObjectAnimator fade = ObjectAnimator.ofFloat(model, "buttonAlpha", model.getButtonAlpha(), alpha);
        fade.setDuration(DURATION);
        fade.addListener(listener);
        return fade;
    }
}
