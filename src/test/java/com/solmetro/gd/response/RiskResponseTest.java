package com.solmetro.gd.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solmetro.gd.block.BlockStateManager;
import com.solmetro.gd.config.Settings2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class RiskResponseTest {

    @Test
    public void aBlockActionBlocksTheAppAndPassiveModeUnblocksIt() {
        SraPolicyHandler handler = new SraPolicyHandler();
        Settings2 block = handler.parseResponse("{\"operatingMode\":\"ACTIVE\",\"tenant\":\"t1\","
                + "\"sisActions\":{\"policyGuid\":\"g1\",\"actions\":[{\"actionType\":\"app:blockApplication\","
                + "\"actionAttributes\":{\"geo_block_title\":\"Blocked\",\"geo_block_message\":\"Not here\"}}]}}");
        final StringBuilder results = new StringBuilder();
        handler.handleResponse(false, block, (ok, code, info) -> results.append(ok).append(' ').append(code).append(';'));

        assertTrue(BlockStateManager.getInstance().isBlocked());
        assertEquals("Blocked", BlockStateManager.getInstance().getTitle());
        assertEquals("true 200;", results.toString());

        Settings2 passive = handler.parseResponse("{\"operatingMode\":\"PASSIVE\"}");
        handler.handleResponse(false, passive, (ok, code, info) -> results.append(ok).append(' ').append(code).append(';'));
        assertFalse(BlockStateManager.getInstance().isBlocked());
    }
}
