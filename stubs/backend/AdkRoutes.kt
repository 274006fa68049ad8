// Stand-in for the app's REST backend (see AdkBackend.kt): the endpoints ApiService2 and
// CallFeedbackApi call, and a few under /stub/ to give the server its accounts and to read what it
// sent to phones.
package backend

import backend.BackendState.Companion.digits
import com.google.gson.Gson
import java.util.Base64
import java.util.UUID

class AdkRoutes(private val state: BackendState) {

    private val gson = Gson()

    fun dispatch(r: Request): Reply {
        val p = r.path.removePrefix("/adk/services/")
        return when (p) {
            // sign-in and onboarding
            "onboarding/verify_info" -> verifyInfo(r)
            "onboarding/evaluate_org_id" -> evaluateOrgId(r)
            "onboarding/find_user_location" -> findUser(r)
            "onboarding/get_pwd" -> getPwd(r)
            "onboarding/get_device_pin" -> getDevicePin(r)
            "onboarding/update_device_number" -> updateDeviceNumber(r)
            "onboarding/get_relation_range" -> relationRange(r)
            "onboarding/get_sls_numbers" -> slsNumbers(r)
            "onboarding/address_assignment" -> addressAssignment(r)
            "identity/get_identity" -> getIdentity(r)
            "identity/create_identity" -> createIdentity(r)
            "device/update_user_device" -> updateUserDevice(r)
            "device/add_native_user_device" -> addNativeDevice(r)
            "device/push_test" -> pushTest(r)
            "device/call_with_pin" -> callWithPin(r)
            "terms/get_terms_and_conditions" -> terms(r, false)
            "user/gdpr" -> gdpr(r)
            // E911
            "e911/add_subscriber" -> addSubscriber(r)
            "e911/delete_subscriber" -> deleteSubscriber(r)
            "e911/lookup_subscriber" -> lookupSubscriber(r)
            "e911/get_status" -> e911Status(r)
            "e911/set_status" -> setE911Status(r)
            "e911/last_called" -> e911LastCalled(r)
            "e911/terms" -> terms(r, true)
            // call settings
            "settings/set_dnd" -> setDnd(r)
            "settings/get_dnd" -> getDnd(r)
            "settings/get_sls_forwarding" -> readForwarding(r)
            "settings/set_sls_forwarding" -> setForwarding(r)
            "settings/get_call_forwarding" -> callForwarding(r)
            "settings/get_allow_ani" -> getAllowAni(r)
            "settings/set_allow_ani" -> setAllowAni(r)
            "settings/set_block_list" -> blockList(r)
            "settings/set_tdm_sms_enable" -> tdmSms(r)
            "settings/get_user_device" -> availability(r, false)
            "settings/set_user_device" -> availability(r, true)
            "settings/update_time_zone" -> timeZone(r)
            "settings/get_data_channel" -> getDataChannel(r)
            "settings/set_data_channel" -> setDataChannel(r)
            "broadcast/get_broadcast_call" -> getBroadcast(r)
            "broadcast/update_broadcast_call" -> updateBroadcast(r)
            "broadcast/get_ext_number" -> extensionNumber(r)
            "broadcast/delete_ext_number" -> deleteExtension(r)
            "broadcast/sort_ext_number" -> sortExtensions(r)
            // calls
            "calls/create_call" -> createCall(r)
            "calls/bridge_call" -> bridgeCall(r)
            "calls/soft_transfer" -> transfer(r, false)
            "calls/hard_transfer" -> transfer(r, true)
            "calls/confirm_call_status" -> confirmTransfer(r)
            "calls/transfer_call_status" -> transferStatus(r)
            "calls/abort_call_transfer" -> abortTransfer(r)
            // call records
            "cdr/log_cdr" -> logCdr(r)
            "cdr/cycle_usage" -> cycleUsage(r)
            // relationships
            "relationship/get_relationship_number" -> relationshipNumbers(r)
            "relationship/get_guest" -> guest(r)
            "relationship/get_tdm_guest" -> tdmGuest(r)
            "relationship/get_relation" -> relation(r)
            "relationship/sync_relations" -> syncRelations(r)
            "relationship/prune" -> prune(r.param("originatorMdsId"), r.param("targetMdsId"))
            "relationship/new_prune" -> prune(r.param("originator_mds_id"), r.param("target_mds_id"))
            // voicemail
            "vvm/register" -> registerVvm(r)
            // messaging
            "smsapi/get_threads" -> threads(r)
            "smsapi/get_messages" -> messages(r)
            "smsapi/set_read_status" -> readStatus(r)
            "smsapi/upload_mms", "smsapi/upload_thread_mms" -> uploadMms(r)
            "smsapi/download_mms", "smsapi/download_thread_mms" -> downloadMms(r)
            "smsapi/create_whatsapp_thread" -> createChat(r)
            "smsapi/resend_opt_in" -> resendOptIn(r)
            "smsapi/leave_conversation", "smsapi/remove_user" -> removeParticipant(r)
            "smsapi/add_participants" -> addParticipants(r)
            "org/get_org_users" -> orgUsers(r)
            else -> other(r)
        }
    }

    private fun other(r: Request): Reply = when (r.path) {
        "/log/metadata", "/log/upload" -> {
            val logId = r.headers["x-norrizo-log-id"] ?: throw BackendError(400, "24001", "x-norrizo-log-id missing")
            state.feedback.add(mapOf("path" to r.path, "logId" to logId, "type" to r.headers["x-norrizo-log-type"], "body" to (r.json ?: r.param("text"))))
            Reply.json(mapOf("status" to "0", "received" to state.feedback.size))
        }
        "/images/logo.png" -> Reply.bytes("image/png", LOGO)
        "/stub/orgs" -> {
            state.addOrg(gson.fromJson(r.json, Org::class.java))
            Reply.json(mapOf("status" to "0"))
        }
        "/stub/accounts" -> {
            val account = gson.fromJson(r.json, Account::class.java)
            state.addAccount(account)
            Reply.json(mapOf("status" to "0", "userId" to account.userId))
        }
        "/stub/messages" -> {
            // A message arriving for `to` from `from`, as the messaging gateway would deliver it.
            val m = Message(UUID.randomUUID().toString(), need(r, "to"), need(r, "from"), true, r.param("body") ?: "", System.currentTimeMillis())
            state.messages.add(m)
            Reply.json(mapOf("status" to "0", "id" to m.id))
        }
        "/stub/outbox" -> Reply.json(state.outbox.filter { o -> r.param("to")?.let { digits(it) == digits(o.to) } ?: true })
        else -> throw BackendError(404, "24001", "No such endpoint: " + r.path)
    }

    // ---- helpers

    private fun need(r: Request, vararg names: String): String =
        r.param(*names)?.takeIf { it.isNotEmpty() } ?: throw BackendError(400, "24001", "Parameter missing: '" + names[0] + "'")

    /** When a request names a known device and a SIP password, the password must be the device's. */
    private fun checkDevice(r: Request, numberNames: Array<String>, passwordNames: Array<String>): Account? {
        val number = r.param(*numberNames) ?: return null
        val account = state.accounts.values.firstOrNull { digits(it.deviceNumber) == digits(number) } ?: return null
        val password = r.param(*passwordNames) ?: return account
        if (account.sipPassword != null && account.sipPassword != password && account.token != password) {
            throw BackendError(401, "21002", "Wrong password for device $number")
        }
        return account
    }

    private fun ok(vararg pairs: Pair<String, Any?>): Reply = Reply.json(mapOf("status" to "0", *pairs))

    private fun bool(v: String?): Boolean = v != null && (v.equals("true", true) || v == "1" || v.equals("on", true) || v.equals("yes", true))

    // ---- sign-in and onboarding

    private fun verifyInfo(r: Request): Reply {
        val served = r.param("served_from")?.takeIf { it.isNotEmpty() }
        val account = if (served != null) state.accounts[served] ?: state.accountByUsername(served) else null
        val org = account?.let { state.orgs[it.orgId?.uppercase() ?: ""] } ?: state.orgByCode(r.param("market_code"), null)
            ?: return ok("status" to "25001")
        val username = r.param("username")?.takeIf { it.isNotEmpty() }
        val user = account ?: username?.let { name ->
            val found = state.accountByUsername(name)?.takeIf { it.orgId.equals(org.orgId, true) }
                ?: return ok("status" to "15001")
            if (found.password != r.param("password")) return ok("status" to "24001")
            found
        }
        val body = linkedMapOf<String, Any?>(
            "status" to "0",
            "message" to "Verified " + (user?.username ?: org.name),
            "nextStep" to if (org.otpRequired && user != null) "getotp" else "done",
            "userId" to user?.userId,
            "accountType" to if (user == null) "organization" else "user",
            "otpTarget" to if (org.otpRequired) user?.deviceNumber else null,
            "otpEmail" to if (org.otpRequired) user?.email else null,
            "otpMobile" to if (org.otpRequired) user?.deviceNumber else null,
            "emailOTPEnabled" to (org.otpRequired && user?.email != null),
            "callSettingsDataOnly" to false,
            "userInfo" to mapOf(
                "userName" to user?.username, "password" to user?.sipPassword,
                "organizationId" to org.orgId, "organizationName" to org.name,
                "gdprCompliant" to org.gdprCompliant, "eula" to org.eulaRequired, "isUBS" to org.ubs,
                "isCallSettingsEnabled" to true, "isCallSettingsDataOnly" to false, "isServiceEnabled" to true,
                "isIVROtpEnabled" to org.ivrOtpEnabled, "countDownTimerForOtp" to org.otpCountDownTimer,
                "currencyInfo" to mapOf("currencyCode" to org.currencyCode, "currencySymbol" to org.currencySymbol)
            ),
            "messageSettings" to mapOf("bypassUrlShortner" to false, "hasOneTimePin" to org.otpRequired, "footerMsg" to org.name, "footerNonMNOMsg" to org.name)
        )
        return Reply.json(body)
    }

    private fun evaluateOrgId(r: Request): Reply {
        val org = state.orgByCode(r.param("marketCode"), r.param("orgId")) ?: return Reply.json(mapOf("responseCode" to "25001"))
        return Reply.json(
            mapOf(
                "responseCode" to "0", "organizationId" to org.orgId, "orgId" to org.orgId,
                "commsCountryId" to org.countryId, "commsRegionId" to org.regionId,
                "gdprCompliant" to org.gdprCompliant, "eulaRequired" to org.eulaRequired, "editingAllowed" to org.editingAllowed,
                "alertReferenceEnabled" to false, "dccUpdated" to false,
                "ivrOtpEnabled" to org.ivrOtpEnabled, "otpCountDownTimer" to org.otpCountDownTimer,
                "planDetails" to mapOf("plans" to org.plans),
                "organization" to mapOf("termsUrl" to null, "customerCareEmail" to null, "supportPhone" to org.supportPhone)
            )
        )
    }

    private fun findUser(r: Request): Reply {
        val account = state.accountByNumber(r.param("phone_number")) ?: state.accountByUsername(r.param("exchange_user_name"))
            ?: return Reply.json(mapOf("resultCode" to 15001))
        account.deviceId = r.param("device_id") ?: account.deviceId
        return Reply.json(mapOf("resultCode" to 0, "userId" to account.userId, "userName" to account.username, "orgId" to account.orgId))
    }

    private fun getPwd(r: Request): Reply {
        val account = state.accounts[r.param("serverId") ?: ""]
            ?: state.accounts[r.param("primaryFallbackId") ?: ""]
            ?: state.accounts[r.param("secondaryFallbackId") ?: ""]
            ?: r.param("deviceId")?.takeIf { it.isNotEmpty() }?.let { state.accountByDevice(it) }
            ?: r.param("orbicDeviceToken")?.let { t -> state.accounts.values.firstOrNull { it.token == t } }
            ?: return Reply.json(mapOf("responseCode" to "15001", "message" to "User not found"))
        if (account.sipPassword == null) account.sipPassword = state.token()
        return Reply.json(
            mapOf(
                "responseCode" to "0", "message" to "OK", "pwd" to account.sipPassword, "password" to account.sipPassword,
                "pwdStatus" to "1", "registerStatus" to "1", "resStatus" to "1", "logoff" to "0",
                "id" to account.accountId, "userId" to account.userId
            )
        )
    }

    private fun getDevicePin(r: Request): Reply {
        val account = checkDevice(r, arrayOf("deviceNumber"), arrayOf("sipPassword"))
            ?: throw BackendError(400, "13000", "Unknown device number")
        val newNumber = need(r, "newDeviceNumber")
        if (digits(newNumber) == digits(account.deviceNumber)) throw BackendError(400, "23013", "Same device number")
        if (state.accountByNumber(newNumber) != null) throw BackendError(400, "23014", "Number already in use")
        val pin = state.pin()
        state.pendingPins[digits(account.deviceNumber) + ">" + digits(newNumber)] = pin
        val hash = r.param("smsHash")?.let { " $it" } ?: ""
        state.outbox.add(Outgoing("sms", newNumber, pin + hash))
        return Reply.json(mapOf("code" to 0, "status" to "0", "message" to "PIN sent to $newNumber"))
    }

    private fun updateDeviceNumber(r: Request): Reply {
        val account = checkDevice(r, arrayOf("deviceNumber"), arrayOf("sipPassword"))
            ?: throw BackendError(400, "13000", "Unknown device number")
        val newNumber = need(r, "newDeviceNumber")
        val key = digits(account.deviceNumber) + ">" + digits(newNumber)
        val pin = state.pendingPins[key] ?: throw BackendError(400, "26010", "No PIN was sent to $newNumber")
        if (pin != r.param("pin")) throw BackendError(400, "24001", "Wrong PIN")
        state.pendingPins.remove(key)
        account.deviceNumber = newNumber
        return Reply.json(mapOf("code" to 0, "status" to "0", "deviceNumber" to newNumber))
    }

    private fun relationRange(r: Request): Reply {
        val identity = need(r, "identityNumber")
        val range = state.rangeOf(identity)
        val used = state.relations.count { digits(it.identityNumber) == digits(identity) }
        return Reply.json(
            mapOf(
                "statusCode" to "0", "fullIndicator" to if (used >= BackendState.RANGE_SIZE) "1" else "0",
                "reservedCount" to used.toString(), "rangeStart" to range.first.toString(), "rangeEnd" to range.last.toString(),
                "lowWaterMark" to "20", "highWaterMark" to "80"
            )
        )
    }

    private fun slsNumbers(r: Request): Reply {
        val account = state.accounts[r.param("subscriberId") ?: ""]
            ?: state.accountByUsername(r.param("username"))
            ?: state.accountByNumber(r.param("account", "primaryAccount", "secondaryAccount", "username"))
            ?: return Reply.json(mapOf("code" to "15001", "message" to "User not found"))
        val numbers = ArrayList(account.identities)
        return Reply.json(mapOf("code" to "0", "message" to "OK", "numbers" to numbers, "singleNumber" to numbers.singleOrNull(), "subType" to "standard"))
    }

    /** An identity of an account as the server keeps it. */
    private fun identityBody(account: Account, number: String): Reply = Reply.json(
        mapOf(
            "code" to "0", "message" to "OK", "number" to number, "name" to state.setting(number, "name"),
            "sipUsername" to digits(number), "sipPassword" to account.sipPassword,
            "smsCapable" to bool(state.setting(number, "smsCapable")),
            "voicemailAllowed" to account.voicemailAllowed, "vvmEnabled" to account.vvmEnabled
        )
    )

    private fun getIdentity(r: Request): Reply {
        checkDevice(r, arrayOf("device_number"), arrayOf("sip_password"))
        val number = need(r, "identity_number")
        val account = state.accountByNumber(number)?.takeIf { a -> a.identities.any { digits(it) == digits(number) } }
            ?: return Reply.json(mapOf("code" to "15001", "message" to "No identity $number"))
        return identityBody(account, number)
    }

    private fun createIdentity(r: Request): Reply {
        val account = checkDevice(r, arrayOf("device_number"), arrayOf("web_password"))
            ?: return Reply.json(mapOf("code" to "13000", "message" to "Unknown device number"))
        val number = r.param("identity_number")?.takeIf { digits(it) != null }
            ?: return Reply.json(mapOf("code" to "23009", "message" to "No number to create the identity with"))
        val owner = state.accountByNumber(number)
        if (owner != null && owner !== account) return Reply.json(mapOf("code" to "23014", "message" to "Number already in use"))
        if (account.identities.none { digits(it) == digits(number) }) account.identities.add(number)
        state.store(number, "name", r.param("name"))
        state.store(number, "smsCapable", r.param("sms_capable"))
        state.store(number, "organization", r.param("organization"))
        return identityBody(account, number)
    }

    private fun addressAssignment(r: Request): Reply {
        val host = r.host.substringBefore(':')
        return ok("message" to "Addresses assigned", "stunAddress" to "$host:3478", "adkAddress" to r.host)
    }

    private fun updateUserDevice(r: Request): Reply {
        val account = state.accounts[r.param("userId") ?: ""] ?: state.accountByDevice(r.param("deviceId"))
            ?: throw BackendError(404, "15001", "User not found")
        account.deviceId = r.param("deviceId") ?: account.deviceId
        r.param("token")?.takeIf { it.isNotEmpty() }?.let { account.token = it }
        if (account.token == null) account.token = state.token()
        state.store(account.deviceNumber, "platform", r.param("platform"))
        state.store(account.deviceNumber, "appVersion", r.param("appVersion"))
        return ok("description" to "Device updated", "data" to mapOf("userId" to account.userId, "token" to account.token))
    }

    private fun addNativeDevice(r: Request): Reply {
        checkDevice(r, arrayOf("device_number"), arrayOf("sip_password"))
        val identity = need(r, "identity_number")
        state.natives.getOrPut(digits(identity)!!) { mutableSetOf() }.add(need(r, "phone_number"))
        return Reply.json(mapOf("ret" to "0", "desc" to "Native devices: " + state.natives[digits(identity)]!!.joinToString(",")))
    }

    private fun pushTest(r: Request): Reply {
        val to = need(r, "deviceId", "token")
        state.outbox.add(Outgoing("push", to, r.param("message") ?: "test"))
        return ok("description" to "Push sent")
    }

    private fun callWithPin(r: Request): Reply {
        val to = r.param("newDeviceNumber", "deviceNumber", "userNumber") ?: throw BackendError(400, "13000", "No number to call")
        val pin = state.pin()
        state.pendingPins["call>" + digits(to)] = pin
        state.outbox.add(Outgoing("call", to, pin))
        return ok("description" to "Calling $to with the PIN")
    }

    private fun terms(r: Request, e911: Boolean): Reply {
        val org = state.orgByCode(null, r.param("orgId")) ?: state.orgs.values.firstOrNull()
        val text = (if (e911) org?.e911Terms else org?.terms) ?: throw BackendError(404, "24001", "No terms")
        return Reply.text(text)
    }

    private fun gdpr(r: Request): Reply {
        val number = need(r, "number")
        val suspended = bool(r.param("gdprSuspended"))
        state.store(number, "gdprSuspended", suspended.toString())
        return ok("description" to if (suspended) "Processing suspended" else "Processing resumed")
    }

    // ---- E911: the provisioning XML (AddSubscrRqst, DelSubscrRqst, QrySubscrRqst)

    private fun xmlField(xml: String, tag: String): String? =
        Regex("<$tag(?:\\s[^>]*)?>(.*?)</$tag>", RegexOption.DOT_MATCHES_ALL).find(xml)?.groupValues?.get(1)?.let { unescape(it) }

    private fun unescape(s: String) = s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&")

    private fun escape(s: String?) = (s ?: "").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

    /** The user part of "sip:user@host" or "user@host". */
    private fun subscriberKey(id: String?): String = (id ?: "").removePrefix("sip:").substringBefore('@')

    private fun provisioningReply(tag: String, rqstId: String?, code: Int, extra: String = "") = Reply.xml(
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?><$tag xmlns=\"http://lis.telecomsys.com/prov\"><RqstId>" + escape(rqstId) +
            "</RqstId><RespCode>$code</RespCode>$extra</$tag>"
    )

    private fun addSubscriber(r: Request): Reply {
        checkDevice(r, arrayOf("device_number"), arrayOf("password"))
        val xml = r.param("xml") ?: ""
        val id = xmlField(xml, "SubscriberID") ?: return provisioningReply("AddSubscrResp", xmlField(xml, "RqstId"), 400)
        val fields = linkedMapOf("SubscriberID" to id)
        for (tag in listOf("SubscrName", "CBN", "country", "A1", "RD", "HNO", "LOC", "PC", "PCN")) xmlField(xml, tag)?.let { fields[tag] = it }
        state.subscribers[subscriberKey(id)] = fields
        state.store(subscriberKey(id), "e911Status", "1")
        return provisioningReply("AddSubscrResp", xmlField(xml, "RqstId"), 0)
    }

    private fun deleteSubscriber(r: Request): Reply {
        checkDevice(r, arrayOf("device_number"), arrayOf("password"))
        val xml = r.param("xml") ?: ""
        val key = subscriberKey(xmlField(xml, "SubscriberID"))
        val removed = state.subscribers.remove(key)
        state.store(key, "e911Status", "0")
        return provisioningReply("DelSubscrResp", xmlField(xml, "RqstId"), if (removed != null) 0 else 404)
    }

    private fun lookupSubscriber(r: Request): Reply {
        val xml = r.param("xml") ?: ""
        val fields = state.subscribers[subscriberKey(xmlField(xml, "SubscriberID"))]
            ?: return provisioningReply("QrySubscrResp", xmlField(xml, "RqstId"), 404)
        val address = fields.entries.joinToString("") { "<${it.key}>" + escape(it.value) + "</${it.key}>" }
        return provisioningReply("QrySubscrResp", xmlField(xml, "RqstId"), 0, address)
    }

    private fun e911Status(r: Request): Reply {
        val keys = listOfNotNull(r.param("userId"), r.param("number"))
        val status = keys.firstNotNullOfOrNull { state.setting(it, "e911Status") }
            ?: if (keys.any { state.subscribers.containsKey(subscriberKey(it)) }) "1" else "0"
        return Reply.json(mapOf("status" to status, "message" to if (status == "1") "Registered" else "Not registered", "timestamp" to System.currentTimeMillis().toString()))
    }

    private fun setE911Status(r: Request): Reply {
        val status = need(r, "status")
        listOfNotNull(r.param("userId"), r.param("number")).forEach { state.store(it, "e911Status", status) }
        return Reply.json(mapOf("status" to status, "message" to "Status stored", "timestamp" to System.currentTimeMillis().toString()))
    }

    private fun e911LastCalled(r: Request): Reply {
        val numbers = listOfNotNull(r.param("number"), r.param("userId"), r.param("phone")).mapNotNull { digits(it) }
        val last = state.cdrs.lastOrNull { it["type"].equals("emergency", true) && digits(it["primaryNumber"]) in numbers }
        return Reply.json(mapOf("status" to "0", "startTime" to last?.get("startTime"), "endTime" to last?.get("endTime")))
    }

    // ---- call settings

    private fun setDnd(r: Request): Reply {
        checkDevice(r, arrayOf("deviceNumber"), arrayOf("sipPassword"))
        val identity = need(r, "identity")
        state.store(identity, "dnd", need(r, "dndValue"))
        return ok("code" to "0", "description" to "Do not disturb stored", "value" to state.setting(identity, "dnd"))
    }

    private fun getDnd(r: Request): Reply {
        val identity = need(r, "subscriberId")
        r.param("dndValue")?.takeIf { it.isNotEmpty() }?.let { state.store(identity, "dnd", it) }
        return ok("description" to "Do not disturb", "dndValue" to (state.setting(identity, "dnd") ?: "false"))
    }

    /** Stores the number the request carries (empty clears it) and answers the line's divert. */
    private fun readForwarding(r: Request): Reply {
        checkDevice(r, arrayOf("deviceNumber"), arrayOf("sipPassword"))
        val identity = need(r, "identity")
        r.param("number")?.let { state.store(identity, "forward", it.takeIf { n -> n.isNotEmpty() }) }
        val number = state.setting(identity, "forward")
        val divert = if (number == null) 0 else 1
        return Reply.json(mapOf("status" to "Success", "description" to "Forwarding", "callDivert" to divert,
            "activeCallDivert" to divert.toString(), "forwardingNumber" to number, "number" to number))
    }

    private fun setForwarding(r: Request): Reply {
        checkDevice(r, arrayOf("deviceNumber"), arrayOf("sipPassword"))
        val identity = need(r, "identity")
        val number = r.param("number")?.takeIf { it.isNotEmpty() }
        state.store(identity, "forward", number)
        return ok("message" to if (number == null) "Forwarding cleared" else "Forwarding to $number", "result" to "success", "number" to number)
    }

    private fun callForwarding(r: Request): Reply {
        checkDevice(r, arrayOf("deviceNo"), arrayOf("sipPassword"))
        val identity = need(r, "identity")
        return ok("code" to "0", "description" to "Forwarding", "number" to state.setting(identity, "forward"))
    }

    private fun getAllowAni(r: Request): Reply {
        val identity = need(r, "identity")
        return Reply.json(mapOf("code" to "0", "message" to "Caller id", "allowAni" to (state.setting(identity, "allowAni")?.toBoolean() ?: true)))
    }

    private fun setAllowAni(r: Request): Reply {
        val identity = need(r, "identity")
        state.store(identity, "allowAni", bool(need(r, "value")).toString())
        return Reply.json(mapOf("code" to "0", "message" to "Caller id stored", "allowAni" to state.setting(identity, "allowAni")!!.toBoolean()))
    }

    private fun blockList(r: Request): Reply {
        checkDevice(r, arrayOf("devNumber"), arrayOf("sipPwd"))
        val identity = need(r, "number")
        val sender = need(r, "senderName")
        val set = state.blocked.getOrPut(digits(identity)!!) { sortedSetOf() }
        if (need(r, "blockStatus").equals("block", true)) set.add(sender) else set.remove(sender)
        return Reply.json(mapOf("ret" to "0", "desc" to "Blocked: " + set.size, "blockedNumbers" to set.toList()))
    }

    private fun tdmSms(r: Request): Reply {
        checkDevice(r, arrayOf("deviceNumber"), arrayOf("sipPassword"))
        val number = need(r, "number")
        state.store(number, "tdmSms", bool(r.param("enable")).toString())
        return Reply.json(mapOf("code" to "0", "status" to "0", "description" to "SMS over the device line " + if (bool(r.param("enable"))) "on" else "off", "number" to number))
    }

    private val scheduleFields = listOf("startTime", "endTime", "dayOfWeek", "availabilityType", "mode", "status", "note", "businessHoursTimezone")

    private fun availability(r: Request, save: Boolean): Reply {
        val number = need(r, "number")
        if (save) scheduleFields.forEach { f -> r.param(f)?.let { state.store(number, "availability.$f", it) } }
        val schedule = scheduleFields.associateWith { state.setting(number, "availability.$it") }
        if (!save && schedule.values.all { it == null }) throw BackendError(404, "24001", "No schedule for $number")
        return Reply.json(schedule)
    }

    private fun timeZone(r: Request): Reply {
        checkDevice(r, arrayOf("deviceNumber"), arrayOf("sipPassword"))
        val identity = need(r, "identityNumber")
        state.store(identity, "timeZone", need(r, "timeZone"))
        return ok("description" to "Time zone stored", "timeZone" to state.setting(identity, "timeZone"))
    }

    private fun getDataChannel(r: Request): Reply {
        val number = need(r, "number", "deviceNumber")
        return ok("number" to number, "inboundDataChannel" to (state.setting(number, "dataChannel") ?: "wifi"))
    }

    private fun setDataChannel(r: Request): Reply {
        val number = need(r, "deviceNumber", "number")
        val type = need(r, "networkType")
        state.store(number, "dataChannel", type)
        return ok("responseId" to UUID.randomUUID().toString(), "responseCode" to "0", "networkType" to type)
    }

    private fun getBroadcast(r: Request): Reply {
        checkDevice(r, arrayOf("deviceNumber"), arrayOf("sipPassword"))
        val identity = need(r, "identityNumber")
        val list = state.extensions[digits(identity)] ?: emptyList<String>()
        return Reply.json(mapOf("code" to "0", "status" to (state.setting(identity, "broadcast") ?: "off"), "extension" to list.joinToString(",")))
    }

    private fun updateBroadcast(r: Request): Reply {
        checkDevice(r, arrayOf("deviceNumber"), arrayOf("sipPassword"))
        val identity = need(r, "identityNumber")
        state.store(identity, "broadcast", need(r, "parallerStatus"))
        return Reply.json(mapOf("status" to state.setting(identity, "broadcast"), "extension" to (state.extensions[digits(identity)] ?: emptyList<String>()).joinToString(","), "number" to identity))
    }

    private fun extensionNumber(r: Request): Reply {
        checkDevice(r, arrayOf("deviceNumber"), arrayOf("sipPassword"))
        val identity = need(r, "identityNumber")
        val list = state.extensions.getOrPut(digits(identity)!!) { mutableListOf() }
        synchronized(list) { if (list.isEmpty()) list.add((1000 + state.extensions.size).toString()) }
        return ok("extensionNumber" to list.first())
    }

    private fun deleteExtension(r: Request): Reply {
        val extension = need(r, "server_ip")
        state.extensions.entries.firstOrNull { it.value.remove(extension) }
            ?: throw BackendError(404, "24001", "No extension $extension")
        return ok("ret" to "0", "number" to extension)
    }

    private fun sortExtensions(r: Request): Reply {
        val number = need(r, "number")
        val list = state.extensions[digits(number)] ?: throw BackendError(404, "24001", "No extensions for $number")
        val order = need(r, "params").split(',').map { it.trim() }
        synchronized(list) {
            val sorted = list.sortedBy { e -> order.indexOf(e).let { if (it < 0) Int.MAX_VALUE else it } }
            list.clear(); list.addAll(sorted)
        }
        return ok("extensions" to list.joinToString(","))
    }

    // ---- calls

    private fun createCall(r: Request): Reply {
        val call = mapOf("callId" to UUID.randomUUID().toString(), "from" to need(r, "fromNumber"), "to" to need(r, "toNumber"), "device" to r.param("deviceNumber"))
        state.calls.add(call)
        return ok("description" to "Calling " + call["to"], "callId" to call["callId"])
    }

    private fun bridgeCall(r: Request): Reply {
        val call = mapOf(
            "callId" to UUID.randomUUID().toString(), "from" to need(r, "caller_number"), "to" to need(r, "callee_number"),
            "bridge" to r.param("bridge_number"), "type" to r.param("call_type")
        )
        state.calls.add(call)
        return ok("description" to "Bridging " + call["from"] + " and " + call["to"], "callId" to call["callId"])
    }

    private fun transfer(r: Request, hard: Boolean): Reply {
        val id = UUID.randomUUID().toString()
        val from = need(r, "fromNumber")
        val t = Transfer(id, from, r.param("toNumber"), need(r, "transferTo"), r.param("transferType"), "SIP/$from-" + id.take(8), if (hard) "completed" else "initiated")
        state.transfers.add(t)
        return if (hard) ok("code" to "0", "description" to "Transferred to " + t.transferTo, "number" to t.transferTo)
        else ok("description" to "Transfer started", "transferId" to id, "amiHost" to r.host, "channel" to t.channel)
    }

    private fun transferByChannel(channel: String?): Transfer =
        state.transfers.lastOrNull { it.channel == channel } ?: throw BackendError(404, "24001", "No transfer on $channel")

    private fun confirmTransfer(r: Request): Reply {
        val t = transferByChannel(r.param("channel"))
        if (t.state == "initiated") t.state = "confirmed"
        return ok("description" to "Transfer " + t.state, "transferId" to t.id, "transferStatus" to t.state, "channel" to t.channel)
    }

    private fun transferStatus(r: Request): Reply {
        val to = digits(need(r, "toTransferNumber"))
        val t = state.transfers.lastOrNull { digits(it.transferTo) == to } ?: throw BackendError(404, "24001", "No transfer to $to")
        return ok("description" to "Transfer " + t.state, "transferId" to t.id, "transferStatus" to t.state, "channel" to t.channel)
    }

    private fun abortTransfer(r: Request): Reply {
        val t = transferByChannel(r.param("channel"))
        if (t.state == "completed") throw BackendError(409, "24001", "Transfer already completed")
        t.state = "aborted"
        return ok("description" to "Transfer aborted", "transferId" to t.id)
    }

    // ---- call records

    private val cdrFields = listOf("sessionId", "deviceNumber", "sipPassword", "appName", "type", "primaryNumber", "parameters")

    private fun logCdr(r: Request): Reply {
        val record = cdrFields.associateWith { r.param(it) }.toMutableMap()
        val params = parameters(record["parameters"])
        record["startTime"] = params["startTime"] ?: params["start"]
        record["endTime"] = params["endTime"] ?: params["end"]
        record["duration"] = params["duration"]
        state.cdrs.removeIf { record["sessionId"] != null && it["sessionId"] == record["sessionId"] }
        state.cdrs.add(record)
        return Reply.json(mapOf("status" to "Success", "description" to "Stored " + state.cdrs.size))
    }

    /** The CDR parameters: a JSON object or "key=value" pairs joined by '&', ';' or ','. */
    private fun parameters(s: String?): Map<String, String> {
        if (s.isNullOrBlank()) return emptyMap()
        if (s.trim().startsWith("{")) return runCatching {
            gson.fromJson(s, Map::class.java).entries.associate { it.key.toString() to it.value.toString().removeSuffix(".0") }
        }.getOrDefault(emptyMap())
        return s.split('&', ';', ',').mapNotNull { kv -> kv.split('=', limit = 2).takeIf { it.size == 2 }?.let { it[0].trim() to it[1].trim() } }.toMap()
    }

    private fun cycleUsage(r: Request): Reply {
        val numbers = listOfNotNull(r.param("deviceNumber"), r.param("identityNumber")).mapNotNull { digits(it) }
        val records = state.cdrs.filter { digits(it["deviceNumber"]) in numbers || digits(it["primaryNumber"]) in numbers }
        val seconds = records.sumOf { it["duration"]?.toLongOrNull() ?: 0L }
        return ok("callCount" to records.size, "totalSeconds" to seconds)
    }

    // ---- relationships

    private fun items(list: List<Relation>) = list.map {
        mapOf("deviceNum" to it.deviceNum, "guestNum" to it.guestNum, "identityNumber" to it.identityNumber, "relationNum" to it.relationNum)
    }

    private fun relationsOf(device: String?) = state.relations.filter { digits(it.deviceNum) == digits(device) }

    private fun relationshipNumbers(r: Request): Reply {
        val device = need(r, "realm")
        val account = state.accountByNumber(device) ?: return Reply.json(mapOf("errorCodeString" to "25016", "description" to "Unknown account"))
        val mark = account.identities.map { state.rangeOf(it).first + 80 }.maxOrNull() ?: 0
        return Reply.json(
            mapOf(
                "errorCodeString" to "0", "description" to "Relationships", "profileIdString" to account.profileId.toString(),
                "highWaterMarkString" to mark.toString(), "items" to items(relationsOf(device))
            )
        )
    }

    private fun guest(r: Request): Reply {
        checkDevice(r, arrayOf("deviceNumber"), arrayOf("sipPassword"))
        val number = digits(need(r, "relationship"))
        val rel = state.relations.firstOrNull { it.relationNum == number } ?: throw BackendError(404, "24001", "No relationship $number")
        return Reply.json(mapOf("returnCode" to "0", "description" to "Guest", "encodedGuestNum" to rel.guestNum, "identityNumber" to rel.identityNumber))
    }

    private fun tdmGuest(r: Request): Reply {
        val number = digits(need(r, "number"))
        val rel = state.relations.firstOrNull { it.relationNum == number } ?: throw BackendError(404, "24001", "No relationship $number")
        return ok("description" to "Guest", "guestNumber" to rel.guestNum)
    }

    /** The relationship number of an identity for a guest, taken from the identity's range on first use. */
    private fun relation(r: Request): Reply {
        val identity = need(r, "number")
        val guest = digits(need(r, "guestNum"))
        synchronized(state.relations) {
            val rel = state.relations.firstOrNull { digits(it.identityNumber) == digits(identity) && it.guestNum == guest }
                ?: run {
                    val range = state.rangeOf(identity)
                    val used = state.relations.filter { digits(it.identityNumber) == digits(identity) }.map { it.relationNum }.toSet()
                    val free = range.firstOrNull { it.toString() !in used } ?: return Reply.json(mapOf("code" to "25002", "description" to "Range full"))
                    Relation(r.param("deviceNum"), identity, guest, free.toString()).also { state.relations.add(it) }
                }
            return Reply.json(mapOf("code" to "0", "description" to "Relationship", "relationNumber" to rel.relationNum))
        }
    }

    private fun syncRelations(r: Request): Reply =
        Reply.json(mapOf("result" to 0, "description" to "Relationships", "items" to items(relationsOf(need(r, "deviceNumber")))))

    private fun prune(originator: String?, target: String?): Reply {
        val device = originator ?: throw BackendError(400, "24001", "Parameter missing: 'originator'")
        state.relations.removeIf { digits(it.deviceNum) == digits(device) && (target == null || it.guestNum == digits(target) || it.relationNum == digits(target)) }
        return Reply.json(mapOf("result" to 0, "desc" to "Pruned", "description" to "Pruned", "items" to items(relationsOf(device))))
    }

    // ---- voicemail

    private fun registerVvm(r: Request): Reply {
        checkDevice(r, arrayOf("deviceNumber"), arrayOf("sipPassword"))
        val identity = need(r, "identityNumber")
        if (need(r, "action") != "activate") throw BackendError(400, "24001", "Unknown action")
        val previous = state.vvm[digits(identity)]
        val virtual = previous?.get("virtualNumber") ?: state.newNumber()
        state.vvm[digits(identity)!!] = mapOf(
            "deviceNumber" to r.param("deviceNumber"), "appType" to r.param("appType"), "gcmToken" to r.param("gcmToken"), "virtualNumber" to virtual
        )
        return ok("description" to "Voicemail activated", "virtualNumber" to virtual)
    }

    // ---- messaging

    private fun threads(r: Request): Reply {
        val owner = digits(need(r, "number"))
        val threads = state.messages.filter { digits(it.owner) == owner }.groupBy { digits(it.peer) }.map { (peer, list) ->
            val last = list.maxByOrNull { it.time }!!
            mapOf("threadId" to peer, "number" to last.peer, "name" to state.accountByNumber(peer)?.username, "snippet" to last.body, "updatedOn" to last.time.toString())
        }.sortedByDescending { it["updatedOn"] }
        return Reply.json(mapOf("threads" to threads))
    }

    private fun messages(r: Request): Reply {
        val owner = digits(need(r, "number"))
        val peer = digits(r.param("query"))
        val since = r.param("since")?.toLongOrNull() ?: 0L
        val list = state.messages.filter { digits(it.owner) == owner && (peer == null || digits(it.peer) == peer) && it.time >= since }
        if (list.isEmpty()) return Reply.json(mapOf("messages" to emptyList<Any>(), "error" to mapOf("errorCode" to 25029, "message" to "No messages")))
        return Reply.json(mapOf("messages" to list.map {
            mapOf("id" to it.id, "threadId" to digits(it.peer), "sender" to if (it.incoming) it.peer else it.owner, "recipient" to if (it.incoming) it.owner else it.peer, "body" to it.body, "timestamp" to it.time.toString())
        }))
    }

    private fun readStatus(r: Request): Reply {
        val owner = digits(need(r, "number"))
        val peer = digits(need(r, "phone"))
        val read = state.messages.filter { digits(it.owner) == owner && digits(it.peer) == peer && !it.read }
        read.forEach { it.read = true }
        return ok("description" to "${read.size} marked read")
    }

    private fun uploadMms(r: Request): Reply {
        checkDevice(r, arrayOf("device_number"), arrayOf("sip_password"))
        val id = need(r, "mms_id")
        val file = r.files().firstOrNull() ?: throw BackendError(400, "24001", "No file")
        state.media[id] = Media(id, r.param("sent_by"), file.contentType ?: "application/octet-stream", file.bytes)
        return ok("description" to "Stored ${file.bytes.size} bytes", "mmsId" to id, "remoteUrl" to "/adk/media/$id")
    }

    private fun downloadMms(r: Request): Reply {
        checkDevice(r, arrayOf("device_number"), arrayOf("sip_password"))
        val id = need(r, "mms_id")
        val m = state.media[id] ?: throw BackendError(404, "24001", "No picture $id")
        return ok("base64Data" to Base64.getEncoder().encodeToString(m.bytes), "contentType" to m.contentType, "remoteUrl" to "/adk/media/$id")
    }

    private fun createChat(r: Request): Reply {
        val receiver = need(r, "receiver")
        val identity = r.param("identity")
        val chat = state.chats.firstOrNull { it.receiver == receiver && it.identity == identity }
            ?: Chat("wa-" + (state.chats.size + 1), r.param("device_number"), receiver, identity).also {
                it.participants.add(receiver)
                state.chats.add(it)
                state.outbox.add(Outgoing("whatsapp", receiver, "Opt-in request"))
            }
        return ok("code" to "0", "description" to "Thread ready", "threadId" to chat.threadId)
    }

    private fun resendOptIn(r: Request): Reply {
        val identity = r.param("identity")
        val chat = state.chats.lastOrNull { it.identity == identity || it.threadId == identity }
            ?: return ok("code" to "29002", "description" to "No thread to resend to")
        state.outbox.add(Outgoing("whatsapp", chat.receiver ?: "", r.param("message") ?: "Opt-in request"))
        return ok("code" to "0", "description" to "Opt-in sent again", "threadId" to chat.threadId)
    }

    private fun chat(id: String?): Chat = state.chats.firstOrNull { it.threadId == id } ?: throw BackendError(404, "29000", "No conversation $id")

    private fun removeParticipant(r: Request): Reply {
        val chat = chat(r.param("conversationThreadId"))
        val who = r.param("participant") ?: r.param("number")
        chat.participants.removeIf { digits(it) == digits(who) }
        return ok("description" to "Removed $who", "participants" to chat.participants.toList())
    }

    private fun addParticipants(r: Request): Reply {
        val chat = chat(r.param("chat_id"))
        val added = need(r, "phone_number").split(',', '|').map { it.trim() }.filter { n -> n.isNotEmpty() && chat.participants.none { digits(it) == digits(n) } }
        chat.participants.addAll(added)
        return ok("count" to added.size, "message" to "${added.size} added to " + (r.param("chat_title") ?: "the conversation"))
    }

    private fun orgUsers(r: Request): Reply {
        val org = r.param("org_id")
        val search = r.param("search")?.takeIf { it.isNotEmpty() }?.split('|')?.map { it.trim() }
        var users = state.accounts.values.filter { org == null || it.orgId.equals(org, true) }.filter { a ->
            search == null || search.any { s ->
                (digits(s) != null && (digits(a.deviceNumber) == digits(s) || a.identities.any { digits(it) == digits(s) })) ||
                    listOfNotNull(a.username, a.firstName, a.lastName, a.email).any { it.contains(s, ignoreCase = true) }
            }
        }.sortedBy { it.lastName ?: it.username ?: "" }
        if (r.param("sort_order").equals("desc", true)) users = users.reversed()
        val size = (r.param("limit") ?: r.param("page_size"))?.toIntOrNull()
        val page = r.param("page")?.toIntOrNull() ?: 1
        val shown = if (size != null && size > 0) users.drop((page - 1) * size).take(size) else users
        return Reply.json(mapOf("total" to users.size, "accounts" to shown.map {
            mapOf("number" to (it.identities.firstOrNull() ?: it.deviceNumber), "firstName" to it.firstName, "lastName" to it.lastName, "email" to it.email)
        }))
    }

    companion object {
        /** A 1x1 PNG, the logo the speed probe downloads. */
        private val LOGO: ByteArray = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="
        )
    }
}
