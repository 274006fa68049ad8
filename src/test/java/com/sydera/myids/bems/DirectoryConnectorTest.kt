/*
 * Sends directory requests through GDHttpConnector to a DirectoryServer on a local port and checks
 * the JSON that comes back. Each test gets a fresh server holding two entries, and the server is
 * stopped afterwards. post adds the auth token and JSON headers, requires status 200 and returns
 * the body as text; lookup builds the search request on top of post.
 */
package com.sydera.myids.bems

import android.app.Application
import bemsserver.DirectoryServer
import org.apache.http.entity.StringEntity
import org.apache.http.message.BasicHeader
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The directory calls as BemsLookup and BemsCreateContact send them (JSON POST with the
 * container's auth token) through GDHttpConnector, against the directory server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class DirectoryConnectorTest {

    private lateinit var directory: DirectoryServer
    private val connector = GDHttpConnector()

    @Before
    fun start() {
        // Port 0 leaves the choice of a free port to the system; port() gives the chosen port for
        // the request URLs.
        directory = DirectoryServer(0).start()
        directory.add("Ann Lee", "Ann", "Lee", "ann.lee@example.org", "+15551230001", "Engineer", "Example Org", "R&D")
        // Bob is added without the job title, company and department values that Ann has.
        directory.add("Bob Stone", "Bob", "Stone", "bob.stone@example.org", "+15551230002")
    }

    @After
    fun stop() {
        directory.stop()
    }

    private fun post(path: String, body: JSONObject): String {
        val headers = listOf(BasicHeader("X-Good-GD-AuthToken", "token"), BasicHeader("Content-Type", "application/json"),
            BasicHeader("Accept", "application/json"))
        // Method code 2 is used for these POSTs; a null response fails the test here at the !!.
        val response = connector.doRequest(ContactRequest("http://127.0.0.1:${directory.port()}$path", headers, StringEntity(body.toString()), 2))!!
        assertEquals(200, response.statusLine.statusCode)
        return connector.readStreamToString(response.entity.content)
    }

    private fun lookup(key: String): JSONArray = JSONArray(post("/directory/lookup", JSONObject().put("Account", "me@example.org")
        .put("SearchKey", key).put("MaxNumber", 100).put("SearchContacts", false)
        .put("UserShape", JSONArray(listOf("DisplayName", "EmailAddress", "BusinessPhone", "GivenName", "Surname")))))

    @Test
    fun searchFindsMatchingEntries() {
        val result = lookup("lee")
        // Only Ann's entry matches "lee"; Bob's entry does not.
        assertEquals(1, result.length())
        assertEquals("ann.lee@example.org", result.getJSONObject(0).getString("EmailAddress"))
        assertEquals("+15551230001", result.getJSONObject(0).getString("BusinessPhone"))
    }

    @Test
    fun createdContactIsFoundBySearch() {
        val created = JSONObject(post("/directory/contacts", JSONObject().put("FirstName", "Cara").put("LastName", "Moss")
            .put("EmailAddress1", "cara@example.org").put("BusinessPhone", "+15551230003")
            .put("Work", JSONObject().put("Company", "Example Org").put("JobTitle", "Lead"))))
        assertTrue(created.getString("UniqueId").isNotEmpty())
        // The new contact is found by search at once, under a display name joined from its first
        // and last names.
        assertEquals("Cara Moss", lookup("moss").getJSONObject(0).getString("DisplayName"))
    }

    @Test
    fun unknownMethodCodeSendsNothing() {
        // With method code 3, doRequest returns null.
        assertNull(connector.doRequest(ContactRequest("http://127.0.0.1:${directory.port()}/directory/lookup", emptyList(), null, 3)))
    }
}
