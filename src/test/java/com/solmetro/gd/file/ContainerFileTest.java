/*
 * Exercises the package's own File, FileOutputStream and FileInputStream. The unqualified names
 * resolve to these because java.io supplies only the imported exceptions and
 * ByteArrayOutputStream. One test writes a file and reads it back. One checks that a wiped
 * container refuses both a write on an already open stream and a new open for reading. One checks
 * that the launcher's saved config lands under the app's files directory and not in the working
 * directory.
 */
package com.solmetro.gd.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.solmetro.gd.utils.GDSDKState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ContainerFileTest {

    @After
    public void unwipe() {
        // The wiped flag is process-wide state, so it is cleared after every test.
        GDSDKState.getInstance().setWiped(false);
    }

    @Test
    public void writesAndReadsBackAContainerFile() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "store");
        dir.mkdirs();
        File file = new File(dir, "notes.txt");

        FileOutputStream out = new FileOutputStream(file);
        out.write("secure text".getBytes(StandardCharsets.UTF_8));
        out.close();

        // A new File object is built for reading, so the round trip goes by path rather than
        // reusing the written instance.
        FileInputStream in = new FileInputStream(new File(dir, "notes.txt"));
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            read.write(b);
        }
        in.close();
        assertEquals("secure text", read.toString("UTF-8"));
    }

    @Test
    public void aWipedContainerRefusesItsFiles() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "wiped.txt");
        FileOutputStream out = new FileOutputStream(file);
        // The stream is opened before the wipe, so the first check is that an open stream refuses
        // further writes.
        GDSDKState.getInstance().setWiped(true);
        try {
            out.write(1);
            fail("write after wipe");
        } catch (IOException expected) {
        }
        try {
            new FileInputStream(file);
            fail("open after wipe");
        } catch (FileNotFoundException expected) {
        }
    }

    @Test
    public void theLaunchersStateLandsUnderTheAppsOwnStorage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.solmetro.gd.GDAndroid.getInstance().activityInit(org.robolectric.Robolectric.buildActivity(android.app.Activity.class).create().get());

        com.solmetro.launcher.prefs.LauncherConfig.setFcmAppId("app-42");

        // java.io.File is written out in full here because the unqualified File means the
        // package's class.
        java.io.File saved = new java.io.File(app.getFilesDir(), "launcher_config.json");
        // Waits up to five seconds for the file to appear, then a further 100 ms so the write can
        // complete before the contents are read.
        for (long end = System.currentTimeMillis() + 5000; !saved.exists() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        assertEquals(true, new String(java.nio.file.Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).contains("app-42"));
        // A relative path resolves against the process working directory, where no copy may be
        // written.
        assertEquals(false, new java.io.File("launcher_config.json").exists());
    }
}
