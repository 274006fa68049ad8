/*
 * Checks that addIntuneOptionsIfNeeded inserts the ID_BB_BRIDGE_COPY item into a text-selection
 * menu without losing the items already there. The setup runs GDAndroid.activityInit, sets the
 * GTBaseContext context, turns on copyPasteOn and then installs a helper that reports every
 * service as available. The menu is a PopupMenu holding copy, a PROCESS_TEXT item, select all and
 * an invisible share item. tearDown removes the config key so it does not carry over to other
 * tests.
 */
package com.solmetro.gd.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.solmetro.gd.GDAndroid;
import com.solmetro.gd.GDServiceDetail;
import com.solmetro.gd.GDServiceProvider;
import com.solmetro.gd.GDServiceType;
import com.solmetro.gd.icc.GDServiceClientListener;
import com.solmetro.gt.context.GTBaseContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class GDIntuneServiceTest {

    @After
    public void tearDown() {
        GDAndroid.getInstance().getApplicationConfig().remove("copyPasteOn");
    }

    /** The bridge app offers both clipboard services. */
    private static class BridgeHelper implements GDIntuneService.GDServiceHelper {
        /**
         * Every availability check succeeds, and the listener and map methods do nothing, so no
         * real registration takes place.
         */
        @Override public boolean hasService(HashMap<String, Object> serviceEntry) { return true; }
        @Override public void registerListener(HashMap<String, Object> serviceEntry) {}
        @Override public void unregisterListener(HashMap<String, Object> serviceEntry) {}
        @Override public HashMap<String, Object> createMapForService(String id, String version, GDServiceClientListener service) { return new HashMap<>(); }
        /**
         * Returns a single provider whose single detail echoes the requested id, version and type.
         * An empty string and null fill the remaining constructor arguments.
         */
        @Override public Vector<GDServiceProvider> getServiceProvidersForService(String serviceId, String serviceVersion, GDServiceType serviceType) {
            Vector<GDServiceDetail> details = new Vector<>();
            details.add(new GDServiceDetail(serviceId, serviceVersion, serviceType));
            Vector<GDServiceProvider> providers = new Vector<>();
            providers.add(new GDServiceProvider(serviceId, serviceVersion, "", details, null));
            return providers;
        }
    }

    @Test
    public void withTheSecureClipboardTheSelectionMenuKeepsItsItems() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        GDAndroid.getInstance().activityInit(activity);
        GTBaseContext.getInstance().setContext(activity.getApplicationContext());
        GDAndroid.getInstance().getApplicationConfig().put("copyPasteOn", true);
        // The helper passed here is what the service is given for its service lookups.
        GDIntuneService.initInstance(new BridgeHelper());
        Menu menu = new PopupMenu(activity, new View(activity)).getMenu();
        menu.add(0, android.R.id.copy, 1, "Copy");
        // This item carries an ACTION_PROCESS_TEXT intent, which must still be attached after the
        // options are added.
        menu.add(0, 1, 2, "Translate").setIntent(new Intent(Intent.ACTION_PROCESS_TEXT));
        menu.add(0, android.R.id.selectAll, 3, "Select all");
        // The share item is hidden, and findItem(2) must still find it afterwards.
        menu.add(0, 2, 4, "Share").setVisible(false);

        GDIntuneService.getInstance().addIntuneOptionsIfNeeded(menu);

        assertNotNull(menu.findItem(1).getIntent());
        assertNotNull(menu.findItem(2));
        // The new item must sit at index 2 and push select all to index 3. It therefore lands
        // after the first two items and before select all.
        assertEquals(GDIntuneService.ID_BB_BRIDGE_COPY, menu.getItem(2).getItemId());
        assertEquals(android.R.id.selectAll, menu.getItem(3).getItemId());
    }
}
