/*
 * Robolectric tests of how risk responses block and unblock the app. Two entry points are driven.
 * SraPolicyHandler's parseResponse turns JSON into Settings2, which handleResponse applies and
 * reports through a callback. GDAndroid.receiveRiskResponse takes the raw JSON and shows or takes
 * down the block dialog over the activity in front. Block state lives in the BlockStateManager
 * singleton shared by all tests, so tests that set it clear it at the start or in a finally block.
 */
package com.solmetro.gd.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;

import com.solmetro.gd.GDAndroid;

import com.solmetro.gd.block.BlockStateManager;
import com.solmetro.gd.config.Settings2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class RiskResponseTest {

    @Test
    public void aBlockActionBlocksTheAppAndPassiveModeUnblocksIt() {
        SraPolicyHandler handler = new SraPolicyHandler();
        // An ACTIVE response with one blockApplication action whose attributes carry the block
        // title and message.
        Settings2 block = handler.parseResponse("{\"operatingMode\":\"ACTIVE\",\"tenant\":\"t1\","
                + "\"sisActions\":{\"policyGuid\":\"g1\",\"actions\":[{\"actionType\":\"app:blockApplication\","
                + "\"actionAttributes\":{\"geo_block_title\":\"Blocked\",\"geo_block_message\":\"Not here\"}}]}}");
        final StringBuilder results = new StringBuilder();
        // The callback appends "ok code;" for each call, so one successful call leaves "true
        // 200;".
        handler.handleResponse(false, block, (ok, code, info) -> results.append(ok).append(' ').append(code).append(';'));

        assertTrue(BlockStateManager.getInstance().isBlocked());
        assertEquals("Blocked", BlockStateManager.getInstance().getTitle());
        assertEquals("true 200;", results.toString());

        // A response carrying only PASSIVE mode clears the block; the second callback's result is
        // not checked.
        Settings2 passive = handler.parseResponse("{\"operatingMode\":\"PASSIVE\"}");
        handler.handleResponse(false, passive, (ok, code, info) -> results.append(ok).append(' ').append(code).append(';'));
        assertFalse(BlockStateManager.getInstance().isBlocked());
    }

    @Test
    public void aBlockCoversTheScreenInFrontAtOnceAndAPassiveResponseTakesItDown() {
        // The singleton may still be blocked by an earlier test.
        BlockStateManager.getInstance().unblock();
        // Registers a resumed activity with GDAndroid as the screen in front for the dialog.
        GDAndroid.getInstance().activityInit(Robolectric.buildActivity(Activity.class).setup().get());
        try {
            GDAndroid.getInstance().receiveRiskResponse("{\"sisActions\":{\"policyGuid\":\"g1\",\"actions\":[{\"actionType\":\"app:blockApplication\","
                    + "\"actionAttributes\":{\"geo_block_title\":\"Blocked\",\"geo_block_message\":\"Not here\"}}]}}", null);
            // Idling runs the posted work that shows the dialog.
            ShadowLooper.idleMainLooper();
            AlertDialog block = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(block.isShowing());
            // The dialog text comes from geo_block_message, not from the title.
            assertEquals("Not here", shadowOf(block).getMessage());

            GDAndroid.getInstance().receiveRiskResponse("{\"operatingMode\":\"PASSIVE\"}", null);
            ShadowLooper.idleMainLooper();
            // The same dialog instance is dismissed rather than replaced.
            assertFalse(block.isShowing());
        } finally {
            // Runs even when an assertion fails, so the block does not leak into other tests.
            BlockStateManager.getInstance().unblock();
        }
    }

    @Test
    public void theRuntimesResponseBlocksTheScreensAndAnUnconfirmedReAuthenticationBlocksAgain() throws Exception {
        BlockStateManager.getInstance().unblock();
        GDAndroid gd = GDAndroid.getInstance();
        gd.activityInit(Robolectric.buildActivity(Activity.class).setup().get());
        try {
            gd.receiveRiskResponse("{\"sisActions\":{\"policyGuid\":\"g1\",\"actions\":[{\"actionType\":\"app:blockApplication\","
                    + "\"actionAttributes\":{\"geo_block_title\":\"Blocked\",\"geo_block_message\":\"Not here\"}}]}}", null);
            // No explicit idle follows the response; the dialog is checked after a new activity
            // has been set up under the block.
            Robolectric.buildActivity(Activity.class).setup();
            AlertDialog block = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(block.isShowing());
            assertEquals("Not here", shadowOf(block).getMessage());

            gd.receiveRiskResponse("{\"operatingMode\":\"PASSIVE\"}", null);
            // PASSIVE clears the block state before the re-authentication response arrives.
            assertFalse(BlockStateManager.getInstance().isBlocked());
            // A reAuthenticateToConfirm action with zero timeout and zero grace period that
            // requires the password; left unconfirmed, it blocks again.
            gd.receiveRiskResponse("{\"sisActions\":{\"policyGuid\":\"g2\",\"actions\":[{\"actionType\":\"app:reAuthenticateToConfirm\","
                    + "\"actionAttributes\":{\"title\":\"Confirm\",\"message\":\"Sign in again\",\"timeout\":0,\"gracePeriod\":0,"
                    + "\"requiredPassword\":true}}]}}", null);
            // Polls every 20 ms for up to 5 s because the block is applied asynchronously; a block
            // already in place ends the loop at once.
            for (long end = System.currentTimeMillis() + 5000; !BlockStateManager.getInstance().isBlocked() && System.currentTimeMillis() < end; Thread.sleep(20)) {
                ShadowLooper.idleMainLooper();
            }
            // The block message is taken from the action's message attribute.
            assertEquals("Sign in again", BlockStateManager.getInstance().getMessage());
            // shown at once over the screen in front
            ShadowLooper.idleMainLooper();
            // The latest dialog is the new block, not the one shown earlier.
            AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(again.isShowing());
            assertEquals("Sign in again", shadowOf(again).getMessage());
        } finally {
            BlockStateManager.getInstance().unblock();
        }
    }

    @Test
    public void anAssignDynamicsProfileActionAloneUnblocksABlockedApp() {
        SraPolicyHandler handler = new SraPolicyHandler();
        final StringBuilder results = new StringBuilder();
        // A null callback is accepted here; only the resulting block state is checked.
        handler.handleResponse(false, handler.parseResponse("{\"operatingMode\":\"ACTIVE\",\"tenant\":\"t1\","
                + "\"sisActions\":{\"policyGuid\":\"g1\",\"actions\":[{\"actionType\":\"app:blockApplication\","
                + "\"actionAttributes\":{\"geo_block_title\":\"Blocked\",\"geo_block_message\":\"Not here\"}}]}}"), null);
        assertTrue(BlockStateManager.getInstance().isBlocked());

        // An assignDynamicsProfile action with empty attributes and no block action of its own.
        Settings2 assign = handler.parseResponse("{\"operatingMode\":\"ACTIVE\",\"tenant\":\"t1\","
                + "\"sisActions\":{\"policyGuid\":\"g2\",\"actions\":[{\"actionType\":\"app:assignDynamicsProfile\","
                + "\"actionAttributes\":{}}]}}");
        try {
            handler.handleResponse(false, assign, (ok, code, info) -> results.append(ok).append(' ').append(code).append(';'));

            // That action alone clears the earlier block and reports success as "true 200;".
            assertFalse(BlockStateManager.getInstance().isBlocked());
            assertEquals("true 200;", results.toString());
        } finally {
            BlockStateManager.getInstance().unblock();
        }
    }
}
