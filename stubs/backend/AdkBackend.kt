// Stand-in for the app's REST backend (the "ADK" application server that ApiServiceFactory and
// the clients under com.sydera.myids.network talk to), which cannot be had. A small working
// server on loopback: it keeps what the app sends (accounts, settings, E911 subscribers,
// transfers, call records, relationships, messages, pictures) and answers from it.
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.concurrent.Executors

/**
 * The server. `AdkBackend(port).start()` listens on 127.0.0.1 (port 0 picks a free one);
 * [url] is what the app's `myids.adk.url` setting is to point at.
 */
class AdkBackend @JvmOverloads constructor(private val port: Int = DEFAULT_PORT, val state: BackendState = BackendState()) {

    private var server: HttpServer? = null
    private val routes = AdkRoutes(state)

    fun start(): AdkBackend {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.createContext("/") { exchange -> handle(exchange) }
        s.executor = Executors.newCachedThreadPool { r -> Thread(r, "adk-backend").apply { isDaemon = true } }
        s.start()
        server = s
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Base URL of the running server, ending with "/". */
    fun url(): String = "http://127.0.0.1:" + server!!.address.port + "/"

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val request = Request.read(exchange)
            routes.dispatch(request)
        } catch (e: BackendError) {
            Reply.error(e.httpStatus, e.code, e.message ?: "")
        } catch (e: Exception) {
            Reply.error(500, "24001", e.toString())
        }
        exchange.responseHeaders.add("Content-Type", reply.contentType)
        val bytes = reply.body
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }

    companion object {
        const val DEFAULT_PORT = 8021

        /**
         * Runs the server until the process ends: `AdkBackend [port] [seed.json]`.
         */
        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.getOrNull(0)?.toInt() ?: DEFAULT_PORT
            val backend = AdkBackend(port)
            args.getOrNull(1)?.let { backend.state.seed(File(it).readText()) }
            backend.start()
            println("ADK backend stand-in listening on " + backend.url())
            Thread.currentThread().join()
        }
    }
}

/** A failed request: the HTTP status and the ADK error code put in the error body. */
class BackendError(val httpStatus: Int, val code: String, message: String) : Exception(message)

/**
 * One request, with its parameters from the query string, a url-encoded or multipart form, or a
 * JSON body, all read the same way through [param].
 */
class Request(
    val method: String,
    val path: String,
    val headers: Map<String, String>,
    private val params: Map<String, String>,
    val json: JsonObject?,
    val parts: Map<String, Part>,
    val host: String
) {
    class Part(val name: String, val fileName: String?, val contentType: String?, val bytes: ByteArray)

    /** A parameter by any of its names: form/query name or JSON field, first found. */
    fun param(vararg names: String): String? {
        for (n in names) {
            params[n]?.let { return it }
            val e: JsonElement? = json?.get(n)
            if (e != null && !e.isJsonNull) return if (e.isJsonPrimitive) e.asString else e.toString()
            parts[n]?.let { if (it.fileName == null) return String(it.bytes, StandardCharsets.UTF_8) }
        }
        return null
    }

    fun files(): List<Part> = parts.values.filter { it.fileName != null || it.contentType?.startsWith("text/plain") == false }

    companion object {
        fun read(exchange: HttpExchange): Request {
            val body = exchange.requestBody.use { it.readBytes() }
            val contentType = exchange.requestHeaders.getFirst("Content-Type") ?: ""
            val params = LinkedHashMap<String, String>()
            exchange.requestURI.rawQuery?.let { params.putAll(decodeForm(it)) }
            var json: JsonObject? = null
            var parts: Map<String, Part> = emptyMap()
            when {
                contentType.startsWith("application/x-www-form-urlencoded") ->
                    params.putAll(decodeForm(String(body, StandardCharsets.UTF_8)))
                contentType.startsWith("multipart/") -> parts = Multipart.parse(contentType, body)
                body.isNotEmpty() && contentType.contains("json") -> {
                    val e = JsonParser.parseString(String(body, StandardCharsets.UTF_8))
                    if (e.isJsonObject) json = e.asJsonObject
                }
            }
            val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to (it.value.firstOrNull() ?: "") }
            return Request(
                exchange.requestMethod, exchange.requestURI.path, headers, params, json, parts,
                exchange.requestHeaders.getFirst("Host") ?: "127.0.0.1"
            )
        }

        private fun decodeForm(s: String): Map<String, String> =
            s.split('&').filter { it.isNotEmpty() }.associate {
                val i = it.indexOf('=')
                val k = if (i < 0) it else it.substring(0, i)
                val v = if (i < 0) "" else it.substring(i + 1)
                URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
            }
    }
}

/** A reply: JSON, XML or text, or an error body the app's DeviceNumberResponse can read. */
class Reply(val status: Int, val contentType: String, val body: ByteArray) {
    companion object {
        private val gson: Gson = GsonBuilder().create()

        fun json(value: Any?, status: Int = 200) =
            Reply(status, "application/json; charset=utf-8", gson.toJson(value).toByteArray(StandardCharsets.UTF_8))

        fun xml(text: String) = Reply(200, "application/xml; charset=utf-8", text.toByteArray(StandardCharsets.UTF_8))

        fun text(text: String) = Reply(200, "text/plain; charset=utf-8", text.toByteArray(StandardCharsets.UTF_8))

        fun bytes(contentType: String, bytes: ByteArray) = Reply(200, contentType, bytes)

        fun error(status: Int, code: String, message: String) = json(
            mapOf(
                "status" to "error",
                "error" to mapOf("code" to code, "message" to message),
                "data" to mapOf("code" to code)
            ), status
        )
    }
}

/** Reads multipart/form-data bodies. */
object Multipart {
    fun parse(contentType: String, body: ByteArray): Map<String, Request.Part> {
        val boundary = contentType.substringAfter("boundary=", "").trim('"')
        if (boundary.isEmpty()) return emptyMap()
        val text = String(body, StandardCharsets.ISO_8859_1)
        val out = LinkedHashMap<String, Request.Part>()
        for (chunk in text.split("--$boundary")) {
            if (chunk.isBlank() || chunk.startsWith("--")) continue
            val sep = chunk.indexOf("\r\n\r\n")
            if (sep < 0) continue
            val head = chunk.substring(0, sep)
            var content = chunk.substring(sep + 4)
            if (content.endsWith("\r\n")) content = content.substring(0, content.length - 2)
            val disposition = head.lines().firstOrNull { it.lowercase().startsWith("content-disposition") } ?: continue
            val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: continue
            val fileName = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
            val type = head.lines().firstOrNull { it.lowercase().startsWith("content-type") }?.substringAfter(':')?.trim()
            out[name] = Request.Part(name, fileName, type, content.toByteArray(StandardCharsets.ISO_8859_1))
        }
        return out
    }
}
