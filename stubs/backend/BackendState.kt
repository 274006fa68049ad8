// Stand-in for the app's REST backend (see AdkBackend.kt): what the server keeps.
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** An organisation, found by its market code or org id. */
class Org {
    var orgId: String = ""
    var marketCode: String? = null
    var name: String? = null
    var otpRequired: Boolean = false
    var gdprCompliant: Boolean = false
    var eulaRequired: Boolean = false
    var editingAllowed: Boolean = true
    var ubs: Boolean = false
    var ivrOtpEnabled: Boolean = false
    var otpCountDownTimer: Int = 60
    var currencyCode: String? = null
    var currencySymbol: String? = null
    var countryId: String? = null
    var regionId: String? = null
    var plans: MutableList<Map<String, String>> = mutableListOf()
    var terms: String? = null
    var e911Terms: String? = null
    var supportPhone: String? = null
}

/** A user, the device the user signed in on, and the user's numbers (identities). */
class Account {
    var userId: String = ""
    var username: String? = null
    var password: String? = null
    var orgId: String? = null
    var accountId: String? = null
    var profileId: Int = 1
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var deviceNumber: String? = null
    var deviceId: String? = null
    var sipPassword: String? = null
    var token: String? = null
    var identities: MutableList<String> = mutableListOf()
    /** Whether the account's lines have voicemail and visual voicemail. */
    var voicemailAllowed: Boolean = false
    var vvmEnabled: Boolean = false
}

/** Something the server sent to a phone (an SMS with a PIN, a PIN call, a push). */
class Outgoing(val kind: String, val to: String, val text: String, val time: Long = System.currentTimeMillis())

class Transfer(
    val id: String, val from: String?, val to: String?, val transferTo: String?, val type: String?,
    val channel: String, var state: String
)

class Relation(val deviceNum: String?, val identityNumber: String?, var guestNum: String?, val relationNum: String)

class Message(
    val id: String, val owner: String, val peer: String, val incoming: Boolean, val body: String,
    val time: Long, var read: Boolean = false
)

class Media(val id: String, val owner: String?, val contentType: String, val bytes: ByteArray)

class Chat(
    val threadId: String, val owner: String?, val receiver: String?, val identity: String?,
    val participants: MutableList<String> = CopyOnWriteArrayList()
)

class BackendState {
    private val gson = Gson()
    private val random = SecureRandom()

    val orgs = ConcurrentHashMap<String, Org>()
    val accounts = ConcurrentHashMap<String, Account>()

    /** Settings per number (identity or device): name to value. */
    val settings = ConcurrentHashMap<String, MutableMap<String, String>>()
    val blocked = ConcurrentHashMap<String, MutableSet<String>>()
    val extensions = ConcurrentHashMap<String, MutableList<String>>()
    val natives = ConcurrentHashMap<String, MutableSet<String>>()

    /** E911 subscribers by user part of their subscriber id: the XML fields last registered. */
    val subscribers = ConcurrentHashMap<String, Map<String, String>>()
    val transfers = CopyOnWriteArrayList<Transfer>()
    val calls = CopyOnWriteArrayList<Map<String, String?>>()
    val cdrs = CopyOnWriteArrayList<Map<String, String?>>()
    val ranges = ConcurrentHashMap<String, LongRange>()
    val relations = CopyOnWriteArrayList<Relation>()
    val vvm = ConcurrentHashMap<String, Map<String, String?>>()
    val messages = CopyOnWriteArrayList<Message>()
    val media = ConcurrentHashMap<String, Media>()
    val chats = CopyOnWriteArrayList<Chat>()
    val outbox = CopyOnWriteArrayList<Outgoing>()
    val pendingPins = ConcurrentHashMap<String, String>()
    val feedback = CopyOnWriteArrayList<Map<String, Any?>>()
    private var nextRange = 100000L
    private var nextNumber = 15550100000L

    fun addOrg(org: Org) {
        orgs[org.orgId.uppercase()] = org
    }

    fun addAccount(account: Account) {
        if (account.userId.isEmpty()) account.userId = UUID.randomUUID().toString()
        accounts[account.userId] = account
    }

    /** Loads `{"orgs": [...], "accounts": [...]}`. */
    fun seed(json: String) {
        val root = gson.fromJson(json, JsonObject::class.java)
        root.getAsJsonArray("orgs")?.forEach { addOrg(gson.fromJson(it, Org::class.java)) }
        root.getAsJsonArray("accounts")?.forEach { addAccount(gson.fromJson(it, Account::class.java)) }
    }

    fun orgByCode(marketCode: String?, orgId: String?): Org? {
        marketCode?.takeIf { it.isNotEmpty() }?.let { code ->
            return orgs.values.firstOrNull { it.marketCode.equals(code, ignoreCase = true) } ?: orgs[code.uppercase()]
        }
        return orgId?.takeIf { it.isNotEmpty() }?.let { orgs[it.uppercase()] }
    }

    fun accountByUsername(username: String?): Account? =
        accounts.values.firstOrNull { username != null && it.username.equals(username, ignoreCase = true) }

    /** The account a number belongs to: its device number or one of its identities. */
    fun accountByNumber(number: String?): Account? {
        val n = digits(number) ?: return null
        return accounts.values.firstOrNull { digits(it.deviceNumber) == n || it.identities.any { id -> digits(id) == n } }
    }

    fun accountByDevice(deviceId: String?): Account? =
        accounts.values.firstOrNull { deviceId != null && it.deviceId == deviceId }

    fun setting(number: String?, name: String): String? = settings[digits(number) ?: ""]?.get(name)

    fun store(number: String?, name: String, value: String?) {
        val map = settings.getOrPut(digits(number) ?: "") { ConcurrentHashMap() }
        if (value == null) map.remove(name) else map[name] = value
    }

    fun pin(): String = (100000 + random.nextInt(900000)).toString()

    fun token(): String = UUID.randomUUID().toString().replace("-", "")

    /** The block of relationship numbers of an identity, reserved on first use. */
    @Synchronized
    fun rangeOf(identity: String): LongRange = ranges.getOrPut(digits(identity) ?: identity) {
        val start = nextRange
        nextRange += RANGE_SIZE
        start until start + RANGE_SIZE
    }

    /** A number the server hands out (e.g. a voicemail access number). */
    @Synchronized
    fun newNumber(): String = (nextNumber++).toString()

    companion object {
        const val RANGE_SIZE = 100L

        fun digits(number: String?): String? = number?.filter { it.isDigit() }?.takeIf { it.isNotEmpty() }
    }
}
