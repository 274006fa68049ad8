/*
 * Checks on Robolectric that AppEntrySerializer turns a group entry into text and back into an
 * equal entry. The group is named Work and holds one application entry.
 */
package app.serialization;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.launcher.customization.CustomizationEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class AppEntrySerializerTest {

    @Test
    public void aGroupReadsBackWithItsNameAndApps() {
        CustomizationEntry mail = new CustomizationEntry(CustomizationEntry.ItemType.Application, null, true, "com.example.mail", Collections.emptyList(), false);
        CustomizationEntry group = new CustomizationEntry(CustomizationEntry.ItemType.Group, "Work", false, null, Collections.singletonList(mail));
        AppEntrySerializer serializer = new AppEntrySerializer();

        // Passes only when the decoded entry equals the original under CustomizationEntry's
        // equals, with name and child entry included.
        assertEquals(group, serializer.deserialize(serializer.serialize(group)));
    }
}
