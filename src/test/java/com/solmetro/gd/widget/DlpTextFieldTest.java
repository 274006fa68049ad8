/*
 * Exercises GDEditText's handling of the copy, cut and paste context-menu actions while the
 * copyPasteOn application setting is on. setUp initialises GDAndroid with a Robolectric activity
 * and then enables the setting. tearDown removes the key again, so the shared GDAndroid instance
 * carries no setting into other tests.
 */
package com.solmetro.gd.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;

import com.solmetro.gd.GDAndroid;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class DlpTextFieldTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).create().get();
        GDAndroid.getInstance().activityInit(activity);
        GDAndroid.getInstance().getApplicationConfig().put("copyPasteOn", true);
    }

    @After
    public void tearDown() {
        GDAndroid.getInstance().getApplicationConfig().remove("copyPasteOn");
    }

    @Test
    public void copiedTextStaysInTheContainer() {
        GDEditText source = new GDEditText(activity);
        source.setText("account 4711");
        // Selecting 0 to 7 picks "account", the exact text the second field must later paste.
        source.setSelection(0, 7);
        assertTrue(source.onTextContextMenuItem(android.R.id.copy));

        ClipboardManager system = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The system clipboard has to stay empty after the copy. Yet a different field can still
        // paste the text, so the copy is held outside the system clipboard.
        assertNull(system.getPrimaryClip());

        GDEditText target = new GDEditText(activity);
        assertTrue(target.onTextContextMenuItem(android.R.id.paste));
        assertEquals("account", target.getText().toString());
    }

    @Test
    public void aDisabledActionIsRefused() {
        GDEditText field = new GDEditText(activity);
        field.setText("secret");
        field.setSelection(0, 6);
        // With CUT turned off, the cut item must return false and leave the field's text
        // unchanged.
        field.setEditActionEnabled(EditAction.CUT, false);
        assertFalse(field.onTextContextMenuItem(android.R.id.cut));
        assertEquals("secret", field.getText().toString());
    }
}
