/*
 * Checks that PreferenceStore, built over a SharedPreferences file and a key string, reads back
 * what it wrote while the raw file holds neither the plain key name nor the plain value.
 */
package preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PreferenceStoreTest {

    @Test
    public void keysAndStringsAreStoredEncodedAndReadBackPlain() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("store", Context.MODE_PRIVATE);
        PreferenceStore store = new PreferenceStore(prefs, "secret");

        assertTrue(store.putString("deviceNumber", "+15550100"));
        assertTrue(store.putInt("attempts", 3));

        assertEquals("+15550100", store.getString("deviceNumber"));
        assertEquals(3, store.getInt("attempts"));
        assertTrue(store.containsKey("deviceNumber"));
        // The raw file has no entry under the plain key name, and no stored value equals the plain
        // number, so both are kept in encoded form.
        assertFalse(prefs.contains("deviceNumber"));
        assertFalse(prefs.getAll().containsValue("+15550100"));
    }

    @Test
    public void aMissingStringIsNull() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("empty", Context.MODE_PRIVATE);

        // An absent key reads as null rather than throwing.
        assertNull(new PreferenceStore(prefs, "secret").getString("deviceNumber"));
    }
}
