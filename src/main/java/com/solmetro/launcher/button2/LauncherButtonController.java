/*
 * Drives a launcher button view: it owns the action executor, the view model and the certificate
 * badge objects, and it serves as the executor's ready condition and as an action factory. The
 * executor counts as ready only while a button view is bound, so actions queued before binding
 * wait until setButtonView attaches one. bindActivity is the per-activity entry point: it binds
 * the activity's visible button view, switches the opaque policy depending on whether the activity
 * is a LaunchPadActivity, queues a matching alpha action, and passes the activity to the badge
 * manager. Certificate status changes are copied into the view model as they arrive.
 */
package com.solmetro.launcher.button2;

import android.app.Activity;
import android.view.View;

import com.solmetro.launcher.LaunchPadActivity;
import com.solmetro.launcher.action.BaseAction;
import com.solmetro.launcher.action.ButtonAlphaAction;
import com.solmetro.launcher.badge.model.BadgeViewModel;
import com.solmetro.launcher.button.LauncherButtonView;
import com.solmetro.launcher.button.LauncherButtonViewModel;
import com.solmetro.launcher.expiration.ExpirationStatusSource;
import com.solmetro.launcher.expiration.ExpirationStatusSourceFactory;
import com.solmetro.launcher.status.CertificatesBadgeManager;
import com.solmetro.launcher.util.RelationCursor;
import policy.ActionPolicy;
import policy.AlphaStatePolicy;
import status.BadgeStatus;
import status.ContentType;

import java.util.function.Predicate;

public class LauncherButtonController implements ActionExecutor.ReadyCondition, ActionFactory {

    private static final ActionPolicy opaqueAction = new AlphaStatePolicy(ButtonAlphaAction.AlphaState.OPAQUE);

    /**
     * Receives this before the constructor body runs; isReady stays false until a view is bound,
     * because buttonView starts null.
     */
    private final ActionExecutor executor = new ActionExecutor(this);
    private final LauncherButtonViewModel viewModel = new LauncherButtonViewModel();
    private final ExpirationStatusSource certificateStore = ExpirationStatusSourceFactory.create();
    private final RelationCursor fallbackListener = new RelationCursor() {};
    private final BadgeViewModel badgeViewModel = new BadgeViewModel();
    /**
     * Field initializers run in declaration order, so certificateStore, executor and
     * badgeViewModel must stay declared above this one to be non-null here.
     */
    private final CertificatesBadgeManager badgeController =
            new CertificatesBadgeManager(certificateStore, executor, this, badgeViewModel);

    private LauncherButtonView buttonView;

    public LauncherButtonController() {

        observeCertificate();

    }

    private void setButtonView(LauncherButtonView buttonView) {

        // Rebinding the same view does nothing, so the model is not set again and the queue is not
        // re-run.
        if (this.buttonView == buttonView) {

            return;

        }

        this.buttonView = buttonView;

        if (buttonView != null) {

            buttonView.setModel(viewModel);

            //Button view is ready to perform actions, run any pending actions
            executor.executePending();

        }
    }

    private void updateBadge(boolean isOpaque) {

        ButtonAlphaAction.AlphaState state = (isOpaque ? ButtonAlphaAction.AlphaState.OPAQUE : ButtonAlphaAction.AlphaState.DEFAULT);

        // Looks for the most recently queued alpha action; a running one has left the queue and is
        // not considered.
        ButtonAlphaAction action = (ButtonAlphaAction)executor.find(new Predicate() {

            public boolean isAlphaAction(BaseAction action) {

                return action instanceof ButtonAlphaAction;

            }

            @Override
            public boolean test(Object o) {

                return isAlphaAction((BaseAction) o);

            }

        });

        // A new action is queued unless the last queued alpha action already targets the same
        // state. Example: in a LaunchPadActivity the target is OPAQUE; if a DEFAULT action was
        // queued last, or none is queued, an OPAQUE action is added.
        if (action == null || !action.getAlphaState().equals(state)) {

            executor.enqueue(new ButtonAlphaAction(viewModel, state));

        }
    }

    private void observeCertificate() {

        ExpirationStatusSource statusSource = badgeController.getStatusSource();
        BadgeStatus badgeStatus = statusSource.getStatus();

        // Applies the current status once before listening, so the model is set even if no change
        // is ever reported.
        viewModel.setStatus(badgeStatus, ContentType.CERTIFICATE_STATUS);

        statusSource.addListener(new ExpirationStatusSource.Listener(){

            @Override
            public void onStatusChanged(BadgeStatus badgeStatus) {

                viewModel.setStatus(badgeStatus, ContentType.CERTIFICATE_STATUS);

            }
        });
    }

    private void setOpaque(boolean isOpaque) {

        if (isOpaque) {

            // The same static policy instance is added and removed, so repeated calls do not stack
            // duplicates in the set.
            executor.addListener(opaqueAction);

        } else {

            executor.removeListener(opaqueAction);

        }
    }

    @Override
    public boolean isReady() {

        return (buttonView != null);

    }

    @Override
    public BaseAction createAction(ButtonAlphaAction.AlphaState state) {

        return new ButtonAlphaAction(viewModel, state);

    }

    public void bindActivity(Activity activity) {

        LauncherButtonView view = LauncherButtonView.findInActivity(activity);

        // A view that exists but is not visible leaves the controller unchanged, keeping any
        // earlier binding; a missing view goes on to unbind, which stops the executor from
        // starting actions.
        if (view != null  && view.getVisibility() != View.VISIBLE) {

            return;

        }

        // Binding runs pending actions before setOpaque changes the policy set, so those actions
        // are checked against the policies left from the previous activity.
        setButtonView(view);

        boolean isOpaque = activity instanceof LaunchPadActivity;

        setOpaque(isOpaque);
        updateBadge(isOpaque);

        badgeController.onActivityChanged(activity);

    }
}
