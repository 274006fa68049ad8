/*
 * Robolectric tests for the relationships content provider and for
 * RelationshipRecord.upsertRelationship, which writes to the same table. setUp clears
 * DatabaseHelper's cached instance by reflection and registers the provider under AUTHORITY, so
 * each test starts with an empty Relationships table in a new data directory. The tests check how
 * each number column is stored on insert, lookup by relation number, search by a partial number,
 * update and delete by row id, that an upsert for a different identity leaves an existing row's
 * guest number alone, and that the URI returned by insert reads its own row back.
 */
package com.sydera.myids.localdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.sydera.myids.coreapplication.MyIDsApplication;
import com.sydera.myids.localdb.helper.DatabaseHelper;
import com.sydera.myids.localdb.provider.RelationshipsContentProvider;
import com.sydera.myids.model.RelationshipRecord;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RelationshipsProviderTest {

    /**
     * Must match the authority the provider is registered under; every URI in this class is built
     * from it.
     */
    private static final String AUTHORITY = "com.sydera.moviusgood.Relationships.providers";

    private final Uri relationships = Uri.parse("content://" + AUTHORITY + "/Relationships");

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        MyIDsApplication.setContext(context);
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Robolectric.setupContentProvider(RelationshipsContentProvider.class, AUTHORITY);
    }

    @Test
    public void relationshipIsWrittenWithNormalizedNumbersAndReadBack() {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("identity", 4);
        // Numbers go in with plus signs, spaces, dashes and parentheses, to show which columns the
        // provider normalizes on insert.
        values.put("identity_number", "+1 555-010-0000");
        values.put("relation_num", "15552223333");
        values.put("device_num", "+1 (555) 123-4567");
        values.put("guest_num", "+15550001111");
        // The returned URI's last segment is the new row id, positive on success.
        Uri inserted = resolver.insert(relationships, values);
        long id = Long.parseLong(inserted.getLastPathSegment());
        assertTrue(id > 0);

        // Looked up by the relation number, which is stored with its leading '+'.
        try (Cursor c = resolver.query(Uri.withAppendedPath(relationships, "lookup/+15552223333"),
                null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(id, c.getLong(c.getColumnIndexOrThrow("_id")));
            // device_num and identity_number come back as digits only, with the plus, spaces,
            // dashes and parentheses removed, while guest_num keeps its plus exactly as given.
            assertEquals("15551234567", c.getString(c.getColumnIndexOrThrow("device_num")));
            assertEquals("15550100000", c.getString(c.getColumnIndexOrThrow("identity_number")));
            assertEquals("+15550001111", c.getString(c.getColumnIndexOrThrow("guest_num")));
        }
        // A partial number under search/ finds the row; of the stored numbers, only guest_num
        // contains these digits.
        try (Cursor c = resolver.query(Uri.withAppendedPath(relationships, "search/0001111"),
                null, null, null, null)) {
            assertEquals(1, c.getCount());
        }

        ContentValues guest = new ContentValues();
        guest.put("guest_num", "+15550009999");
        Uri row = Uri.withAppendedPath(relationships, String.valueOf(id));
        // Updating through the row's id URI changes guest_num in one row, and the new value keeps
        // its plus.
        assertEquals(1, resolver.update(row, guest, null, null));
        try (Cursor c = resolver.query(row, new String[]{"guest_num"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("+15550009999", c.getString(0));
        }
        assertEquals(1, resolver.delete(row, null, null));
        // The test inserted one row, so after its delete the whole table is empty.
        try (Cursor c = resolver.query(relationships, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void aRelationNumberOfAnotherIdentityKeepsItsGuestNumber() {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("identity", 4);
        values.put("relation_num", "15552223333");
        values.put("device_num", "15551234567");
        values.put("guest_num", "+15550001111");
        // The existing row belongs to identity 4.
        resolver.insert(relationships, values);

        // The upsert is for identity 5 with the same relation number and a different guest number,
        // and reports success; identity 4's row must still hold its own guest number, so the
        // upsert does not overwrite a row matched on relation number alone.
        assertTrue(RelationshipRecord.Companion.upsertRelationship(5, "15552223333", "+15550009999", "15550100000"));

        try (Cursor c = resolver.query(relationships, new String[]{"guest_num"}, "identity=?", new String[]{"4"}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("+15550001111", c.getString(0));
        }
    }

    @Test
    public void insertedRowIsReadBackThroughTheReturnedUri() {
        ContentValues values = new ContentValues();
        values.put("identity", 4);
        // This time relation_num is given with its plus, and reading through the returned URI
        // shows it stored unchanged.
        values.put("relation_num", "+15552223333");
        values.put("device_num", "15551234567");
        Uri inserted = context.getContentResolver().insert(relationships, values);
        try (Cursor c = context.getContentResolver().query(inserted, new String[]{"relation_num"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("+15552223333", c.getString(0));
        }
    }
}
