/*
 * Pins the number formatting to fixed examples under a US default locale, and restores the JVM's
 * previous default after each test.
 */
package com.sydera.myids.datacalls.util

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class DataCallUtilsTest {
    /**
     * Captured when the test instance is created, before setUp replaces the default.
     */
    private val locale = Locale.getDefault()

    @Before
    fun setUp() = Locale.setDefault(Locale.US)

    @After
    fun tearDown() = Locale.setDefault(locale)

    @Test
    fun formatWithPlusAddsThePlusOnlyToInternationalNumbers() {
        assertEquals("+15552223333", DataCallUtils.formatWithPlus("15552223333"))
        assertEquals("+447911123456", DataCallUtils.formatWithPlus("447911123456"))
        // Per these cases, 11- and 12-digit numbers get a leading plus, "911" stays as it is, and
        // "555-1234" only loses its dash.
        assertEquals("911", DataCallUtils.formatWithPlus("911"))
        assertEquals("5551234", DataCallUtils.formatWithPlus("555-1234"))
    }

    @Test
    fun aServiceCodeIsDialedWithItsStarAndHash() {
        assertEquals("*86", DataCallUtils.convertNumber("*86"))
        // The star and hash are kept while spaces and dashes are dropped: "#31# 555-222-3333"
        // becomes "#31#5552223333".
        assertEquals("#31#5552223333", DataCallUtils.convertNumber("#31# 555-222-3333"))
    }
}
