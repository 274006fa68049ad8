/*
 * Checks that Logger2 and CrashHandler write to the same app log file after Logger2.init, and that
 * LogFiles gives a SIP log file only once one exists.
 */
package logging2;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sydera.myids.coreapplication.CrashHandler;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Logger2Test {

    @Test
    public void crashReportAndLogLinesLandInTheAppLogFile() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        Logger2.init(context);
        Logger2.info("SettingUtil", "sending logs");
        // Called directly on the current thread with a made-up exception; the report line reads
        // E/CrashHandler, then CrashHandlerError and the exception's text.
        new CrashHandler(context).uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

        String text = new String(Files.readAllBytes(Logger2.getLogFileManager().getAppLogFile().toPath()));
        assertTrue(text.contains("I/SettingUtil: sending logs"));
        assertTrue(text.contains("E/CrashHandler: CrashHandlerError: java.lang.IllegalStateException: boom"));
    }

    @Test
    public void sipLogIsOnlyHandedOutOnceItExists() {
        LogFiles files = new LogFiles(RuntimeEnvironment.getApplication().getFilesDir());
        // A fresh files dir has no SIP log, so this is null; the diagnostics call with true
        // returns a file that exists afterwards.
        assertNull(files.getSipLogFile());
        assertTrue(files.getDiagnosticsSipLogFile(true).exists());
    }
}
