/*
 * Checks that MessageServerHandler's typed lookups match both UID and type. A row saved with UID 7
 * and type 0 is found by getInboxByUidType0, while UID 8, which has no row, and the type 2 lookup
 * of UID 7 both give null.
 */
package com.sydera.myids_vvm.util

import android.app.Application
import com.sydera.branding.provider.GreetingRecord
import com.sydera.branding.provider.VVMContentProvider
import com.sydera.myids_vvm.app.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class MessageServerHandlerTest {

    @Test
    fun aTypedLookupOfAUidWithNoRowGivesNull() {
        val context = RuntimeEnvironment.getApplication()
        AppContextHolder.init(context)
        // Registers the provider before the save below.
        Robolectric.setupContentProvider(VVMContentProvider::class.java, VVMContentProvider.GreetingUri.AUTHORITY)
        GreetingRecord().apply { setUid(7); setType(0); setIdentity(5550100) }.save()
        val handler = MessageServerHandler(context)

        assertEquals(7, handler.getInboxByUidType0("7", 5550100L)!!.getUid())
        assertNull(handler.getInboxByUidType0("8", 5550100L))
        assertNull(handler.getInboxByUidType2("7", 5550100L))
    }
}
