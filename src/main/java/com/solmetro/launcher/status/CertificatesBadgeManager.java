/*
 * Coordinates the certificate expiration badge between the launcher button and the certificate
 * mark view, driven by an ExpirationStatusSource. Status changes arrive through onStatusChanged
 * and become a sequence of alpha, show, status and pulse actions that replaces anything queued on
 * the ActionExecutor. onActivityChanged rebinds the two badge views for each new activity, chooses
 * which model each one displays and may queue a show action. Two models are kept: certModel,
 * passed in, and launcherModel, owned here. launcherActive and badgeShown record where the badge
 * currently sits, and they steer the next update.
 */
package com.solmetro.launcher.status;

import android.app.Activity;

import com.solmetro.launcher.LaunchPadActivity;
import com.solmetro.launcher.action.BaseAction;
import com.solmetro.launcher.action.BadgeHideAction;
import com.solmetro.launcher.action.BadgePulseAction;
import com.solmetro.launcher.action.BadgeShowAction;
import com.solmetro.launcher.action.BadgeStatusAction;
import com.solmetro.launcher.action.ButtonAlphaAction;
import com.solmetro.launcher.badge.model.BadgeViewModel;
import com.solmetro.launcher.badge.view.BaseBadgeView;
import com.solmetro.launcher.button.LauncherButtonView;
import com.solmetro.launcher.button2.ActionExecutor;
import com.solmetro.launcher.button2.ActionFactory;
import com.solmetro.launcher.certificates.view.CertificatesExpirationBadgeView;
import com.solmetro.launcher.certificates.view.CertificatesMarkView;
import com.solmetro.launcher.expiration.ExpirationStatusSource;
import com.solmetro.launcher.util.Logger;

import status.BadgeStatus;
import features.FeatureUtils;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.function.Predicate;

public class CertificatesBadgeManager implements ExpirationStatusSource.Listener {

    private final static String TAG = "CertificatesStatusManager";
    private final static String TAGCERT = "LAUNCHER_LIB LCERT";

    private final ExpirationStatusSource statusSource;
    private final ActionExecutor actionQueue;
    private final ActionFactory actionFactory;
    private final BadgeViewModel certModel;

    private final BadgeViewModel launcherModel = new BadgeViewModel();

    private BaseBadgeView launchButtonBadge;
    private BaseBadgeView certBadgeView;
    private boolean launcherActive;
    private boolean badgeShown;

    public CertificatesBadgeManager(ExpirationStatusSource statusSource, ActionExecutor actionQueue, ActionFactory actionFactory, BadgeViewModel certModel) {
        this.statusSource = statusSource;
        this.actionQueue = actionQueue;
        this.actionFactory = actionFactory;
        this.certModel = certModel;

        // Registers as a listener first; it seeds the queue only when profiles are assigned, so
        // with none the badges wait for a status change.
        statusSource.addListener(this);

        if (statusSource.hasAssignedProfiles()) {
            enqueueExpirationUpdate(statusSource.getStatus());
        }
    }

    private BaseBadgeView getLauncherBadge(Activity actReference) {
        LauncherButtonView lb = LauncherButtonView.findInActivity(actReference);
        // Returns null when the activity has no launcher button view.
        if (lb == null) return null;
        return lb.getBisBadge();
    }

    /**
     * Enqueues showing the badge for the new activity; the button badge decision uses the
     * status the launcher model had before this call.
     */
    private void enqueueBadgeUpdate(final Activity activity, final BaseBadgeView btn, final BaseBadgeView cert) {
        Logger.debug(TAG, TAGCERT, "enqueueShowBadgeOnIfNeeded");

        final boolean isLaunchPad = activity instanceof LaunchPadActivity;
        // Set before anything queued runs, so updates built afterwards already treat this activity
        // as current.
        launcherActive = isLaunchPad;
        final BadgeStatus st = launcherModel.getStatus();

        // On the launch pad, a source status above NONE is copied into launcherModel at once, not
        // through the queue.
        if (isLaunchPad && statusSource.getStatus().ordinal() > BadgeStatus.NONE.ordinal()) {
            launcherModel.setStatus(statusSource.getStatus());
        }

        final boolean isWebApps = FeatureUtils.isFlagSet(1);
        // Example: previous status MEDIUM on an activity other than the launch pad gives
        // btnNeedsBadge true and certNeedsBadge false, so certModel is shown on the button badge
        // and badgeShown becomes false.
        final boolean btnNeedsBadge = st.ordinal() >= BadgeStatus.MEDIUM.ordinal();
        final boolean certNeedsBadge = isLaunchPad && !isWebApps && (launcherModel.getStatus().ordinal() > BadgeStatus.NONE.ordinal());

        if (btnNeedsBadge || certNeedsBadge) {
            if (certNeedsBadge)
                actionQueue.enqueue(new BadgeHideAction(certModel));
            // badgeShown is set now and again when the show action ends, so updateViews sees the
            // intended value even while the action is still queued.
            badgeShown = isLaunchPad;
            actionQueue.enqueue(new BadgeShowAction(
                    isLaunchPad && !isWebApps ? launcherModel : certModel,
                    isLaunchPad && !isWebApps ? cert : btn)
                    .addEndTask(new Runnable() {
                        @Override
                        public void run() {
                            badgeShown = isLaunchPad;
                        }
                    }));
        }
    }

    /**
     * Update UI on activity change
     */
    private void updateViews(final BaseBadgeView btn, final BaseBadgeView cert) {
        Logger.debug(TAG, TAGCERT, "updateViews");
        // When the badge sits on the launch pad, the button gets the shared
        // BadgeViewModel.INSTANCE and the cert view gets launcherModel; otherwise the button shows
        // certModel.
        if (btn != null)
            btn.setModel(badgeShown ? BadgeViewModel.INSTANCE : certModel);
        if (badgeShown && cert != null)
            cert.setModel(launcherModel);
    }

    private CertificatesExpirationBadgeView findCertBadge(Activity activity) {
        CertificatesMarkView markView = CertificatesMarkView.fromActivity(activity);
        if (markView != null) {
            return markView.getCertBadge();
        }
        return null;
    }

    private BadgeStatusAction findCredentialsAction() {
        // Any queued BadgeStatusAction counts as a status update still pending.
        return (BadgeStatusAction) actionQueue.find(new Predicate<BaseAction>() {
            @Override
            public boolean test(BaseAction a) {
                return a instanceof BadgeStatusAction;
            }
        });
    }

    /**
     * Example: launcher inactive, button showing BadgeViewModel.INSTANCE, new status MEDIUM gives
     * opaque alpha, then certModel shown on the button with an end task that syncs both models,
     * then a pulse if certModel is not yet MEDIUM, then default alpha.
     */
    private Collection createUpdateActions(final BadgeStatus newStatus) {

        Logger.debug(TAG, TAGCERT, "createUpdateExpirationStatusActions status:" + newStatus);

        final List actions = new LinkedList<BaseAction>();

        actions.add(actionFactory.createAction(ButtonAlphaAction.AlphaState.OPAQUE));

        if (launchButtonBadge!= null && launchButtonBadge.getModel() == BadgeViewModel.INSTANCE && !isLauncherActive()) {
            // show the cert model on the launcher button badge, then sync both models
            actions.add(new BadgeShowAction(certModel, launchButtonBadge).addEndTask(new Runnable() {
                @Override
                public void run() {
                    badgeShown = false;
                    certModel.setStatus(newStatus);
                    launcherModel.setStatus(newStatus);
                }
            }));
        } else {
            // launcherModel gets the new status in every case, but certModel only while an
            // activity other than the launch pad is current.
            actions.add(new BadgeStatusAction(launcherModel, newStatus));

            if (!isLauncherActive())
                actions.add(new BadgeStatusAction(certModel, newStatus));

            // show the launcher model on the cert badge
            if (isLauncherActive() && newStatus != BadgeStatus.NONE) {
                actions.add(new BadgeShowAction(launcherModel, certBadgeView).addEndTask(new Runnable() {
                    @Override
                    public void run() {
                        badgeShown = isLauncherActive();
                    }
                }));
            }
        }

        // certModel's status is read while the list is built, before the queued status actions
        // change it, so the pulse fires whenever the status is about to change.
        if (!isLauncherActive() && certModel.getStatus() != newStatus)
            actions.add(new BadgePulseAction(certModel));
        else if (isExpiringSoon(newStatus))
            actions.add(new BadgePulseAction(launcherModel));

        actions.add(actionFactory.createAction(ButtonAlphaAction.AlphaState.DEFAULT));

        return actions;
    }

    private void enqueueExpirationUpdate(final BadgeStatus newStatus) {

        Logger.debug(TAG, TAGCERT, "enqueueUpdateExpirationStatusAction new status:" + newStatus);

        final BadgeStatus oldStatus = launcherModel.getStatus();

        Logger.debug(TAG, TAGCERT, "enqueueUpdateExpirationStatusAction current status:" + oldStatus);

        // nothing queued and status unchanged - do nothing
        if (actionQueue.getCurrentAction() == null && findCredentialsAction() == null && oldStatus.equals(newStatus)) {
            return;
        }

        // Pending actions are cancelled before the new sequence is queued, so an older status
        // never plays after a newer one.
        actionQueue.cancelAll();

        actionQueue.enqueueAll(createUpdateActions(newStatus));
    }

    private boolean isLauncherActive() {
        return launcherActive;
    }

    public static boolean isExpiringSoon(BadgeStatus st) {
        // Depends on the declaration order of BadgeStatus: any constant declared after LOW counts
        // as expiring soon.
        return st.ordinal() > BadgeStatus.LOW.ordinal();
    }

    @Override
    public void onStatusChanged(BadgeStatus status) {
        Logger.debug(TAG, TAGCERT, "onExpirationStatusUpdated status:" + status);
        enqueueExpirationUpdate(status);
    }

    public ExpirationStatusSource getStatusSource() {
        return statusSource;
    }

    public void onActivityChanged(Activity act) {
        Logger.debug(TAG, TAGCERT, "onActivityChanged activity:" + act);
        // Order matters: views are rebound and given models from the old badgeShown before
        // enqueueBadgeUpdate records the new activity.
        launchButtonBadge = getLauncherBadge(act);
        certBadgeView = findCertBadge(act);
        updateViews(launchButtonBadge, certBadgeView);
        enqueueBadgeUpdate(act, launchButtonBadge, certBadgeView);
    }
}
