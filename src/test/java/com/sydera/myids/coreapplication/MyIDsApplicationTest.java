/*
 * Checks how the application picks the current line from the identities provider. It picks none
 * before any row exists, and the active row when an inactive one is also present. When several
 * rows are active, it picks the row named by the selected-identity setting. setUp registers the
 * provider before each test, and addLine writes the rows that MyIDsApplication reads back.
 */
package com.sydera.myids.coreapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.ContentValues;
import android.net.Uri;

import com.sydera.myids.localdb.provider.IdentitiesContentProvider;
import com.sydera.myids.model.Identity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = MyIDsApplication.class)
public class MyIDsApplicationTest {

    private Uri identities;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(IdentitiesContentProvider.class, IdentitiesContentProvider.AUTHORITY);
        identities = IdentitiesContentProvider.IdentityUris.INSTANCE.getContentUri();
    }

    /**
     * Inserts one line and returns its row id, parsed from the last path segment of the URI the
     * provider returns.
     */
    private long addLine(String name, String number, int active) {
        ContentValues line = new ContentValues();
        line.put("name", name);
        line.put("number", number);
        line.put("active", active);
        Uri row = MyIDsApplication.context.getContentResolver().insert(identities, line);
        return Long.parseLong(row.getLastPathSegment());
    }

    @Test
    public void startsWithTheBundledSessionAndLoadsTheLinesFromTheProvider() {
        assertSame(RuntimeEnvironment.getApplication(), MyIDsApplication.instance);
        // Before any sign-in the session already holds a profile, whose server host is the
        // loopback address.
        assertEquals("127.0.0.1", MyIDsApplication.getUserSession().getProfile().getServerHost());
        assertNull(MyIDsApplication.getCurrentIdentity());

        addLine("Old", "+15550199", 0);
        long work = addLine("Work", "+15550100", 1);
        // Old is inactive, so Work, the only active row, becomes current even though Old was added
        // first.
        Identity current = MyIDsApplication.getCurrentIdentity();
        assertNotNull(current);
        assertEquals(work, current.getRowId());
        assertEquals("Work", current.getName());
        assertEquals("+15550100", current.getNumber());
    }

    @Test
    public void theSelectedLineWinsOverTheFirstActiveOne() {
        addLine("Work", "+15550100", 1);
        long home = addLine("Home", "+15550111", 1);
        // Both lines are active and Work came first; choosing Home in settings makes Home current.
        MyIDsApplication.getSettings().setSelectedIdentityId(home);

        assertEquals(home, MyIDsApplication.getCurrentIdentityId());
        assertEquals("Home", MyIDsApplication.getCurrentIdentity().getName());
    }
}
