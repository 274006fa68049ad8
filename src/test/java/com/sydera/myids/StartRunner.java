/*
 * Drives the app from the command line as one test: it prepares the process, opens one activity,
 * then runs the requested steps and prints the view tree after the start and after each step. The
 * show method is the hub. It lets background work settle, prints the screen and any showing
 * dialog, then follows explicit activity starts and finishes through the controllers that open
 * records. The activity show returns is the one later steps act on. The stack and forResult fields
 * are pushed together and popped together.
 */
package com.sydera.myids;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.TextView;

import com.sydera.myids.coreapplication.MyIDsApplication;
import com.sydera.myids.coreapplication.corevoip.sip.SipCallManager;
import com.sydera.myids.home.main.StartActivity;
import com.sydera.myids.network.ApiServiceFactory;

import app.permissions.StartupPermissions;
import backend.AdkBackend;

import androidx.startup.InitializationProvider;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command: runs the launcher activity (or -Dopen=<activity class>, with
 * -Dextras=k=v,...) through the real MyIDsApplication under Robolectric and prints the screen,
 * following the activities it starts and handing a finished one's result back to its starter.
 * The backend stand-in runs in this JVM on a free port, seeded from -Dseed=<file> (default
 * stubs/backend/seed-example.json), unless -Dmyids.adk.url points elsewhere.
 * -Dsteps="click:<id name>;type:<id name>=<text>;item:<list id name>=<position>;menu:<id name>;back;..."
 * runs steps in order (-Dtype and
 * -Dclick, as before, run first); the screen is printed again after each step. The device is a
 * common phone (PhoneScreen.SIZE).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = MyIDsApplication.class, qualifiers = PhoneScreen.SIZE)
public class StartRunner {

    /**
     * Activities paused behind the current one, newest on top; show pops one when the activity
     * above it finishes.
     */
    private final Deque<Activity> stack = new ArrayDeque<>();
    /**
     * Every activity opened through open, keyed by instance, so show can stop, restart and resume
     * an activity that is on the stack.
     */
    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();
    /**
     * Parallel to stack: for each stacked activity, whether it had a start-for-result recorded
     * when it was pushed, which decides whether its child's result is handed back.
     */
    private final Deque<Boolean> forResult = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        // If myids.adk.url is given, the local backend is not started or seeded, and the app's
        // base URL is left as it is.
        if (System.getProperty("myids.adk.url") == null) {
            AdkBackend backend = new AdkBackend(0).start();
            String seed = System.getProperty("seed", "stubs/backend/seed-example.json");
            // The seed file is read as UTF-8 text, resolved from the working directory when the
            // path is relative; an unreadable path ends the run with an exception.
            backend.getState().seed(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8));
            ApiServiceFactory.setBaseUrl(backend.url());
        }
        // The host's part at process start: the process is named after the package, and the
        // manifest's start-up provider runs its initializers (process lifecycle, WorkManager).
        MyIDsApplication.context.getApplicationInfo().processName = MyIDsApplication.context.getPackageName();
        // The device is online, its network validated (which work waiting for a network asks for).
        com.sydera.myids.network.BackendTest.online();
        Robolectric.setupContentProvider(InitializationProvider.class, MyIDsApplication.context.getPackageName() + ".androidx-startup");
        // The user has granted the permissions of the start-up flow (-Dgrant=false: none, as on a new install, notifications off).
        if (!"false".equals(System.getProperty("grant"))) {
            shadowOf(MyIDsApplication.instance).grantPermissions(StartupPermissions.getPERMISSIONS());
        }
        // -Dnotifications=off: the user has turned the app's notifications off in the system settings.
        if ("false".equals(System.getProperty("grant")) || "off".equals(System.getProperty("notifications"))) {
            shadowOf(MyIDsApplication.context.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        }
        String open = System.getProperty("open", "");
        // An empty open value means the app's start activity; otherwise the value must be a fully
        // qualified class on the test class path.
        Class<?> type = open.isEmpty() ? StartActivity.class : Class.forName(open);
        Intent intent = new Intent(MyIDsApplication.context, type);
        // Each pair splits at its first '=', so "a=1,b=x=y" gives a="1" and b="x=y"; pairs with no
        // '=' or a leading '=' are skipped. Every value is put as a String extra.
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        // open takes the activity through its whole start-up, so it is resumed and visible before
        // show first prints it.
        @SuppressWarnings("unchecked")
        Activity activity = open((Class<Activity>) type, intent);
        assertNotNull(activity);
        activity = show(activity);

        String steps = System.getProperty("steps", "");
        // click and then type are put in front of steps, so the run order is type, click, then the
        // steps: -Dtype=name=Ann -Dclick=ok -Dsteps=back gives "type:name=Ann;click:ok;back".
        if (!System.getProperty("click", "").isEmpty()) {
            steps = "click:" + System.getProperty("click") + ";" + steps;
        }
        if (!System.getProperty("type", "").isEmpty()) {
            steps = "type:" + System.getProperty("type") + ";" + steps;
        }
        // Steps are trimmed; an empty one, from a doubled or trailing ';' or an unset steps
        // property, is neither run nor printed.
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.startsWith("type:")) {
                // The id name ends at the first '=', so the typed text may itself contain '='.
                int eq = step.indexOf('=');
                ((TextView) find(activity, step.substring(5, eq))).setText(step.substring(eq + 1));
            } else if (step.startsWith("click:")) {
                find(activity, step.substring(6)).performClick();
            } else if (step.startsWith("row:")) {
                // Matches a text view's whole text exactly, searching only the activity's window
                // and skipping views on pager pages that are not shown.
                View row = withText(activity.getWindow().getDecorView(), step.substring(4));
                if (row == null) {
                    throw new IllegalArgumentException("no row " + step.substring(4));
                }
                // The click goes to the nearest clickable view among the match and its ancestors;
                // if none is clickable, it goes to the topmost view reached.
                while (!row.isClickable() && row.getParent() instanceof View) {
                    row = (View) row.getParent();
                }
                row.performClick();
            } else if (step.startsWith("menu:")) {
                Resources res = activity.getResources();
                // Android's own ids are tried first, so "home" names the up button; an app id with
                // the same name is used only when no such framework id exists.
                int id = res.getIdentifier(step.substring(5), "id", "android");
                shadowOf(activity).clickMenuItem(id != 0 ? id : res.getIdentifier(step.substring(5), "id", activity.getPackageName()));
            } else if (step.startsWith("item:")) {
                int eq = step.indexOf('=');
                AdapterView<?> list = (AdapterView<?>) find(activity, step.substring(5, eq));
                int n = Integer.parseInt(step.substring(eq + 1));
                // The adapter itself makes the row view, with no view to reuse; the view is passed
                // together with its position and the adapter's id for that position.
                list.performItemClick(list.getAdapter().getView(n, null, list), n, list.getAdapter().getItemId(n));
            } else if (step.startsWith("page:")) {
                int eq = step.indexOf('=');
                ((ViewPager) find(activity, step.substring(5, eq))).setCurrentItem(Integer.parseInt(step.substring(eq + 1)));
            } else if (step.startsWith("call:")) {
                SipCallManager.INSTANCE.getSipAccount().receiveCall("sip:" + step.substring(5) + "@sip.example.net",
                    "sip:" + MyIDsApplication.getCurrentIdentity().getNumber() + "@sip.example.net");
            } else if (step.startsWith("message:")) {
                // A SIP MESSAGE to the current line: message:<from number>=<text>|<header>: <value>|...
                String[] parts = step.substring(8).split("\\|");
                // Example: message:5550100=Hi|X-Tag: a gives sender 5550100, body "Hi" and one
                // header "X-Tag: a"; the body ends at the first '|' and the number at the first
                // '='.
                int eq = parts[0].indexOf('=');
                SipCallManager.INSTANCE.getSipAccount().receiveMessage("sip:" + parts[0].substring(0, eq) + "@sip.example.net",
                    "sip:" + MyIDsApplication.getCurrentIdentity().getNumber() + "@sip.example.net", parts[0].substring(eq + 1),
                    "text/plain", Arrays.copyOfRange(parts, 1, parts.length));
            } else if (step.equals("back")) {
                activity.onBackPressed();
            } else if (step.startsWith("wait:")) {
                // Seconds pass on the device's clock, so the app's delayed work comes due.
                for (int s = Integer.parseInt(step.substring(5)); s > 0; s--) {
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
                    Thread.sleep(100);
                }
            } else if (!step.isEmpty()) {
                throw new IllegalArgumentException("unknown step " + step);
            }
            // show may switch to another activity, and the following steps then act on that one.
            if (!step.isEmpty()) {
                System.out.println("== " + step);
                activity = show(activity);
            }
        }
    }

    /** Starts the activity; the runner keeps it to take it through pause and resume. */
    private Activity open(Class<Activity> type, Intent intent) {
        ActivityController<Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /**
     * The id name is looked up only among the app's ids. The activity's window is searched first,
     * then the latest dialog while it is showing; an unknown name or no match throws.
     */
    private static View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = id == 0 ? null : shown(activity.getWindow().getDecorView(), id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (view == null && id != 0 && dialog != null && dialog.isShowing()) {
            view = shown(dialog.getWindow().getDecorView(), id);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view with id " + idName);
        }
        return view;
    }

    /** The text view on the screen that shows this text. */
    private static View withText(View root, String text) {
        // contentEquals compares characters, so styled text matches its plain string; the first
        // match in depth-first child order wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && onCurrentPage(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view with this id that is on the screen: in a pager, the one on the current page. */
    private static View shown(View root, int id) {
        if (root.getId() == id && onCurrentPage(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean onCurrentPage(View view) {
        // Walks up to the child of the nearest ViewPager ancestor and compares that page's
        // position, a private layout-params field read by reflection, with the current item; a
        // view under no pager counts as shown.
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof ViewPager) {
                try {
                    Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
                    position.setAccessible(true);
                    return position.getInt(v.getLayoutParams()) == ((ViewPager) v.getParent()).getCurrentItem();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return true;
    }

    /** Prints the activity's screen and those of the activities it started; returns the last. */
    private Activity show(Activity activity) throws InterruptedException {
        // At most eight hops per call; each hop either enters a started activity or returns to the
        // activity below a finished one.
        for (int hops = 0; hops < 8; hops++) {
            // Lets the app's background work (network calls, database) come back.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
            print(activity.getWindow().getDecorView(), "");
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog");
                print(dialog.getWindow().getDecorView(), "");
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Starts with no component leave the app; they are printed and consumed until an
            // explicit start or none remains.
            while (next != null && next.getComponent() == null) {
                System.out.println("== started outside the app: " + next);
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                // A finishing activity is not stacked: the activity it started takes its place, as
                // with a screen that starts the next screen and then finishes.
                if (!activity.isFinishing()) {
                    stack.push(activity);
                    controllers.get(activity).pause().stop();
                    forResult.push(shadowOf(activity).getNextStartedActivityForResult() != null);
                }
                try {
                    @SuppressWarnings("unchecked")
                    Class<Activity> cls = (Class<Activity>) Class.forName(next.getComponent().getClassName());
                    activity = open(cls, next);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            } else if (activity.isFinishing() && !stack.isEmpty()) {
                Activity previous = stack.pop();
                // The previous activity is restarted and started, receives the result, and only
                // then resumes, which is the order Android uses around onActivityResult.
                controllers.get(previous).restart().start();
                if (forResult.pop()) {
                    ShadowActivity finished = shadowOf(activity);
                    shadowOf(previous).receiveResult(activity.getIntent(), finished.getResultCode(), finished.getResultIntent());
                }
                controllers.get(previous).resume();
                activity = previous;
            } else {
                break;
            }
        }
        return activity;
    }

    private static void print(View view, String indent) {
        // One line per view, indented two more spaces per level. Text is printed only when
        // non-empty, disabled and visibility only when not the default, and checked or unchecked
        // for every Checkable.
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" id=").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" id=").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" text=\"").append(((TextView) view).getText()).append('"');
        }
        if (!view.isEnabled()) {
            line.append(" disabled");
        }
        if (view instanceof Checkable) {
            line.append(((Checkable) view).isChecked() ? " checked" : " unchecked");
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " gone" : " invisible");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
