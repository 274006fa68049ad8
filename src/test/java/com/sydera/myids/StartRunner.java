package com.sydera.myids;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import com.sydera.myids.coreapplication.MyIDsApplication;
import com.sydera.myids.home.main.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command: runs the launcher activity (or -Dopen=<activity class>, with
 * -Dextras=k=v,...) through the real MyIDsApplication under Robolectric and prints the screen,
 * following the activities it starts. -Dclick=<id name> clicks a view, -Dtype=<id name>=<text>
 * types into one; the screen is printed again after each step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = MyIDsApplication.class)
public class StartRunner {

    @Test
    public void start() throws Exception {
        String open = System.getProperty("open", "");
        Class<?> type = open.isEmpty() ? StartActivity.class : Class.forName(open);
        Intent intent = new Intent(MyIDsApplication.context, type);
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<Activity>) type, intent).setup().get();
        assertNotNull(activity);
        activity = show(activity);

        String type2 = System.getProperty("type", "");
        int eq = type2.indexOf('=');
        if (eq > 0) {
            ((TextView) find(activity, type2.substring(0, eq))).setText(type2.substring(eq + 1));
            System.out.println("== typed into " + type2.substring(0, eq));
            activity = show(activity);
        }
        String click = System.getProperty("click", "");
        if (!click.isEmpty()) {
            find(activity, click).performClick();
            System.out.println("== clicked " + click);
            activity = show(activity);
        }
    }

    private static View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = id == 0 ? null : activity.getWindow().getDecorView().findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view with id " + idName);
        }
        return view;
    }

    /** Prints the activity's screen and those of the activities it started; returns the last. */
    private static Activity show(Activity activity) {
        for (int hops = 0; hops < 5; hops++) {
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
            print(activity.getWindow().getDecorView(), "");
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            try {
                @SuppressWarnings("unchecked")
                Class<Activity> cls = (Class<Activity>) Class.forName(next.getComponent().getClassName());
                activity = Robolectric.buildActivity(cls, next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return activity;
    }

    private static void print(View view, String indent) {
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
