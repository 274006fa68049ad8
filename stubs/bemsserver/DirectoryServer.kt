// Stand-in for the enterprise directory server (BEMS: the directory lookup and create-contact
// services the app reaches through the container's HTTP client, with the container's auth token
// in the X-Good-GD-AuthToken header), which cannot be had. A small working server on loopback
// holding a directory: lookups search it, create-contact calls add to it.
package bemsserver

import com.solmetro.gd.GDAndroid
import com.solmetro.gd.GDAppServer
import com.solmetro.gd.GDServiceDetail
import com.solmetro.gd.GDServiceProvider
import com.solmetro.gd.GDServiceType
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.charset.StandardCharsets
import java.util.UUID
import java.util.Vector
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * `DirectoryServer(port).start()` listens on 127.0.0.1 (0: any free port); [register] lists it
 * with the container stand-in as the directory service's server, which is where the app's
 * BemsServerRegistry finds it.
 *
 * - `POST /directory/lookup` {Account, SearchKey, MaxNumber, SearchContacts, UserShape}: the
 *   entries whose DisplayName, EmailAddress, GivenName or Surname contains SearchKey (any case;
 *   empty matches all), at most MaxNumber, as a JSON array of the UserShape fields.
 * - `POST /directory/contacts` (the create-contact body): adds an entry, answers {"UniqueId"}.
 *
 * A request without an auth token is refused with 401.
 */
class DirectoryServer(private val port: Int = 0) {

    /** The directory's entries (JSON objects with the lookup fields and UniqueId). */
    val entries: MutableList<JSONObject> = CopyOnWriteArrayList()

    private var server: HttpServer? = null

    fun start(): DirectoryServer {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.createContext("/") { handle(it) }
        s.executor = Executors.newCachedThreadPool { r -> Thread(r, "directory-server").apply { isDaemon = true } }
        s.start()
        server = s
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    fun port(): Int = server!!.address.port

    /** Lists this server with the container stand-in as the directory service's server. */
    fun register(): DirectoryServer {
        val detail = GDServiceDetail(SERVICE_ID, "1.0.0.0", GDServiceType.GD_SERVICE_TYPE_SERVER)
        GDAndroid.getInstance().addServiceProvider(
            GDServiceProvider("directory", "1.0.0.0", "127.0.0.1", Vector(listOf(detail)),
                Vector(listOf(GDAppServer("127.0.0.1", port(), 0)))))
        return this
    }

    /** Adds an entry to the directory. */
    fun add(displayName: String, givenName: String, surname: String, email: String, businessPhone: String,
            jobTitle: String = "", company: String = "", department: String = ""): JSONObject {
        val entry = JSONObject()
            .put("UniqueId", UUID.randomUUID().toString())
            .put("DisplayName", displayName).put("GivenName", givenName).put("Surname", surname)
            .put("EmailAddress", email).put("BusinessPhone", businessPhone)
            .put("JobTitle", jobTitle).put("CompanyName", company).put("Department", department)
        entries.add(entry)
        return entry
    }

    private fun handle(exchange: HttpExchange) {
        var status = 200
        var body: String
        try {
            val token = exchange.requestHeaders.getFirst("X-Good-GD-AuthToken")
            val request = String(exchange.requestBody.readBytes(), StandardCharsets.UTF_8)
            body = when {
                token.isNullOrEmpty() -> { status = 401; JSONObject().put("Error", "No auth token").toString() }
                exchange.requestMethod != "POST" -> { status = 405; "" }
                exchange.requestURI.path == LOOKUP_PATH -> lookup(JSONObject(request)).toString()
                exchange.requestURI.path == CONTACTS_PATH -> create(JSONObject(request)).toString()
                else -> { status = 404; "" }
            }
        } catch (e: Exception) {
            status = 400
            body = JSONObject().put("Error", e.toString()).toString()
        }
        val bytes = body.toByteArray(StandardCharsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }

    private fun lookup(request: JSONObject): JSONArray {
        val key = request.optString("SearchKey", "").lowercase()
        val max = request.optInt("MaxNumber", 100)
        val shape = request.optJSONArray("UserShape")
        val result = JSONArray()
        for (entry in entries) {
            if (result.length() >= max) break
            val matches = key.isEmpty() || listOf("DisplayName", "EmailAddress", "GivenName", "Surname")
                .any { entry.optString(it).lowercase().contains(key) }
            if (!matches) continue
            val out = JSONObject()
            if (shape == null) {
                entry.keys().forEach { out.put(it, entry.get(it)) }
            } else {
                for (i in 0 until shape.length()) {
                    val field = shape.getString(i)
                    if (entry.has(field)) out.put(field, entry.get(field))
                }
            }
            result.put(out)
        }
        return result
    }

    private fun create(request: JSONObject): JSONObject {
        val given = request.optString("FirstName", "")
        val surname = request.optString("LastName", "")
        val work = request.optJSONObject("Work") ?: JSONObject()
        val entry = add(listOf(given, surname).filter { it.isNotEmpty() }.joinToString(" "), given, surname,
            request.optString("EmailAddress1", ""), request.optString("BusinessPhone", request.optString("MobilePhone", "")),
            work.optString("JobTitle", ""), work.optString("Company", ""), work.optString("Department", ""))
        return JSONObject().put("UniqueId", entry.getString("UniqueId"))
    }

    companion object {
        const val SERVICE_ID = "com.solmetro.gdservice.enterprise.directory"
        const val LOOKUP_PATH = "/directory/lookup"
        const val CONTACTS_PATH = "/directory/contacts"
    }
}
