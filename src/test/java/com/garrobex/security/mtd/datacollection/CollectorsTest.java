/*
 * Runs the data collectors against a Robolectric device. collect starts a sensor, runs one
 * SensorListenerTask for it, waits up to ten seconds for the task to finish, and reads what was
 * reported from the RecordingConfig installed in setUp. tearDown stops every sensor started and
 * uninstalls the config, so no state leaks between tests. HostCAStore registers the JVM's cacerts
 * under the AndroidCAStore keystore type so the certificate collector has certificates to read.
 */
package com.garrobex.security.mtd.datacollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.solmetro.gd.util.BackgroundTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

/**
 * Each collector started as the scheduler starts it and run through its collect-and-report task,
 * reading this Robolectric device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CollectorsTest {
    /**
     * The Robolectric application; every sensor is started, stopped and run against it.
     */
    private Application app;
    /**
     * Installed anew per test; its reported map is where collect and the tests look up sensor
     * output by key.
     */
    private RecordingConfig config;
    /**
     * Every sensor collect has started, so tearDown can stop it even after a failed assert.
     */
    private final List<Sensor> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Installed before any sensor runs, so all reports in the test land in this config.
        config = RecordingConfig.install(app);
        // the device's process is this JVM
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
    }

    @After
    public void tearDown() throws Exception {
        // Stops the sensors in the order they were started; @After runs after failing tests too.
        for (Sensor sensor : started) {
            sensor.stop(app);
        }
        // Runs only after every sensor has been stopped.
        RecordingConfig.uninstall();
    }

    /**
     * Returns the value reported under key. It is null if nothing arrived under that key by the
     * time the task finished or ten seconds passed.
     */
    private Object collect(Sensor sensor, String key) throws InterruptedException {
        // Polling sensors are switched on through enable rather than start.
        if (sensor instanceof PollingSensor) {
            ((PollingSensor) sensor).enable(app, true);
        } else {
            sensor.start(app);
        }
        started.add(sensor);
        SensorListenerTask task = new SensorListenerTask(sensor);
        task.execute();
        // Waits in 10 ms sleeps; a timeout does not fail here, the method just returns whatever
        // has been reported so far.
        long end = System.currentTimeMillis() + 10000;
        while (task.getStatus() != BackgroundTask.TaskStatus.FINISHED && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        return config.reported.get(key);
    }

    @Test
    public void deviceInfo() throws Exception {
        // One run of the sensor also reports androidDeviceType, which is read straight from
        // config.reported below.
        Object permissions = collect(DeviceInfoSensor.getInstance(), "applicationPermissionsEntitlements");

        assertEquals("standardAndroidDevice", config.reported.get("androidDeviceType"));
        assertTrue(permissions instanceof ApplicationPermissionsDTO);
    }

    @Test
    public void installedApplications() throws Exception {
        // as for an app installed from the shell: no initiating or installing package
        shadowOf(app.getPackageManager()).setInstallSourceInfo(app.getPackageName(), null, null);

        Object[] apps = (Object[]) collect(ApplicationsSensor.getInstance(), "applications");

        // Stays null if the app's own package is not among the reported apps, and the asserts then
        // throw.
        HashMap own = null;
        // Each reported app is a HashMap; the loop keeps the one whose applicationPackage is this
        // app's package.
        for (Object app : apps) {
            if (this.app.getPackageName().equals(((HashMap) app).get("applicationPackage"))) {
                own = (HashMap) app;
            }
        }
        // With no installing or initiating package, the owner is expected as "none" and the
        // initiating package as an empty string, not null.
        assertEquals("none", own.get("applicationOwner"));
        assertEquals("", own.get("initiatingPackageName"));
    }

    @Test
    public void battery() throws Exception {
        // A sticky broadcast stays available after it is sent, so the sensor can read this battery
        // state although it starts later.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 100)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL));

        // Level 100 over scale 100 gives 1.0; the 0.001 delta allows for float rounding.
        assertEquals(1.0f, (Float) collect(BatterySensor.getInstance(), "batteryLevel"), 0.001f);
        // BATTERY_STATUS_FULL is expected to be reported as "full".
        assertEquals("full", config.reported.get("batteryState"));
    }

    @Test
    public void chargerConnectedAtFullBattery() throws Exception {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 100)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL));
        // Starts the battery sensor with a full battery before the charger event.
        collect(BatterySensor.getInstance(), "batteryLevel");

        // A plain broadcast sent after the sensor started; idling the main looper delivers it
        // before the assert.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();

        // Connecting power at full charge is expected to replace the earlier "full" with
        // "plugged".
        assertEquals("plugged", config.reported.get("batteryState"));
    }

    @Test
    public void caCertificates() throws Exception {
        // Adds the AndroidCAStore keystore type for this test only; the finally removes the
        // provider by name so later tests do not see it.
        Security.addProvider(new HostCAStore());
        try {
            Object[] certificates = (Object[]) collect(CertificatesSensor.getInstance(), "deviceCACertificates");

            assertTrue(certificates.length > 0);
            String first = (String) ((HashMap) certificates[0]).get("certificateData");
            // Each certificate is a HashMap whose certificateData is PEM text, starting with the
            // BEGIN CERTIFICATE line and a newline.
            assertTrue(first.startsWith("-----BEGIN CERTIFICATE-----\n"));
        } finally {
            Security.removeProvider("HostCAStore");
        }
    }

    @Test
    public void loadedLibraries() throws Exception {
        Object[] libraries = (Object[]) collect(LibrariesSensor.getInstance(), "dynamicLibraries");

        boolean jvm = false;
        for (Object library : libraries) {
            // setUp made the device's pid this JVM's, so its libraries include the JVM's own
            // libjvm.so.
            jvm |= "libjvm.so".equals(((HashMap) library).get("dynamicLibraryName"));
        }
        assertTrue(jvm);
    }

    @Test
    public void threads() throws Exception {
        Object[] threads = (Object[]) collect(ThreadsSensor.getInstance(), "applicationThreads");

        // A JVM running JUnit has more than one thread, and the first entry's name is expected to
        // start with "(".
        assertTrue(threads.length > 1);
        assertTrue(((HashMap) threads[0]).get("applicationThreadName").toString().startsWith("("));
    }

    @Test
    public void procMounts() throws Exception {
        Object[] mounts = (Object[]) collect(ProcMountsSensor.getInstance(), "procMounts");

        // Only checks that at least one mount was reported.
        assertTrue(mounts.length > 0);
    }

    @Test
    public void network() throws Exception {
        String[] connectivity = (String[]) collect(NetworkSensor.getInstance(), "networkConnectivityChange");

        // Reported as a String array; only checks that it is not empty.
        assertTrue(connectivity.length > 0);
    }

    /**
     * The device's CA store under its Android name, served from this host's trusted CA
     * certificates (the JVM's cacerts).
     */
    public static final class HostCAStore extends Provider {
        public HostCAStore() {
            super("HostCAStore", "1.0", "host CA certificates as AndroidCAStore");
            // Maps the KeyStore type AndroidCAStore to Spi, so KeyStore.getInstance for that type
            // uses it.
            put("KeyStore.AndroidCAStore", Spi.class.getName());
        }

        /**
         * A read-only KeyStoreSpi over a keystore of the JVM's default type, filled from the JVM's
         * cacerts file. It holds certificate entries only, and every write throws.
         */
        public static final class Spi extends KeyStoreSpi {
            private final KeyStore store;

            public Spi() throws Exception {
                // Created empty; engineLoad fills it.
                store = KeyStore.getInstance(KeyStore.getDefaultType());
            }

            @Override
            public void engineLoad(InputStream stream, char[] password) {
                // Ignores the stream and password passed in and always reads
                // java.home/lib/security/cacerts, loading it with a null password.
                try (InputStream in = new FileInputStream(
                        System.getProperty("java.home") + File.separator + "lib/security/cacerts")) {
                    store.load(in, null);
                } catch (Exception e) {
                    // engineLoad declares no checked exceptions, so any failure is rethrown
                    // unchecked.
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public Enumeration<String> engineAliases() {
                // KeyStore throws KeyStoreException if used before load; this and each read below
                // rethrow it as IllegalStateException.
                try {
                    return store.aliases();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public Certificate engineGetCertificate(String alias) {
                try {
                    return store.getCertificate(alias);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public int engineSize() {
                try {
                    return store.size();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public boolean engineContainsAlias(String alias) {
                // An alias counts as present only when it has a certificate.
                return engineGetCertificate(alias) != null;
            }

            @Override
            public boolean engineIsCertificateEntry(String alias) {
                // Every present alias is a certificate entry, since the store holds no keys.
                return engineContainsAlias(alias);
            }

            @Override
            public boolean engineIsKeyEntry(String alias) {
                // With no key entries, key, chain, creation-date and reverse-alias lookups below
                // answer false or null.
                return false;
            }

            @Override
            public Key engineGetKey(String alias, char[] password) {
                return null;
            }

            @Override
            public Certificate[] engineGetCertificateChain(String alias) {
                return null;
            }

            @Override
            public Date engineGetCreationDate(String alias) {
                return null;
            }

            @Override
            public String engineGetCertificateAlias(Certificate cert) {
                return null;
            }

            @Override
            public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
                // Every write operation throws, keeping the store read-only.
                throw new UnsupportedOperationException();
            }

            @Override
            public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void engineSetCertificateEntry(String alias, Certificate cert) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void engineDeleteEntry(String alias) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void engineStore(OutputStream stream, char[] password) {
                throw new UnsupportedOperationException();
            }
        }
    }
}
