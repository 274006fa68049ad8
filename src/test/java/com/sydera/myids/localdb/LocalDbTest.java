package com.sydera.myids.localdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.sydera.myids.contacts.provider.ContactsDatabaseHelper;
import com.sydera.myids.coreapplication.MyIDsApplication;
import com.sydera.myids.localdb.helper.DatabaseHelper;
import com.sydera.myids.localdb.helper.DatabaseHelper2;
import com.sydera.myids.localdb.helper.SchemaManager;
import com.sydera.myids.localdb.provider.IdentitiesContentProvider;
import com.sydera.myids.localdb.provider.SchedulesContentProvider;
import com.sydera.myids.model.Schedule;
import com.sydera.myids.model.Weekday;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalDbTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Set before the singletons are cleared and the providers registered, so anything reading
        // the application's static context during those steps gets this test's application.
        MyIDsApplication.setContext(context);
        // The helpers keep one instance per process; each test has a new app and data dir.
        for (Class<?> helper : Arrays.asList(DatabaseHelper.class, DatabaseHelper2.class, ContactsDatabaseHelper.class)) {
            // getDeclaredField throws NoSuchFieldException if a helper has no field named
            // instance, so setUp fails instead of quietly keeping an old database; set(null, null)
            // works because the field is static.
            Field instance = helper.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Registered after the reset, so the providers reach the database through newly built
        // helpers on this test's data directory.
        Robolectric.setupContentProvider(IdentitiesContentProvider.class, IdentitiesContentProvider.AUTHORITY);
        // The schedules provider is registered under a literal authority; the lookup query in
        // scheduleIsWrittenAndReadThroughItsProvider reaches it only while this string matches the
        // authority behind ScheduleContract's URIs.
        Robolectric.setupContentProvider(SchedulesContentProvider.class, "com.sydera.moviusgood.schedules.providers");
    }

    /**
     * Returns the names of every table and view in sqlite_master; both type values are bound as
     * parameters, so the first test's list can mix tables and views.
     */
    private Set<String> tables() {
        Set<String> names = new HashSet<>();
        try (Cursor c = DatabaseHelper.Companion.getInstance(context).getDatabase(false)
                .rawQuery("SELECT name FROM sqlite_master WHERE type IN (?, ?)", new String[]{"table", "view"})) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }

    private List<String> columns(String table) {
        List<String> names = new ArrayList<>();
        try (Cursor c = DatabaseHelper.Companion.getInstance(context).getDatabase(false)
                .rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) {
                names.add(c.getString(c.getColumnIndexOrThrow("name")));
            }
        }
        return names;
    }

    @Test
    public void databaseOpensWithTheTablesOfEveryArea() {
        // This provider query runs against a database created from nothing in this test's data
        // directory, so a new install has zero identity rows.
        try (Cursor c = context.getContentResolver().query(
                IdentitiesContentProvider.IdentityUris.INSTANCE.getContentUri(), null, null, null, null)) {
            assertNotNull(c);
            assertEquals(0, c.getCount());
        }
        // getVersion reads SQLite's user_version, which must equal SchemaManager.databaseVersion
        // right after creation.
        assertEquals(SchemaManager.databaseVersion,
                DatabaseHelper.Companion.getInstance(context).getDatabase(false).getVersion());
        // containsAll tolerates extra tables but fails if any listed table or view is missing,
        // whichever area of the app owns it.
        assertTrue(tables().containsAll(Arrays.asList("identities", "identity_data", "identity_config",
                "Relationships", "schedules", "Contacts", "Contacts_Data", "identity_contact", "exchange_folders",
                "favorite_contact", "blocked_callers", "calls", "branding", "cdr_report", "MMLThreads",
                "MMLRecipients", "MMLRecipientContacts", "MMLMessages", "ThreadListWithVvm")));
        // An exact count, so adding or dropping an identities column in the schema means changing
        // 112 here.
        assertEquals(112, columns("identities").size());
    }

    @Test
    public void olderDatabaseIsUpgradedAsSchemaManagerSays() {
        // A version 71 file: identities without the later columns, no schedules table, and the
        // device number still under the old preference key.
        File file = context.getDatabasePath(SchemaManager.databaseName);
        // mkdirs is needed because the databases directory does not exist yet in a fresh
        // Robolectric app.
        file.getParentFile().mkdirs();
        // The old file is written directly with SQLiteDatabase, bypassing the helper, so the
        // helper later finds an existing file at version 71 and must upgrade it rather than create
        // it.
        android.database.sqlite.SQLiteDatabase old = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE identities (_id INTEGER PRIMARY KEY AUTOINCREMENT, icon INTEGER, color INTEGER,"
                + " name TEXT, number TEXT)");
        old.execSQL("INSERT INTO identities (name, number) VALUES (?, ?)", new Object[]{"Work", "15550001111"});
        // setVersion writes user_version, which the helper then reads as the file's current
        // version.
        old.setVersion(71);
        // Closed before the helper opens the same file.
        old.close();
        // commit writes synchronously, so the upgrade finds the number under the old key.
        context.getSharedPreferences("com.sydera.myids.util.Preferences", Context.MODE_PRIVATE)
                .edit().putString("phone_number", "15559990000").commit();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 7 is posted before the upgrade, and the final assertion expects none
        // afterwards, so the upgrade path clears posted notifications.
        notifications.notify(7, new Notification());

        // Opening for writing is what runs the upgrade from 71 to the current version within this
        // call.
        DatabaseHelper.Companion.getInstance(context).getDatabase(true);

        assertEquals(SchemaManager.databaseVersion,
                DatabaseHelper.Companion.getInstance(context).getDatabase(false).getVersion());
        // These columns were absent from the version 71 table, so finding them shows the upgrade
        // altered the existing table.
        assertTrue(columns("identities").containsAll(Arrays.asList("suspended", "e911_24hrs_enable",
                "outbound_calls_hide_tdm")));
        assertTrue(tables().contains("schedules"));
        // The row written into the old file keeps its name and number through the upgrade.
        try (Cursor c = context.getContentResolver().query(IdentitiesContentProvider.IdentityUris.INSTANCE.getContentUri(),
                new String[]{"name", "number"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Work", c.getString(0));
        }
        // The device number moves from the old preference key into settings, and the version the
        // file had before upgrading is recorded as 71.
        assertEquals("15559990000", MyIDsApplication.getSettings().getDeviceNumber());
        assertEquals(71, MyIDsApplication.getSettings().getOldDbVersion());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void identityIsStoredListedAndUpdatedThroughItsProvider() {
        ContentResolver resolver = context.getContentResolver();
        Uri identities = IdentitiesContentProvider.IdentityUris.INSTANCE.getContentUri();
        ContentValues values = new ContentValues();
        values.put("name", "Sales line");
        values.put("number", "15551230000");
        // active goes in as a boolean and is stored as 1, which is why the query below matches it
        // with the string 1.
        values.put("active", true);
        Uri inserted = resolver.insert(identities, values);
        ContentValues other = new ContentValues();
        other.put("name", "Old line");
        other.put("active", false);
        // A second, inactive row with no number gives the active filter something to exclude.
        resolver.insert(identities, other);

        // The list of lines asks for the active ones only.
        String[] projection = {"_id", "icon", "name", "number", "name", "active", "sip_password"};
        // The projection repeats name, so columns are read by position: 0 is _id and 2 is the
        // first name.
        try (Cursor c = resolver.query(identities, projection, "active=?", new String[]{"1"}, null)) {
            assertEquals(1, c.getCount());
            assertTrue(c.moveToFirst());
            // The URI returned by insert ends in the new row's id, which must equal _id.
            assertEquals(Long.parseLong(inserted.getLastPathSegment()), c.getLong(0));
            assertEquals("Sales line", c.getString(2));
        }

        // Appending the id to the collection URI addresses that single row.
        Uri row = Uri.withAppendedPath(identities, inserted.getLastPathSegment());
        ContentValues rename = new ContentValues();
        rename.put("name", "Support line");
        // update and delete each report one affected row; afterwards only the inactive row is
        // left, so the unfiltered query counts 1.
        assertEquals(1, resolver.update(row, rename, null, null));
        try (Cursor c = resolver.query(row, new String[]{"name"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Support line", c.getString(0));
        }
        assertEquals(1, resolver.delete(row, null, null));
        try (Cursor c = resolver.query(identities, null, null, null, null)) {
            assertEquals(1, c.getCount());
        }
    }

    @Test
    public void scheduleIsWrittenAndReadThroughItsProvider() {
        // The second argument is the identity, 3, that the later queries and the delete use, and
        // the fifth is the name; days are set through the weekday setters, not the constructor.
        Schedule schedule = new Schedule(0, 3, true, true, "Evenings", 72, 8, 80, 0, false, true, "15550002222", 5);
        schedule.setMonday(true);
        schedule.setFriday(true);
        // save with no id inserts a row; lastInsertedRowId gives the id that save(id) later
        // updates.
        assertTrue(schedule.save());
        long id = schedule.lastInsertedRowId();

        Schedule read = new Schedule();
        assertTrue(read.query("identity=?", new String[]{"3"}, null));
        assertEquals(id, read.getScheduleId());
        assertEquals("Evenings", read.getName());
        // Days are stored as one bitmask: Monday and Friday give MONDAY.getBit() |
        // FRIDAY.getBit(), and Tuesday's bit stays clear.
        assertEquals(Weekday.MONDAY.getBit() | Weekday.FRIDAY.getBit(), read.getDays());
        assertTrue(read.isSendToVM());
        assertFalse(read.isTuesday());
        read.close();

        schedule.setForwarding(false);
        schedule.setName("Late evenings");
        // save(id) updates the existing row and returns the number of rows changed, 1.
        assertEquals(1, schedule.save(id));
        // The lookup URI ends in the identity, 3, not the schedule id.
        try (Cursor c = context.getContentResolver().query(Uri.withAppendedPath(
                SchedulesContentProvider.ScheduleContract.Companion.getLookupUri(), "3"), null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Late evenings", c.getString(c.getColumnIndexOrThrow("name")));
            // forwarding set to false is stored as 0.
            assertEquals(0, c.getInt(c.getColumnIndexOrThrow("forwarding")));
        }

        // deleteByIdentity removes the identity's one schedule; count with no filter then shows an
        // empty table.
        assertEquals(1, new Schedule().deleteByIdentity(3));
        assertEquals(0, new Schedule().count(null, null));
    }
}
