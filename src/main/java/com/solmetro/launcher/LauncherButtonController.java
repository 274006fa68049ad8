/*
 * Floats a draggable launcher button over whichever qualifying activity is on top of the app, and
 * opens LaunchPadActivity when it is tapped. A nested lifecycle handler keeps a stack of weak
 * references to started or resumed activities; its refresh either wraps the top activity's view
 * hierarchy, moving the original children into a content frame inside a new container, or unwraps
 * when no activity remains. Layout changes are debounced through requestLayoutChange into
 * handleLayoutChange, which passes the visible window frame to a PopupLayout positioner; the
 * positioner's callback sets the button margins and visibility. EventBus listeners registered in
 * the constructor react to visibility, icon and authorization events. init must run before
 * getInstance, which otherwise throws.
 */
package com.solmetro.launcher;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.garrobex.launcher.LauncherCallbacks;
import com.garrobex.launcher.LauncherSetup;
import com.solmetro.launcher.button.LauncherButtonView;
import com.solmetro.launcher.prefs.LauncherConfig;
import com.solmetro.launcher.customization.IconStore;
import com.solmetro.launcher.customization.CustomizationManager;
import com.solmetro.launcher.layout.LayoutHelper;
import com.solmetro.launcher.layout.LayoutHelperFactory;
import com.solmetro.launcher.push.PushManager;
import com.solmetro.launcher.webapps.WebAppsResponse;
import com.solmetro.launcher.util.Logger;
import com.solmetro.launcher.util.DisplayUtils;
import com.solmetro.launcher.util.DeviceUtils;
import com.solmetro.launcher.utils.EventBus;

import errors.LauncherNotInitializedException;
import features.FeatureUtils;
import activityfilter.ActivityFilter;
import geometry.Size;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Stack;

/**
 * Process-wide singleton held in the static instance field; all view state refers to the one
 * activity currently wrapped.
 */
public class LauncherButtonController {

    /**
     * Set from the application in the constructor, so it stays null until the first init.
     */
    private static String packageName;
    /**
     * One ClipData shared by every button drag; its MIME type is what contentFrame checks to keep
     * these drags away from the host's views.
     */
    private static final ClipData dragClipData;
    /**
     * Static, so a value forced through launcher_visibility_change outlives a new instance; it is
     * one of four conditions in computeButtonVisibility.
     */
    private static boolean buttonEnabled = true;
    private static LauncherButtonController instance;

    static {
        ClipData.Item item = new ClipData.Item("");

        // The MIME type here must match the string tested in contentFrame's dispatchDragEvent; if
        // one changes without the other, host views receive the button's drag events.
        dragClipData = new ClipData("", new String[]{"com.solmetro.launcher/launcher-data"}, item);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that runs init, so coachmark
     * runnables execute on that thread.
     */
    private final Handler handler;
    /**
     * Rebound to the current activity after the button is shown, after the coachmark is dismissed
     * and when the launch pad hides.
     */
    private final com.solmetro.launcher.button2.LauncherButtonController buttonHelper;
    /**
     * Only allowsLaunch is consulted here, to decide whether a pending coachmark may be shown.
     */
    private final LauncherCallbacks hostCallbacks;
    /**
     * Pixel sizes read from dimension resources in setActivity; offsetX becomes the positioner's
     * padding and offsetY its margin, and later layouts pass both again through setSize.
     */
    int offsetX;
    int offsetY;
    /**
     * Null after unwrapActivity; most layout helpers dereference it, so they are only reached
     * while an activity is wrapped.
     */
    private Activity activity;
    /**
     * Holds the activity's original children; it sits inside container together with the button
     * and the coachmark.
     */
    private ViewGroup contentFrame;
    private ViewGroup container;
    private ViewGroup coachmarkView;
    /**
     * Applied when the button is inflated; setAlpha updates it.
     */
    private float alpha = 0.5f;
    /**
     * The coachmark runnable currently posted on handler, or null; cancelScheduledCoachmark needs
     * this reference to remove it.
     */
    private Runnable pendingCoachmark;
    /**
     * True from openLaunchPad until a launchpad visibility event reports false; while true the
     * button is invisible.
     */
    private boolean launchpadVisible;
    /**
     * Built lazily by the first handleLayoutChange that passes its checks; needsOnboarding,
     * computeButtonVisibility and the coachmark runnable treat null as "not laid out yet".
     */
    private PopupLayout positioner;
    /**
     * Posted to the container by onResume, so showing the button waits for the view's message
     * queue rather than running inside the lifecycle callback.
     */
    private final Runnable showButtonRunnable = new Runnable() {

        @Override
        public void run() {
            Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "run");
            showLauncherButton();
        }
    };
    private final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                   int oldTop, int oldRight, int oldBottom) {
            // Layout passes that leave the bounds unchanged are ignored, so only a real move or
            // resize schedules repositioning.
            boolean changed =
                    !(left == oldLeft && right == oldRight && top == oldTop && bottom == oldBottom);
            if (changed && LauncherManager.getInstance().isAuthorized()) {
                requestLayoutChange();
            }
        }
    };
    /**
     * A single instance lets requestLayoutChange remove a pending post before reposting, so a
     * burst of layout changes collapses into one call.
     */
    private final Runnable layoutChangeRunnable = new Runnable() {

        @Override
        public void run() {
            handleLayoutChange();
        }
    };
    /**
     * The payload is cast to Boolean; it sets the static buttonEnabled flag through
     * setVisibilityForced.
     */
    private final EventBus.Listener visibilityListener = new EventBus.Listener() {
        @Override
        public void onEvent(Object event) {
            onVisibilityChanged((Boolean) event);
        }

        public void onVisibilityChanged(Boolean visible) {
            setVisibilityForced(visible);
        }
    };
    /**
     * The event payload is ignored; it only triggers a recomputation of the button's visibility.
     */
    private final EventBus.Listener launchButtonUpdateListener = new EventBus.Listener() {
        @Override
        public void onEvent(Object event) {
            onLaunchButtonUpdate((EventBus.Event) event);
        }

        public void onLaunchButtonUpdate(EventBus.Event event) {
            updateButtonVisibility();
        }
    };
    /**
     * Only a true value acts: it may initialize push handling and then runs onResume, which shows
     * the button for the wrapped activity; false is ignored.
     */
    private final EventBus.Listener gdAuthorizedListener = new EventBus.Listener() {
        @Override
        public void onEvent(Object event) {
            onGdAuthorizedChanged((Boolean) event);
        }

        public void onGdAuthorizedChanged(Boolean authorized) {
            if (authorized) {
                if (needsOnboarding()) {
                    PushManager.init();
                }

                onResume();
            }
        }
    };
    /**
     * Reapplies the icon; findButton returns null when nothing is wrapped and applyButtonImage
     * then returns at once.
     */
    private final EventBus.Listener customizationIconListener = new EventBus.Listener() {
        @Override
        public void onEvent(Object event) {
            onCustomizationIconUpdate((EventBus.Event) event);
        }

        public void onCustomizationIconUpdate(EventBus.Event event) {
            applyButtonImage((LauncherButtonView) findButton());
        }
    };
    private final EventBus.Listener customizationStateListener = new EventBus.Listener() {
        @Override
        public void onEvent(Object event) {
            onCustomizationStateChanged((Boolean) event);
        }

        public void onCustomizationStateChanged(Boolean state) {
            applyButtonImage((LauncherButtonView) findButton());
        }
    };
    /**
     * Records whether the launch pad is showing and recomputes visibility; on hide the helper is
     * rebound unless no activity is wrapped.
     */
    private final EventBus.Listener launchpadVisibilityListener = new EventBus.Listener() {
        @Override
        public void onEvent(Object event) {
            onLaunchpadVisibilityChanged((Boolean) event);
        }

        public void onLaunchpadVisibilityChanged(Boolean visible) {
            launchpadVisible = visible;
            updateButtonVisibility();

            if (!visible) {
                if (activity == null) {
                    return;
                }
                buttonHelper.bindActivity(activity);
            }
        }
    };

    /**
     * Private; only init creates an instance. Each construction registers six listeners, each
     * keyed by an event name and the payload type its cast expects.
     */
    private LauncherButtonController(Application app, LauncherCallbacks callbacks) {
        handler = new Handler();
        buttonHelper = new com.solmetro.launcher.button2.LauncherButtonController();
        LauncherButtonController.packageName = app.getPackageName();
        Logger.init(app);
        this.hostCallbacks = callbacks;

        EventBus.add(visibilityListener, Boolean.class, "launcher_visibility_change");
        EventBus.add(launchButtonUpdateListener, EventBus.Event.class, "update_launch_button");
        EventBus.add(gdAuthorizedListener, Boolean.class, "gd_authorized_state_changed");
        EventBus.add(customizationIconListener, EventBus.Event.class, "customization_icon_update");
        EventBus.add(customizationStateListener, Boolean.class, "customization_state_changed");
        EventBus.add(launchpadVisibilityListener, Boolean.class, "launchpad_activity_visibility_change");
    }

    /**
     * Delegates to LauncherSetup with an empty LauncherCallbacks, so the callbacks' default
     * implementations are used.
     */
    public static void startLauncher(Application application, Collection<Class> filtered, LaunchMode launchMode) {
        LauncherSetup.initializeWithFilter(application, filtered, launchMode, new LauncherCallbacks() {});
    }

    public static void startLauncherWithFlag(Application currentApplication, Collection<Class> filtered, LaunchMode launchMode, boolean isPimEnabled) {
        LauncherSetup.initializeWithFilter(currentApplication, filtered, launchMode, new LauncherCallbacks() {});
    }

    public static String getPackageName() {
        return packageName;
    }

    /**
     * Throws LauncherNotInitializedException until init has run with a non-null application.
     */
    public static LauncherButtonController getInstance() {
        if (instance == null) {
            throw new LauncherNotInitializedException();
        }

        return instance;
    }

    /**
     * A null application returns silently and leaves instance unset, so getInstance still throws.
     * Each successful call replaces instance and registers another lifecycle handler bound to the
     * new instance.
     */
    public static void init(Application app, LauncherCallbacks callbacks, ActivityFilter filter) {
        if (app == null) {
            return;
        }

        instance = new LauncherButtonController(app, callbacks);
        LauncherManager.getInstance().initialize(app);

        app.registerActivityLifecycleCallbacks(new ActivityLifecycleHandler(instance, filter));
    }

    /**
     * A fresh helper per call, built from the current activity; it supplies the container and the
     * layout params for the button and coachmark.
     */
    private LayoutHelper getLayoutHelper() {
        return LayoutHelperFactory.create(activity);
    }

    /**
     * Looks the button up by id inside the container, so it yields null both before inflation and
     * after unwrapping.
     */
    private View findButton() {
        if (container == null) {
            return null;
        }

        return container.findViewById(R.id.launcher_button);
    }

    /**
     * Positions the button from the window's visible frame. An empty frame, or one whose bottom is
     * above 80% of the container height, is retried after 100 ms: with a 2000 px container the
     * threshold is 1600, so a bottom of 1200 keeps polling until the frame grows. Full-screen
     * video mode polls the same way.
     */
    private void handleLayoutChange() {
        Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "handleLayoutChange");

        if (container == null) {
            Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "handleLayoutChange mContainer == null");
            return;
        }

        Rect rect = new Rect();
        container.getWindowVisibleDisplayFrame(rect);

        // On devices matching the manufacturer check while in freeform multi-window, the bottom
        // becomes top plus container height, so the 80% test passes for any top above minus a
        // fifth of the height and the frame takes the container's height.
        if (Build.MANUFACTURER.equalsIgnoreCase("Samsung")) {
            if (isFreeformMultiWindow()) {
                rect.bottom = rect.top + container.getHeight();
            }
        }

        if ((rect.width() == 0 && rect.height() == 0) || rect.bottom < container.getHeight() * 0.8) {
            requestLayoutChange();
            Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "handleLayoutChange return");
            return;
        }

        if (isFullScreenVideoMode()) {
            requestLayoutChange();
            Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "handleLayoutChange inFullScreenVideoMode");
            return;
        }

        // The first successful layout builds the positioner; later ones push the offsets again,
        // because setActivity may have re-read them for a new activity.
        if (positioner == null) {
            initConfiguration();
        } else {
            positioner.setSize(offsetX, offsetY);
        }

        // Hands the positioner the visible frame size and the corner offset from computePosition;
        // position changes come back through its listener.
        positioner.show(new Size(rect.width(), rect.height()), computePosition(rect));

        // An attached coachmark is moved to the positioner's current offset so it stays aligned
        // with the button.
        View coachMark = coachmarkView;
        if (coachMark != null) {
            coachMark.setLayoutParams(buildButtonLayoutParams());
        }

        // Without a navigation bar background view there is nothing to watch, so the method ends
        // here.
        View navBar = activity.getWindow().getDecorView().findViewById(android.R.id.navigationBarBackground);

        if (navBar == null) {
            return;
        }

        // Setting the listener replaces any earlier one on the same view, so repeated layouts do
        // not stack listeners; visibility 0 means no system UI flags are set, and the layout is
        // then recomputed.
        navBar.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if (visibility == 0) {
                    requestLayoutChange();
                }
            }
        });
    }

    /**
     * True only when both bar background views exist and were measured at zero height;
     * multi-window mode and an unwrapped state always give false.
     */
    private boolean isFullScreenVideoMode() {
        if (activity == null) {
            return false;
        }

        if (activity.isInMultiWindowMode()) {
            Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "Launcher doesn't support FullScreenVideoMode in multiwindow/popup mode.");
            return false;
        }

        View decorView = activity.getWindow().getDecorView();

        View navigationBarBackground = decorView.findViewById(android.R.id.navigationBarBackground);
        View statusBarBackground = decorView.findViewById(android.R.id.statusBarBackground);

        return navigationBarBackground != null && navigationBarBackground.getMeasuredHeight() == 0 && statusBarBackground != null && statusBarBackground.getMeasuredHeight() == 0;
    }

    /**
     * The button starts invisible and only becomes visible through updateVisibility once the
     * positioner reports a position. One TouchDragListener serves touches on the button and drags
     * on the container, because drag events go to the container that spans the window and both
     * sides must share the dragging state.
     */
    private View inflateButton() {
        Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "inflateButton");

        CustomizationManager.getInstance().requestUpdate(DeviceUtils.getDeviceType(activity));

        LauncherButtonView view = LauncherButtonView.inflate(activity, container);
        view.setAlpha(alpha);
        view.setVisibility(View.INVISIBLE);

        applyButtonImage(view);

        container.addView(view);

        TouchDragListener listener = new TouchDragListener(view);
        view.setOnTouchListener(listener);
        container.setOnDragListener(listener);

        // The touch listener returns false for down events and short moves, so ordinary taps still
        // arrive here; once a drag starts it consumes the move.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "launcher button onClick");
                if (needsOnboarding()) {
                    PushManager.init();
                    PushManager.getInstance().flushPending();
                }

                openLaunchPad(v);
            }
        });

        return view;
    }

    /**
     * Distance from the container's left edge on screen to the frame's left edge; a freeform
     * window at x 300 with a frame left of 300 gives 0.
     */
    private int getLeftOffset(Rect rect) {
        int[] loc = new int[2];
        container.getLocationOnScreen(loc);

        return rect.left - loc[0];
    }

    /**
     * The same calculation as getLeftOffset on the vertical axis; computePosition uses it only
     * when DeviceUtils.isChromeOs is true.
     */
    private int getTopOffset(Rect rect) {
        int[] loc = new int[2];
        container.getLocationOnScreen(loc);

        return rect.top - loc[1];
    }

    /**
     * Builds the positioner with offsetY as margin and offsetX as padding. Its callback writes
     * margins only for positions flagged valid, but always recomputes visibility, which depends on
     * positioner.isFloating().
     */
    private void initConfiguration() {
        Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "initConfiguration");

        positioner = PopupLayout.builder()
                .setMargin(this.offsetY)
                .setPadding(this.offsetX)
                .setListener(new PopupLayout.PositionListener() {

                    @Override
                    public void onPositionChanged(geometry.Point pos, boolean validate) {
                        if (validate) {
                            applyMargins(pos.getX(), pos.getY());
                        }

                        updateButtonVisibility();

                        String text = String.valueOf(pos);
                        Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "onPositionUpdated pos: " + text + ", valid: " + validate);
                    }
                }).build();

        if (needsOnboarding()) {
            PushManager.init();
        }
    }

    /**
     * The queued add is cancelled first so a pending runnable cannot re-attach the coachmark after
     * removal; clearing the field lets showCoachmark build a new one.
     */
    private void removeCoachmark() {
        cancelScheduledCoachmark();

        if (coachmarkView != null) {
            Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "Remove coach mark");

            // The transition detaches itself after its first transition ends.
            coachmarkView.setLayoutTransition(new CustomLayoutTransition());

            if (coachmarkView.getParent() != null) {
                ((ViewGroup) coachmarkView.getParent()).removeView(coachmarkView);
            }

            container.removeView(coachmarkView);

            coachmarkView = null;
        }
    }

    /**
     * Converts a positioner point into margins. In RTL layouts the horizontal position becomes an
     * end margin: a 1080 px container, left 40 and a 120 px button give a right margin of 920. The
     * translation is reset so only the margins place the button.
     */
    private void applyMargins(int left, int top) {
        View button = findButton();
        if (button == null) {
            return;
        }

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) button.getLayoutParams();

        if (DeviceUtils.isRtl(container)) {
            lp.setMargins(0, top, container.getWidth() - left - button.getWidth(), 0);
        } else {
            lp.setMargins(left, top, 0, 0);
        }

        button.setTranslationY(0.0f);

        button.setLayoutParams(lp);
    }

    /**
     * Visible only when feature flag 1 is clear, the button is enabled, the positioner exists and
     * reports floating, and the launch pad is not showing; showLauncherButton shows the coachmark
     * while flag 1 is set, and dismissing the coachmark clears it.
     */
    private int computeButtonVisibility() {
        boolean flagSet = FeatureUtils.isFlagSet(1);
        boolean floating = positioner != null && positioner.isFloating();

        return !flagSet && buttonEnabled && floating && !launchpadVisible ? View.VISIBLE : View.INVISIBLE;
    }

    /**
     * One-shot transition: at the end of its first transition it sets the container's transition
     * back to null, so later child changes are not animated.
     */
    private class CustomLayoutTransition extends LayoutTransition {

        public CustomLayoutTransition() {
            addTransitionListener(new TransitionListener() {

                @Override
                public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                }

                @Override
                public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                    container.setLayoutTransition(null);
                }
            });
        }
    }

    /**
     * Never true when DeviceUtils.isChromeOs is true; otherwise true when the activity is in
     * multi-window mode and the root view contains neither bar background.
     */
    private boolean isFreeformMultiWindow() {
        if (DeviceUtils.isChromeOs(activity)) {
            return false;
        }

        ViewGroup rootView = findRootView();

        if (activity.isInMultiWindowMode()
                && rootView.findViewById(android.R.id.statusBarBackground) == null
                && rootView.findViewById(android.R.id.navigationBarBackground) == null) {
            Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "device is in freeform multiwindow mode");
            return true;
        }

        return false;
    }

    /**
     * On ChromeOS, or on devices matching the manufacturer check, a direct decor child of the
     * caption view class is used as root; otherwise the decor view is. Wrapping and later lookups
     * both go through here, so they agree on where the container lives.
     */
    private ViewGroup findRootView() {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();

        if (DeviceUtils.isChromeOs(activity) || Build.MANUFACTURER.equalsIgnoreCase("Samsung")) {
            Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "ChomeOS=true");

            for (int i = 0; i < decorView.getChildCount(); i++) {
                View child = decorView.getChildAt(i);
                String name = child.getClass().getSimpleName();
                Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "child view:" + name);
                if (isDecorCaptionView(child)) {
                    Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "Using DecorCaptionView as a root view");
                    return (ViewGroup) child;
                }
            }
        }

        Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "Using DecorView as a root view");

        return decorView;
    }

    /**
     * The caption view class is internal to the platform, so it is matched by canonical name,
     * ignoring case.
     */
    private static boolean isDecorCaptionView(View view) {
        Class viewClass = view.getClass();
        String viewClassCanonicalName = viewClass.getCanonicalName();
        return "com.android.internal.widget.DecorCaptionView".equalsIgnoreCase(viewClassCanonicalName);
    }

    /**
     * Switches the button to a new top activity. If the hierarchy already holds a launcher
     * container from an earlier visit, it and its children are reused; otherwise the root's
     * children are moved into a new content frame.
     */
    private void wrapActivity(Activity activity) {
        String text = String.valueOf(activity);
        Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "Activity changed to " + text);

        // When another activity was wrapped, its button is forced invisible before the activity
        // reference changes.
        updateVisibility(this.activity != null);

        setActivity(activity);

        ViewGroup rootView = findRootView();

        container = (ViewGroup) rootView.findViewById(R.id.launcher_container);
        if (container != null) {
            Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "Activity already wrapped. Reusing containers.");

            contentFrame = (ViewGroup) rootView.findViewById(R.id.launcher_content);
            coachmarkView = (ViewGroup) rootView.findViewById(R.id.launcher_coachmark);

            // Without a positioner, the first layout is left to showLauncherButton.
            if (positioner != null) {
                handleLayoutChange();
            }
        } else {
            Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "Wrapping activity view hierarchy.");

            List views = new ArrayList();
            boolean isCaptionView = isDecorCaptionView(rootView);
            int decorCaptionViewChild = 0;

            // the index only advances past children that stay in the root view
            int i = 0;
            while (i < rootView.getChildCount()) {
                View child = rootView.getChildAt(i);

                // In a caption-view root the counter rises once per loop visit. The first child
                // visited is moved and the next one slides to the same index with a count of 2, so
                // it stays in place; later children get counts of 3 and up and are moved.
                if ((DeviceUtils.isChromeOs(activity) || Build.MANUFACTURER.equalsIgnoreCase("Samsung")) && isCaptionView) {
                    Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "DecorCaptionView child:" + decorCaptionViewChild);
                    decorCaptionViewChild++;
                }

                // Removing a child shifts the later ones down one index, so the loop continues
                // without advancing; only children that stay, the two bar backgrounds and the
                // second caption child, advance the index.
                if (child.getId() != android.R.id.navigationBarBackground
                        && child.getId() != android.R.id.statusBarBackground
                        && decorCaptionViewChild != 2) {
                    views.add(child);
                    rootView.removeView(child);
                    continue;
                }

                i++;
            }

            // addView without an index appends the container, so it is drawn after the children
            // left in place.
            container = getLayoutHelper().createContainer(this.activity);
            container.setId(R.id.launcher_container);
            rootView.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // Drags carrying the launcher MIME type return false without being dispatched, so
            // views inside the host content never see the button being dragged; other drags pass
            // through normally.
            contentFrame = new FrameLayout(this.activity) {

                @Override
                public boolean dispatchDragEvent(DragEvent event) {
                    ClipDescription description = event.getClipDescription();
                    boolean hasLauncherMimeType =
                            description != null && description.hasMimeType("com.solmetro.launcher/launcher-data");
                    return !hasLauncherMimeType && super.dispatchDragEvent(event);
                }
            };
            contentFrame.setId(R.id.launcher_content);
            container.addView(contentFrame, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // The moved children are re-added in their original order with their original layout
            // params.
            for (int j = 0; j < views.size(); j++) {
                View view = (View) views.get(j);
                ViewGroup.LayoutParams params = view.getLayoutParams();

                contentFrame.addView(view, params);
            }

            // Only a fresh container gets the listener; a reused container already has the one
            // added when it was created.
            container.addOnLayoutChangeListener(layoutChangeListener);
        }
    }

    /**
     * Only the button is removed; the container and content frame stay in the hierarchy, where
     * wrapActivity finds them by id on a later visit.
     */
    private void unwrapActivity() {
        if (activity == null || activity.getWindow() == null) {
            return;
        }

        String text = String.valueOf(activity);
        Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "Remove Launcher button from activity " + text);

        View button = findButton();

        if (button != null) {
            container.removeView(button);
        }

        coachmarkView = null;
        contentFrame = null;
        container = null;

        setActivity(null);
    }

    /**
     * Debounces layout work by 100 ms; does nothing while unwrapped.
     */
    private void requestLayoutChange() {
        Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "requestLayoutChangeHandler");

        if (container != null) {
            container.removeCallbacks(layoutChangeRunnable);
            container.postDelayed(layoutChangeRunnable, 100L);
        }
    }

    /**
     * Makes the host window ignore touches for 300 ms after the launch pad is started. The weak
     * reference keeps the delayed runnable from holding a destroyed activity; refresh also clears
     * the flag when the same activity comes back.
     */
    private void setTemporaryWindowFlags(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        final WeakReference activityRef = new WeakReference(activity);

        activity.getWindow().getDecorView().postDelayed(new Runnable() {

            @Override
            public void run() {
                Activity a = (Activity) activityRef.get();

                if (a != null) {
                    a.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }
        }, 300L);
    }

    /**
     * Adds the coachmark after 200 ms, and keeps re-posting itself every 200 ms until the
     * positioner exists, because the layout params come from the positioner's offset.
     */
    private void scheduleCoachmark() {
        Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "scheduleShowCoachmark");

        cancelScheduledCoachmark();

        pendingCoachmark = new Runnable() {

            @Override
            public void run() {
                Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "run start");

                // While waiting, pendingCoachmark still refers to this runnable, so
                // cancelScheduledCoachmark can still stop the loop.
                if (positioner == null) {
                    handler.postDelayed(this, 200L);
                    return;
                }

                pendingCoachmark = null;

                // If the activity was unwrapped meanwhile, the coachmark is dropped without being
                // attached.
                if (container == null) {
                    return;
                }

                container.setLayoutTransition(new CustomLayoutTransition());

                if (coachmarkView.getParent() != null) {
                    ((ViewGroup) coachmarkView.getParent()).removeView(coachmarkView);
                }

                container.addView(coachmarkView, buildButtonLayoutParams());

                Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "run end");
            }
        };
        handler.postDelayed(pendingCoachmark, 200L);
    }

    /**
     * Requires a non-null positioner; both callers run only after one has been built.
     */
    private ViewGroup.LayoutParams buildButtonLayoutParams() {
        Size offset = positioner.getOffset();

        return getLayoutHelper().createLayoutParams(offset.getWidth(), offset.getHeight());
    }

    private void cancelScheduledCoachmark() {
        if (pendingCoachmark != null) {
            Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "cancelShowCoachmark");

            handler.removeCallbacks(pendingCoachmark);
            pendingCoachmark = null;
        }
    }

    /**
     * Returns early if a coachmark already exists, even one still waiting to be attached. A tap on
     * the overlay clears feature flag 1, removes the coachmark, recomputes visibility and rebinds
     * the helper.
     */
    private void showCoachmark() {
        Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "showCoachOverlay");

        if (coachmarkView != null) {
            return;
        }

        String text = String.valueOf(activity);
        Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "showCoachOverlay activity:" + text);

        coachmarkView = new RelativeLayout(activity);
        coachmarkView.setId(R.id.launcher_coachmark);

        final View coachmark = LayoutInflater.from(activity).inflate(R.layout.launcher_coachmark_overlay, null);
        coachmark.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "coachmark onClick");

                if (coachmarkView == null) {
                    return;
                }

                FeatureUtils.clearFlag(1);

                coachmarkView.setLayoutTransition(new CustomLayoutTransition());
                coachmarkView.removeView(coachmark);

                container.removeView(coachmarkView);

                coachmarkView = null;

                updateButtonVisibility();

                buttonHelper.bindActivity(activity);
            }
        });

        coachmarkView.addView(coachmark, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        scheduleCoachmark();
    }

    /**
     * Inflates the button on first use, or moves an existing one into the current container, or
     * brings it to the front above the content frame; it then lays it out. With feature flag 1
     * set, the coachmark is shown only if the host allows launch; otherwise the flag is cleared so
     * the button can become visible.
     */
    private void showLauncherButton() {
        Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "showLauncherButton START");

        if (activity == null) {
            return;
        }

        View button = findButton();

        if (button == null) {
            inflateButton();
        } else {
            ViewGroup tempContainer = (ViewGroup) button.getParent();

            if (tempContainer != container) {
                tempContainer.removeView(button);

                Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "showLauncherButton add button view");
                container.addView(button, button.getLayoutParams());
            } else {
                Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "Bring button view to top");
                button.bringToFront();
            }
        }

        handleLayoutChange();

        if (FeatureUtils.isFlagSet(1)) {
            if (hostCallbacks.allowsLaunch()) {
                showCoachmark();
            } else {
                FeatureUtils.clearFlag(1);
            }
        }

        buttonHelper.bindActivity(activity);

        Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "showLauncherButton END");
    }

    /**
     * Ends early unless LauncherManager reports authorization. Showing is posted to the container
     * rather than done here, and nothing happens while no container exists.
     */
    public void onResume() {
        Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "onResume");

        if (!LauncherManager.getInstance().isAuthorized()) {
            Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "Launcher Button: hosting app is not authorized to show launcher button");
            return;
        }

        updateButtonVisibility();

        if (container == null) {
            Logger.error(LauncherButtonController.class, "LAUNCHER_LIB", "Launcher Button: onResume: views container is not ready");
            return;
        }

        container.post(showButtonRunnable);
    }

    private void updateButtonVisibility() {
        updateVisibility(false);
    }

    /**
     * force yields INVISIBLE regardless of state; setVisibility is called only when the value
     * actually changes.
     */
    private void updateVisibility(boolean force) {
        View button = findButton();

        if (button == null) {
            return;
        }

        int prevVisibility = force ? View.INVISIBLE : computeButtonVisibility();
        int newVisibility = prevVisibility;

        if (button.getVisibility() != newVisibility) {
            String val = "Launcher Button: set visible to " + (newVisibility == View.VISIBLE);

            Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", val);
            button.setVisibility(newVisibility);
        }
    }

    /**
     * Writes the static flag, so the forced state applies to any later activity as well.
     */
    private void setVisibilityForced(boolean on) {
        String val = "Launcher button visibility forced to " + on;
        Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", val);

        buttonEnabled = on;
        updateButtonVisibility();
    }

    /**
     * x is the frame's offset inside the container. y is that relative offset on ChromeOS but the
     * frame's absolute top elsewhere. Either value above 50 dp resets to 0: if 50 dp converts to
     * 138 px, a top of 72 stays 72 and a top of 200 becomes 0.
     */
    private Size computePosition(Rect rect) {
        int x = getLeftOffset(rect);
        int y;
        if (DeviceUtils.isChromeOs(activity)) {
            y = getTopOffset(rect);
        } else {
            y = rect.top;
        }

        x = x > DisplayUtils.dpToPx(50.0f, activity) ? 0 : x;
        y = y > DisplayUtils.dpToPx(50.0f, activity) ? 0 : y;

        return new Size(x, y);
    }

    /**
     * A null activity only clears the reference; the offsets keep the values read for the previous
     * activity.
     */
    private void setActivity(Activity activity) {
        this.activity = activity;

        if (activity == null) {
            Logger.error(LauncherButtonController.class, "LAUNCHER_LIB", "mActivity is null");
            return;
        }

        Resources resources = activity.getResources();
        this.offsetX = resources.getDimensionPixelSize(R.dimen.launcher_button_offset_x);
        this.offsetY = resources.getDimensionPixelSize(R.dimen.launcher_button_offset_y);
    }

    /**
     * Works only when the button's context is an Activity. The keyboard is hidden first, the
     * launch pad is started for a result with the manager's state as request code, and
     * launchpadVisible is set at once so the next visibility update hides the button.
     */
    private void openLaunchPad(View view) {
        Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "showLauncherActivity");

        Activity hostingActivity = view.getContext() instanceof Activity ?
                (Activity) view.getContext() : null;

        if (hostingActivity == null) {
            Logger.error(LauncherButtonController.class, "LAUNCHER_LIB", "hostingActivity is null");
            return;
        }

        if (hostingActivity.getCurrentFocus() != null) {
            DeviceUtils.hideKeyboard(hostingActivity, hostingActivity.getCurrentFocus());
        }

        Intent launchIntent = new Intent(hostingActivity, LaunchPadActivity.class);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        hostingActivity.startActivityForResult(launchIntent, LauncherManager.getInstance().getState());

        launchpadVisible = true;

        setTemporaryWindowFlags(hostingActivity);
    }

    /**
     * False until the positioner exists; afterwards true for three of the app store types read
     * from LauncherConfig.
     */
    private boolean needsOnboarding() {
        if (positioner == null) {
            return false;
        }

        WebAppsResponse.AppStoreType appStoreType = WebAppsResponse.AppStoreType.fromOrdinal(LauncherConfig.getAppStoreType());
        return appStoreType == WebAppsResponse.AppStoreType.ACCESS || appStoreType == WebAppsResponse.AppStoreType.UEM
                || appStoreType == WebAppsResponse.AppStoreType.MISSING;
    }

    public float getAlpha() {
        return alpha;
    }

    /**
     * The new alpha is stored even with no button; the zero-to-0.5 replacement happens only when a
     * button exists.
     */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        View button = findButton();

        if (button == null) {
            return;
        }

        if (this.alpha == 0.0f) {
            this.alpha = 0.5f;
        }

        button.setAlpha(this.alpha);
    }

    com.solmetro.launcher.button2.LauncherButtonController getButtonHelper() {
        return buttonHelper;
    }

    LauncherCallbacks getHostCallbacks() {
        return hostCallbacks;
    }

    /**
     * With customization enabled and both icons loaded, builds a state list whose pressed state
     * shows the active icon and all others the idle icon. StateListDrawable picks the first
     * matching entry, so the empty-state entry must come last. Any other outcome falls back to the
     * bundled icon.
     */
    public void applyButtonImage(LauncherButtonView button) {
        if (button == null) {
            return;
        }
        Drawable activeIcon, idleIcon;

        if (CustomizationManager.getInstance().isEnabled()) {
            DeviceUtils.Resolution res = DeviceUtils.getDeviceType(this.activity);

            activeIcon = CustomizationManager.getInstance().getDrawable(res, IconStore.IconState.ACTIVE);
            idleIcon = CustomizationManager.getInstance().getDrawable(res, IconStore.IconState.IDLE);

            if (activeIcon != null && idleIcon != null) {
                Logger.debug(this, "Customization Service", "Customization icon applied successfully");
                StateListDrawable image = new StateListDrawable();
                image.addState(new int[]{android.R.attr.state_pressed},
                        activeIcon
                );
                image.addState(new int[]{},
                        idleIcon
                );
                button.setButtonImageDrawable(image);

                // successfully applied customization icon to button
                return;
            } else {
                Logger.error(this, "Customization Service", "Failed to apply customization : load icons for " + res + " failed");
            }
        }

        button.setButtonImageResource(R.drawable.launcher_button_icon);
    }

    /**
     * Passed through unchanged to LauncherSetup by the start methods.
     */
    public enum LaunchMode {
        Exclusive,
        Inclusive
    }

    /**
     * Keeps the most recently entered, still-alive, non-skipped activity on top of the stack and
     * keeps the controller wrapped around it; weak references let destroyed activities drop out on
     * their own.
     */
    private static class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {

        private LauncherButtonController controller;
        private Stack activityStack = new Stack();
        private int lastOrientation;
        private ActivityFilter filter;

        ActivityLifecycleHandler(LauncherButtonController controller, ActivityFilter filter) {
            this.controller = controller;
            this.filter = filter;
        }

        /**
         * Derived from display rotation, not configuration: rotations 0 and 180 count as portrait
         * and the others as landscape.
         */
        private int getOrientation(Activity activity) {
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();

            return rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180 ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        }

        /**
         * Drops entries whose activity has been garbage collected, so peek never returns a cleared
         * reference.
         */
        private void pruneStack() {
            Iterator iter = activityStack.iterator();

            while (iter.hasNext()) {
                WeakReference ref = (WeakReference) iter.next();
                if (ref.get() == null) {
                    iter.remove();
                }
            }
        }

        /**
         * Starts from the current rotation and overrides it with a value saved by
         * onActivitySaveInstanceState; the key is then removed from the bundle.
         */
        private void restoreOrientation(Activity activity, Bundle savedInstanceState) {
            lastOrientation = getOrientation(activity);

            if (savedInstanceState != null) {
                lastOrientation = savedInstanceState.getInt("screen_rotation", lastOrientation);
                savedInstanceState.remove("screen_rotation");
            }
        }

        /**
         * Counts as a change only in multi-window mode and only for the activity the controller
         * currently wraps.
         */
        private boolean isOrientationChanged(Activity activity, int newOrientation) {
            return activity.isInMultiWindowMode() && lastOrientation != newOrientation
                    && controller.activity == activity;
        }

        private Activity getTopActivity() {
            pruneStack();

            return activityStack.empty() ? null : (Activity) ((WeakReference) activityStack.peek())
                    .get();
        }

        /**
         * With no live activity the controller unwraps; a different top activity is wrapped; the
         * same one gets its not-touchable flag cleared. In every non-null case the button is then
         * resumed.
         */
        private void refresh() {
            Activity activity = getTopActivity();
            if (activity == null) {
                controller.unwrapActivity();
            } else {
                if (controller.activity != activity) {
                    controller.wrapActivity(activity);
                } else {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

                controller.onResume();
            }
        }

        /**
         * Removes any earlier entry first, so an activity appears once and moves to the top.
         */
        private void push(Activity activity) {
            removeFromStack(activity);
            activityStack.push(new WeakReference(activity));
        }

        /**
         * Removes only the first match; Objects.equals compares the cleared referent (null)
         * safely.
         */
        private void removeFromStack(Activity activity) {
            Iterator it = activityStack.iterator();

            while (it.hasNext()) {
                if (Objects.equals(activity, ((WeakReference) it.next()).get())) {
                    it.remove();
                    break;
                }
            }
        }

        /**
         * Floating windows are always skipped; other activities go to the filter.
         */
        private boolean isSkipped(Activity activity) {
            if (activity.getWindow().isFloating()) {
                Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "Launcher doesn't support floating activities. Skipping.");
                return true;
            } else {
                return this.filter.shouldIgnore(activity);
            }
        }

        /**
         * Removes any coachmark before the stack changes, so it cannot stay attached to the
         * departing activity.
         */
        void onLeave(Activity activity) {
            if (!isSkipped(activity)) {
                controller.removeCoachmark();
                removeFromStack(activity);
                refresh();
            }
        }

        void onEnter(Activity activity) {
            if (!isSkipped(activity)) {
                push(activity);
                refresh();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            restoreOrientation(activity, savedInstanceState);

            String text = String.valueOf(activity);
            Logger.debug(ActivityLifecycleHandler.class, "LAUNCHER_LIB", "onActivityCreated activity:" + text);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            String text = String.valueOf(activity);
            Logger.debug(ActivityLifecycleHandler.class, "LAUNCHER_LIB", "onActivityDestroyed activity:" + text);
        }

        /**
         * With one stacked activity the orientation is only recorded. Otherwise a multi-window
         * orientation change of the wrapped activity runs onLeave, which refreshes onto another
         * activity or unwraps, and then re-pushes it without a refresh.
         */
        @Override
        public void onActivityPaused(Activity activity) {
            String text = String.valueOf(activity);
            Logger.debug(ActivityLifecycleHandler.class, "LAUNCHER_LIB", "onActivityPaused activity:" + text);

            if (isSkipped(activity)) {
                return;
            }

            int newOrientation = activity.getResources().getConfiguration().orientation;

            if (activityStack.size() == 1) {
                lastOrientation = newOrientation;
            } else if (isOrientationChanged(activity, newOrientation)) {
                lastOrientation = newOrientation;
                onLeave(activity);
                push(activity);
            }

            controller.removeCoachmark();
        }

        /**
         * Both resume and start call onEnter; push removes duplicates, so the second call only
         * moves the activity to the top and refreshes again.
         */
        @Override
        public void onActivityResumed(Activity activity) {
            String text = String.valueOf(activity);
            Logger.debug(ActivityLifecycleHandler.class, "LAUNCHER_LIB", "onActivityResumed activity:" + text);

            onEnter(activity);
        }

        /**
         * Only activities other than the wrapped one save their rotation; restoreOrientation reads
         * it back on creation.
         */
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            if (controller.activity != activity) {
                outState.putInt("screen_rotation", getOrientation(activity));
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            String text = String.valueOf(activity);
            Logger.debug(ActivityLifecycleHandler.class, "LAUNCHER_LIB", "onActivityStarted activity:" + text);

            onEnter(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            String text = String.valueOf(activity);
            Logger.debug(ActivityLifecycleHandler.class, "LAUNCHER_LIB", "onActivityStopped activity:" + text);

            onLeave(activity);
        }
    }

    /**
     * Turns a touch move past a threshold into a platform drag and maps drag locations to button
     * positions. The dragging flag links the two halves, and only this listener sets it.
     */
    private class TouchDragListener implements View.OnTouchListener, View.OnDragListener {

        /**
         * Passed as the drag's local state; this class never reads it back.
         */
        private final Object localState;
        private final View targetView;
        private float downX;
        private float downY;
        private boolean dragging;

        public TouchDragListener(View targetView) {
            localState = new Object();
            this.targetView = targetView;
        }

        @Override
        public boolean onDrag(View view, DragEvent event) {
            // Drags that this listener did not start are declined.
            if (!dragging) {
                return false;
            }

            switch (event.getAction()) {
                // Returning true for the start event keeps location events coming to the
                // container.
                case DragEvent.ACTION_DRAG_STARTED:
                    Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "onDrag ACTION_DRAG_STARTED");
                    return true;
                case DragEvent.ACTION_DRAG_LOCATION: {
                    // Centers the button under the pointer: pointer (500, 800) and a 120 by 120
                    // button give (440, 740).
                    geometry.Point position = new geometry.Point((int) event.getX() - targetView.getWidth() / 2, (int) event.getY() - targetView.getHeight() / 2);
                    positioner.updatePosition(position);
                    return true;
                }
                // Clears the flag so later drags from elsewhere are declined again.
                case DragEvent.ACTION_DRAG_ENDED:
                    Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "onDrag ACTION_DRAG_ENDED");
                    dragging = false;
                    return false;
            }

            return false;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // The down position is recorded but false is returned, so click detection on the
            // button still runs.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "onTouch ACTION_DOWN");
                    downX = event.getX();
                    downY = event.getY();
                    return false;
                }

                case MotionEvent.ACTION_MOVE: {
                    Logger.debug(LauncherButtonController.class, "LAUNCHER_LIB", "onTouch ACTION_MOVE");

                    float dx = Math.abs(event.getX() - downX);
                    float dy = Math.abs(event.getY() - downY);

                    // A drag starts only after the finger moves more than 25 dp on either axis
                    // from the down point; smaller moves still end in a click.
                    if (!(dx > DisplayUtils.dpToPx(25.0f, activity)) && !(dy > DisplayUtils.dpToPx(25.0f, activity))) {
                        return false;
                    }

                    dragging = true;

                    // The shadow is 2 by 2 px and touched at its center, so the moving button
                    // itself, repositioned through the positioner, is what the user sees.
                    view.startDragAndDrop(dragClipData, new View.DragShadowBuilder(view) {

                        @Override
                        public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
                            outShadowSize.set(2, 2);
                            outShadowTouchPoint.set(1, 1);
                        }
                    }, localState, 0);

                    // Consuming the move stops the button from turning this gesture into a click.
                    return true;
                }

                default:
                    return false;
            }
        }
    }
}
