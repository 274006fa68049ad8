package com.solmetro.gd.http3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garrobex.bis.core.BlackberryAnalyticsCommon;

import org.junit.After;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks how AnalyticsHeaders builds request headers from the shared analytics settings' log level
 * and threshold. The tests cover the content type, authorization scheme and timestamp header each
 * level gives, and check that an unknown level adds no authorization. It runs as a plain JUnit
 * test on ordinary maps.
 */
public class AnalyticsHeadersTest {
    private final BlackberryAnalyticsCommon common = BlackberryAnalyticsCommon.getInstance();

    @After
    public void restore() {
        // The settings object is a singleton, so both values go back to 3 after each test, keeping
        // later tests independent of the level set here.
        common.setLogLevel(3);
        common.setThreshold(3);
    }

    @Test
    public void levelOneUsesTheGoodHeadersAndNoTimestamp() {
        common.setLogLevel(1);
        AnalyticsHeaders headers = new AnalyticsHeaders();
        Map map = headers.getEventHeaders();
        headers.addEventCorrelationId(map);
        headers.addEventAuthorization(map, "t");

        assertEquals("application/json", map.get("Content-Type"));
        assertFalse(map.containsKey("X-BBRY-Timestamp"));
        assertTrue(map.containsKey("X-Good-Correlation-ID"));
        assertEquals("Good-GD-GNPToken t", map.get("Authorization"));
    }

    @Test
    public void levelFourSendsAJwtAndEventsByLogLevelConfigByThreshold() {
        // Event headers follow the log level, 4, while config headers follow the threshold, 2.
        // This is why the two maps carry different content types and token schemes.
        common.setLogLevel(4);
        common.setThreshold(2);
        AnalyticsHeaders headers = new AnalyticsHeaders();
        Map events = headers.getEventHeaders();
        headers.addEventAuthorization(events, "t");
        Map config = headers.getConfigHeaders();
        headers.addConfigAuthorization(config, "t");

        assertEquals("application/vnd.bbry.analytics.events.3", events.get("Content-Type"));
        assertEquals("BBRY-JWT-Token t", events.get("Authorization"));
        assertEquals("application/vnd.bberry.analytics.settings.dynamics.2", config.get("Accept"));
        assertEquals("BBRY-GNP-Token t", config.get("Authorization"));
        assertTrue(config.containsKey("X-BBRY-Timestamp"));
    }

    @Test
    public void unknownLevelAddsNoAuthorization() {
        // Level 7 matches none of the handled levels, so addEventAuthorization leaves the map
        // untouched.
        common.setLogLevel(7);
        Map map = new HashMap();
        new AnalyticsHeaders().addEventAuthorization(map, "t");
        assertTrue(map.isEmpty());
    }
}
