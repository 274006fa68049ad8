/*
 * Declares the backend calls as a Retrofit interface: Retrofit builds the implementation, and each
 * suspend method turns its arguments into one POST and the answer into the declared type. Methods
 * that return Response<T> hand back the status and body even when the server answers with an error
 * code, so callers must check isSuccessful or code. Methods that return the body type alone throw
 * HttpException on a non-2xx answer instead. Every path begins with a slash, so it replaces any
 * path in the base URL and only the base URL's scheme and host are kept. Form methods send each
 * non-null @Field as an entry and skip null ones.
 */
package com.sydera.myids.network

import addparticipants.AddParticipantsResponse
import allowani.AllowAniRequest
import allowani.AllowAniResponse
import apimodel.VerifyInfoResponse
import bridgecall.BridgeCallResponse
import broadcastcall.UpdateBroadcastCallRequest
import broadcastcall.UpdateBroadcastRequest
import callforwarding.CallForwardingData
import callforwarding.SlsCallForwardingBody
import callforwarding.SlsCallForwardingRequest
import callmodel.CreateCallRequest
import callmodel.CreateCallResponse
import calltransfer.AbortCallTransferRequest
import calltransfer.AbortCallTransferResponse
import com.sydera.myids.network.addnativeuserdevice.AddNativeUserDeviceResponse
import com.sydera.myids.network.addressAssiignmentApiClient.model.AddressAssignmentRequest
import com.sydera.myids.network.addressAssiignmentApiClient.model.AddressAssignmentResponse
import com.sydera.myids.network.callTranferSoftService.CallTransferRequest
import com.sydera.myids.network.callTranferSoftService.SoftTransferResult
import com.sydera.myids.network.callWithPin.CallWithPINRequest
import com.sydera.myids.network.callWithPin.CallWithPINResponse
import com.sydera.myids.network.confirmCallStatus.ConfirmCallStatusRequest
import com.sydera.myids.network.cycleUsage.CycleUsageRequest
import com.sydera.myids.network.cycleUsage.CycleUsageResponse
import com.sydera.myids.network.deleteBroadcastCallExtNumberClient.model.DeleteBroadcastCallExtNumberResponse
import com.sydera.myids.network.e911LastCalled.E911LastCalledResponse
import com.sydera.myids.network.e911Status.E911StatusRequest
import com.sydera.myids.network.e911Status.E911StatusResponse
import com.sydera.myids.network.gdpr.GdprRequest
import com.sydera.myids.network.gdpr.GdprResponse
import com.sydera.myids.network.getBcCallExtensionNumber.BcCallExtNumberRequest
import com.sydera.myids.network.getBcCallExtensionNumber.BcCallExtNumberResponse
import com.sydera.myids.network.getBroadcastCall.BroadcastCallRequest
import com.sydera.myids.network.getBroadcastCall.BroadcastCallResponse
import com.sydera.myids.network.getDNDForCalls.DndForCallsRequest
import com.sydera.myids.network.getDNDForCalls.DndForCallsResponse
import com.sydera.myids.network.getDataChannel.DataChannelInfo
import com.sydera.myids.network.getDataChannel.DataChannelRequest
import com.sydera.myids.network.getRelationNumber.RelationshipNumberResponse
import com.sydera.myids.network.log_cdr.LogCdrRequest
import com.sydera.myids.network.log_cdr.LogCdrResponse
import com.sydera.myids.network.message_api.GetMessagesRequest
import com.sydera.myids.network.message_api.threads_api.GetThreadsRequest
import com.sydera.myids.network.onboardingclient.finduser.FindUserResponse
import com.sydera.myids.network.pruneRelationShipClient.model.PruneRelationShipRequest
import com.sydera.myids.network.pruneRelationShipClient.model.PruneRelationShipResponse
import com.sydera.myids.network.pushtest.PushTestRequest
import com.sydera.myids.network.pushtest.PushTestResponse
import com.sydera.myids.network.pwd.PwdRequest
import com.sydera.myids.network.pwd.PwdResponse
import com.sydera.myids.network.register_vvm.RegisterVvmRequest
import com.sydera.myids.network.register_vvm.RegisterVvmResponse
import com.sydera.myids.network.setAllowANI.SetAllowAniRequest
import com.sydera.myids.network.setAllowANI.SetAllowAniResponse
import com.sydera.myids.network.setBlockList.BlockListResponseData
import com.sydera.myids.network.setBlockList.SetBlockListRequest
import com.sydera.myids.network.setTDMSmsEnable.DecodeFormats
import com.sydera.myids.network.sms_read_status.SetSmsReadStatusRequest
import com.sydera.myids.network.sms_read_status.SetSmsReadStatusResponse
import com.sydera.myids.network.sortBroadCastCallExtNumber.SortBroadCastCallExtNumberResponse
import com.sydera.myids.network.sync_relation.SyncRelationRequest
import com.sydera.myids.network.sync_relation.SyncRelationResponse
import com.sydera.myids.network.tandc.TermsAndConditionsRequest
import com.sydera.myids.network.transferCallStatus.TransferCallRequest
import com.sydera.myids.network.userAvailability.UserAvailabilityRequest
import com.sydera.myids.network.userAvailability.UserAvailabilityResponse
import com.sydera.myids.network.whatsapp.leaveConversation.LeaveConversationRequest
import com.sydera.myids.network.whatsapp.leaveConversation.LeaveConversationResponse
import com.sydera.myids.network.whatsapp.removeuser.RemoveUserRequest
import com.sydera.myids.network.whatsapp.removeuser.RemoveUserResponse
import com.sydera.myids.onboarding.domain.model.GetPwdRequest
import com.sydera.myids.onboarding.domain.model.OTPResponse
import com.sydera.myids.onboarding.domain.model.UpdateDeviceNumberRequest
import com.sydera.myids.onboarding.domain.model.UpdateDeviceResponse
import devicemodel.UpdateUserDeviceResponse
import evaluateorg.EvaluateOrgIdRequest
import evaluateorg.EvaluateOrgIdResponse
import getidentity.GetIdentityResponse
import guest.GuestData
import guest.GuestRequest
import mms.DownloadImageResponse
import mms.UploadMmsResponse
import model.MessageResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import orgusers.AccountsResponse
import relation.GetRelationResponse
import relationrange.RelationRangeRequest
import relationrange.RelationRangeResponse
import response.ApiResponse
import response.ThreadResponse
import response.WhatsappThreadResponse
import responses.UserDeviceResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query
import settings.DoNotDisturbRequest
import settings.SlsForwardingRequest
import slsforward.SetSlsForwardingData
import slsforward.SetSlsForwardingRequest
import slsnumbers.SlsNumbersResponse
import slsnumbers.SlsRequest
import timezonemodel.UpdateTimeZoneRequest
import timezonemodel.UpdateTimeZoneResponse

/**
 * The app's backend ("ADK" application server): one method per call the clients make. Every call
 * is a POST under /adk/services; JSON bodies go through XmlOrJsonConverterFactory, plain values
 * as form fields.
 */
interface ApiService2 {

    // Sign-in and onboarding

    @FormUrlEncoded
    @POST("/adk/services/onboarding/verify_info")
    suspend fun verifyInfo(
        @Field("app_data") appData: String?,
        @Field("served_from") servedFrom: String?,
        @Field("username") username: String?,
        @Field("password") password: String?,
        @Field("market_code") marketCode: String?,
        @Field("request_type") requestType: String?
    ): Response<VerifyInfoResponse>

    /**
     * The request object is the whole body, encoded by the converter Retrofit was built with; no
     * form fields are mixed in.
     */
    @POST("/adk/services/onboarding/evaluate_org_id")
    suspend fun evaluateOrgId(@Body request: EvaluateOrgIdRequest): Response<EvaluateOrgIdResponse>

    /**
     * Six nullable form fields; one passed as null is left out of the form, so the server sees it
     * as absent rather than empty.
     */
    @FormUrlEncoded
    @POST("/adk/services/onboarding/find_user_location")
    suspend fun findUserLocation(
        @Field("phone_number") phoneNumber: String?,
        @Field("carrier") carrier: String?,
        @Field("device_id") deviceId: String?,
        @Field("exchange_user_name") exchangeUserName: String?,
        @Field("token") token: String?,
        @Field("app_package") appPackage: String?
    ): Response<FindUserResponse>

    /**
     * Shares its Kotlin name with the next method; the compiler picks between them by the body's
     * type, and a PwdRequest posts to get_pwd.
     */
    @POST("/adk/services/onboarding/get_pwd")
    suspend fun getPwd(@Body request: PwdRequest): Response<PwdResponse>

    /**
     * A GetPwdRequest body selects this overload, which posts to get_device_pin and reads the
     * answer as OTPResponse, not PwdResponse.
     */
    @POST("/adk/services/onboarding/get_device_pin")
    suspend fun getPwd(@Body request: GetPwdRequest): Response<OTPResponse>

    /**
     * On an error status, body() is null and the server's text is only in errorBody(), so callers
     * read UpdateDeviceResponse after checking the status.
     */
    @POST("/adk/services/onboarding/update_device_number")
    suspend fun updateDeviceNumber(@Body request: UpdateDeviceNumberRequest): Response<UpdateDeviceResponse>

    /**
     * create_identity below reads its answer into the same GetIdentityResponse type, so one
     * handling path can serve both calls.
     */
    @FormUrlEncoded
    @POST("/adk/services/identity/get_identity")
    suspend fun getIdentity(
        @Field("device_number") deviceNumber: String?,
        @Field("sip_password") sipPassword: String?,
        @Field("identity_number") identityNumber: String?
    ): Response<GetIdentityResponse>

    /**
     * sms_capable is a String here, so the caller chooses its text form; pin and web_password
     * travel as plain form fields.
     */
    @FormUrlEncoded
    @POST("/adk/services/identity/create_identity")
    suspend fun createIdentity(
        @Field("device_number") deviceNumber: String?,
        @Field("identity_number") identityNumber: String?,
        @Field("organization") organization: String?,
        @Field("sms_capable") smsCapable: String?,
        @Field("pin") pin: String?,
        @Field("name") name: String?,
        @Field("web_password") webPassword: String?
    ): Response<GetIdentityResponse>

    /**
     * Returns the parsed range inside Response; on an error status body() is null.
     */
    @POST("/adk/services/onboarding/get_relation_range")
    suspend fun getRelationRange(@Body request: RelationRangeRequest): Response<RelationRangeResponse>

    /**
     * Posts an SlsRequest to get_sls_numbers; the Response wrapper leaves the status check to the
     * caller.
     */
    @POST("/adk/services/onboarding/get_sls_numbers")
    suspend fun fetchSlsNumbers(@Body request: SlsRequest): Response<SlsNumbersResponse>

    /**
     * The address assignment answer comes back whole in Response; storing its values is left to
     * the caller.
     */
    @POST("/adk/services/onboarding/address_assignment")
    suspend fun addressAssignment(@Body request: AddressAssignmentRequest): Response<AddressAssignmentResponse>

    /**
     * Sends a DataChannelRequest, the same body type that getDataChannel, postDataChannel, one
     * getGuest overload and getRelation send, each to its own path.
     */
    @POST("/adk/services/device/update_user_device")
    suspend fun updateUserDevice(@Body request: DataChannelRequest): Response<UpdateUserDeviceResponse>

    /**
     * The parameters are non-null Strings, so Kotlin rejects null at the call site and all four
     * form fields are always sent.
     */
    @FormUrlEncoded
    @POST("/adk/services/device/add_native_user_device")
    suspend fun addNativeUserDevice(
        @Field("sip_password") sipPassword: String,
        @Field("device_number") deviceNumber: String,
        @Field("identity_number") identityNumber: String,
        @Field("phone_number") phoneNumber: String
    ): Response<AddNativeUserDeviceResponse>

    /**
     * The Response wrapper lets a caller see the HTTP status of the push test even when the server
     * answers with an error.
     */
    @POST("/adk/services/device/push_test")
    suspend fun pushTest(@Body request: PushTestRequest): Response<PushTestResponse>

    /**
     * Posts CallWithPINRequest to device/call_with_pin and returns the parsed answer inside
     * Response.
     */
    @POST("/adk/services/device/call_with_pin")
    suspend fun callWithPinService(@Body request: CallWithPINRequest): Response<CallWithPINResponse>

    /**
     * No converter parses the answer: the caller gets the raw ResponseBody and decides how to read
     * it, for example as text with string().
     */
    @POST("/adk/services/terms/get_terms_and_conditions")
    suspend fun getTermsAndConditions(@Body request: TermsAndConditionsRequest): Response<ResponseBody>

    /**
     * GdprRequest goes as the body; the outcome arrives as GdprResponse inside Response.
     */
    @POST("/adk/services/user/gdpr")
    suspend fun gdprRequest(@Body request: GdprRequest): Response<GdprResponse>

    // E911

    @FormUrlEncoded
    @POST("/adk/services/e911/add_subscriber")
    suspend fun addE911Subscriber(
        @Field("user_id") userId: String?,
        @Field("password") password: String?,
        @Field("device_number") device: String?,
        @Field("xml") xml: String?
    ): Response<ResponseBody>

    /**
     * Uses the same four form fields as add_subscriber, with the subscriber data as text in the
     * xml field; the reply stays an unparsed ResponseBody.
     */
    @FormUrlEncoded
    @POST("/adk/services/e911/delete_subscriber")
    suspend fun deleteE911Subscriber(
        @Field("user_id") userId: String?,
        @Field("password") password: String?,
        @Field("device_number") deviceNumber: String?,
        @Field("xml") xml: String?
    ): Response<ResponseBody>

    /**
     * The lookup also returns a raw ResponseBody, so the reply is parsed by the caller, not by
     * Retrofit.
     */
    @FormUrlEncoded
    @POST("/adk/services/e911/lookup_subscriber")
    suspend fun lookupE911Subscriber(
        @Field("user_id") userId: String?,
        @Field("password") password: String?,
        @Field("device_number") deviceNumber: String?,
        @Field("xml") xml: String?
    ): Response<ResponseBody>

    /**
     * get_status and set_status below send the same E911StatusRequest type and read the same
     * E911StatusResponse; only the path tells them apart.
     */
    @POST("/adk/services/e911/get_status")
    suspend fun getE911Status(@Body request: E911StatusRequest): Response<E911StatusResponse>

    /**
     * Posts to set_status; the body and answer types match getE911Status, so one request object
     * can serve both.
     */
    @POST("/adk/services/e911/set_status")
    suspend fun reportE911Status(@Body request: E911StatusRequest): Response<E911StatusResponse>

    /**
     * Takes the same request type as the status calls, but the answer is read as
     * E911LastCalledResponse.
     */
    @POST("/adk/services/e911/last_called")
    suspend fun getE911LastCalled(@Body request: E911StatusRequest): Response<E911LastCalledResponse>

    /**
     * With no parameters, Retrofit sends the POST with an empty body; the terms come back as a raw
     * ResponseBody.
     */
    @POST("/adk/services/e911/terms")
    suspend fun e911Status(): Response<ResponseBody>

    // Call settings

    @POST("/adk/services/settings/set_dnd")
    suspend fun postDoNotDisturb(@Body request: DoNotDisturbRequest): ApiResponse

    /**
     * Returns Response, unlike postDoNotDisturb just above, which returns ApiResponse directly and
     * so throws on an error status.
     */
    @POST("/adk/services/settings/get_dnd")
    suspend fun getDndForCalls(@Body request: DndForCallsRequest): Response<DndForCallsResponse>

    /**
     * Returns CallForwardingData directly: a non-2xx answer surfaces as an HttpException, so
     * callers need a try around the call.
     */
    @POST("/adk/services/settings/get_sls_forwarding")
    suspend fun fetchSlsForwarding(@Body request: SlsForwardingRequest): CallForwardingData

    /**
     * Also returns the body type directly; the caller sees only SetSlsForwardingData, never the
     * HTTP status.
     */
    @POST("/adk/services/settings/set_sls_forwarding")
    suspend fun postSlsForwarding(@Body request: SetSlsForwardingRequest): SetSlsForwardingData

    /**
     * Posts to get_call_forwarding and reads SlsCallForwardingBody, the same answer type that
     * setTdmsSmsEnable and transferCallSoftService read.
     */
    @POST("/adk/services/settings/get_call_forwarding")
    suspend fun postSlsCallForwarding(@Body request: SlsCallForwardingRequest): Response<SlsCallForwardingBody>

    /**
     * AllowAniResponse is returned bare, so failures throw; setAllowAni below returns Response
     * instead, so the two need different error handling.
     */
    @POST("/adk/services/settings/get_allow_ani")
    suspend fun getAllowAni(@Body request: AllowAniRequest): AllowAniResponse

    /**
     * The result is wrapped in Response; a caller checks isSuccessful before reading
     * SetAllowAniResponse.
     */
    @POST("/adk/services/settings/set_allow_ani")
    suspend fun setAllowAni(@Body request: SetAllowAniRequest): Response<SetAllowAniResponse>

    /**
     * The reply is parsed as BlockListResponseData inside Response; body() is null when the status
     * is not successful.
     */
    @POST("/adk/services/settings/set_block_list")
    suspend fun setBlockList(@Body request: SetBlockListRequest): Response<BlockListResponseData>

    /**
     * The body is a DecodeFormats object and the answer is read as SlsCallForwardingBody.
     */
    @POST("/adk/services/settings/set_tdm_sms_enable")
    suspend fun setTdmsSmsEnable(@Body request: DecodeFormats): Response<SlsCallForwardingBody>

    /**
     * get_user_device and set_user_device share UserAvailabilityRequest and
     * UserAvailabilityResponse; only the path decides read or write.
     */
    @POST("/adk/services/settings/get_user_device")
    suspend fun getUserDevice(@Body request: UserAvailabilityRequest): Response<UserAvailabilityResponse>

    /**
     * Same types as getUserDevice; the path alone selects the write.
     */
    @POST("/adk/services/settings/set_user_device")
    suspend fun setUserDevice(@Body request: UserAvailabilityRequest): Response<UserAvailabilityResponse>

    /**
     * Returns UpdateTimeZoneResponse directly, so an error status throws instead of returning a
     * body.
     */
    @POST("/adk/services/settings/update_time_zone")
    suspend fun updateTimeZone(@Body request: UpdateTimeZoneRequest): UpdateTimeZoneResponse

    /**
     * The answer is parsed as DataChannelInfo; the set path below reads a different type for the
     * same request type.
     */
    @POST("/adk/services/settings/get_data_channel")
    suspend fun getDataChannel(@Body request: DataChannelRequest): Response<DataChannelInfo>

    /**
     * The answer type is written with its full package, datachannelmodel.DataChannelResponse,
     * because it is not imported.
     */
    @POST("/adk/services/settings/set_data_channel")
    suspend fun postDataChannel(@Body request: DataChannelRequest): Response<datachannelmodel.DataChannelResponse>

    /**
     * Returns BroadcastCallResponse bare, so a non-2xx answer throws.
     */
    @POST("/adk/services/broadcast/get_broadcast_call")
    suspend fun broadcastCall(@Body request: BroadcastCallRequest): BroadcastCallResponse

    /**
     * The reply body is parsed into UpdateBroadcastCallRequest and that object is what the caller
     * gets; failures throw.
     */
    @POST("/adk/services/broadcast/update_broadcast_call")
    suspend fun updateBroadcastCall(@Body request: UpdateBroadcastRequest): UpdateBroadcastCallRequest

    /**
     * Wrapped in Response; body() is null when the status is not successful.
     */
    @POST("/adk/services/broadcast/get_ext_number")
    suspend fun getBcCallExtensionNumber(@Body request: BcCallExtNumberRequest): Response<BcCallExtNumberResponse>

    /**
     * All four fields are nullable and a null one is dropped from the form; the answer is returned
     * bare, so failures throw.
     */
    @FormUrlEncoded
    @POST("/adk/services/broadcast/delete_ext_number")
    suspend fun deleteBroadcastCallExtNumber(
        @Field("user_id") userId: String?,
        @Field("password") password: String?,
        @Field("device_number") deviceNumber: String?,
        @Field("server_ip") serverIp: String?
    ): DeleteBroadcastCallExtNumberResponse

    /**
     * All four fields are non-null Strings and so always sent; params is a single text field, so
     * any structure inside it is the caller's encoding.
     */
    @FormUrlEncoded
    @POST("/adk/services/broadcast/sort_ext_number")
    suspend fun sortBroadCastCallExtNumber(
        @Field("number") number: String,
        @Field("domain") domain: String,
        @Field("key") key: String,
        @Field("params") params: String
    ): Response<SortBroadCastCallExtNumberResponse>

    // Calls

    @POST("/adk/services/calls/create_call")
    suspend fun createCall(@Body createCallRequest: CreateCallRequest): CreateCallResponse

    /**
     * Six nullable form fields, each dropped when null; the Response wrapper keeps the status for
     * the caller.
     */
    @FormUrlEncoded
    @POST("/adk/services/calls/bridge_call")
    suspend fun bridgeCall(
        @Field("user_id") userId: String?,
        @Field("caller_number") callerNumber: String?,
        @Field("callee_number") calleeNumber: String?,
        @Field("bridge_number") bridgeNumber: String?,
        @Field("call_type") callType: String?,
        @Field("device_number") deviceNumber: String?
    ): Response<BridgeCallResponse>

    /**
     * soft_transfer and hard_transfer both send CallTransferRequest; this path reads
     * SoftTransferResult.
     */
    @POST("/adk/services/calls/soft_transfer")
    suspend fun callTransfer(@Body request: CallTransferRequest): Response<SoftTransferResult>

    /**
     * Posts to hard_transfer with the same body type as callTransfer; the answer is read as
     * SlsCallForwardingBody.
     */
    @POST("/adk/services/calls/hard_transfer")
    suspend fun transferCallSoftService(@Body request: CallTransferRequest): Response<SlsCallForwardingBody>

    /**
     * ConfirmCallBody is used without an import, so Kotlin resolves it in this same package.
     */
    @POST("/adk/services/calls/confirm_call_status")
    suspend fun confirmCallStatus(@Body confirmCallBody: ConfirmCallStatusRequest): Response<ConfirmCallBody>

    /**
     * Reads the same ConfirmCallBody as confirmCallStatus, but sends a TransferCallRequest body.
     */
    @POST("/adk/services/calls/transfer_call_status")
    suspend fun transferCallStatus(@Body request: TransferCallRequest): Response<ConfirmCallBody>

    /**
     * Returns AbortCallTransferResponse directly; an error status throws instead of returning.
     */
    @POST("/adk/services/calls/abort_call_transfer")
    suspend fun abortCallTransfer(@Body request: AbortCallTransferRequest): AbortCallTransferResponse

    // Call records

    @POST("/adk/services/cdr/log_cdr")
    suspend fun logCdr(@Body request: LogCdrRequest): Response<LogCdrResponse>

    /**
     * Posts CycleUsageRequest to cdr/cycle_usage and reads CycleUsageResponse inside Response.
     */
    @POST("/adk/services/cdr/cycle_usage")
    suspend fun getBroadcastCall(@Body request: CycleUsageRequest): Response<CycleUsageResponse>

    // Relationships

    @FormUrlEncoded
    @POST("/adk/services/relationship/get_relationship_number")
    suspend fun getRelationshipNumber(
        @Field("realm") realm: String,
        @Field("account_id") accountId: String,
        @Field("sip_domain") sipDomain: String
    ): Response<RelationshipNumberResponse>

    /**
     * Overloaded with the next method: a GuestRequest selects get_guest and a bare GuestData
     * answer, which throws on error.
     */
    @POST("/adk/services/relationship/get_guest")
    suspend fun getGuest(@Body request: GuestRequest): GuestData

    /**
     * A DataChannelRequest selects this overload, posting to get_tdm_guest with the answer in
     * Response<UserDeviceResponse>.
     */
    @POST("/adk/services/relationship/get_tdm_guest")
    suspend fun getGuest(@Body request: DataChannelRequest): Response<UserDeviceResponse>

    /**
     * The answer is parsed as GetRelationResponse inside Response.
     */
    @POST("/adk/services/relationship/get_relation")
    suspend fun getRelation(@Body request: DataChannelRequest): Response<GetRelationResponse>

    /**
     * The caller checks the status before using SyncRelationResponse; on an error body() is null.
     */
    @POST("/adk/services/relationship/sync_relations")
    suspend fun syncRelations(@Body request: SyncRelationRequest): Response<SyncRelationResponse>

    /**
     * prune and new_prune both return PruneRelationShipResponse bare; prune sends a JSON object,
     * new_prune sends form fields.
     */
    @POST("/adk/services/relationship/prune")
    suspend fun pruneRelationShip(@Body request: PruneRelationShipRequest): PruneRelationShipResponse

    /**
     * The form keys give each argument's role: first is device_number, second sip_password, third
     * identity_number, fourth relationship_number; nulls are dropped.
     */
    @FormUrlEncoded
    @POST("/adk/services/relationship/new_prune")
    suspend fun newPruneRelationShip(
        @Field("device_number") first: String?,
        @Field("sip_password") second: String?,
        @Field("identity_number") third: String?,
        @Field("relationship_number") fourth: String?
    ): PruneRelationShipResponse

    // Voicemail

    @POST("/adk/services/vvm/register")
    suspend fun registerVvm(@Body registerVvmRequest: RegisterVvmRequest): Response<RegisterVvmResponse>

    // Messaging

    @POST("/adk/services/smsapi/get_threads")
    suspend fun getThreads(@Body request: GetThreadsRequest): Response<ThreadResponse>

    /**
     * The answer is parsed as MessageResponse inside Response.
     */
    @POST("/adk/services/smsapi/get_messages")
    suspend fun getMessages(@Body request: GetMessagesRequest): Response<MessageResponse>

    /**
     * The caller sees whether the read status was stored only through the Response wrapper's
     * status.
     */
    @POST("/adk/services/smsapi/set_read_status")
    suspend fun setSmsReadStatus(@Body request: SetSmsReadStatusRequest): Response<SetSmsReadStatusResponse>

    @Multipart
    @POST("/adk/services/smsapi/upload_mms")
    suspend fun uploadMms(
        @Part("sip_password") sipPassword: RequestBody,
        @Part("device_number") deviceNumber: RequestBody,
        @Part("mms_id") mmsId: RequestBody,
        @Part("sent_by") sentBy: RequestBody,
        @Part("sent_to") sentTo: RequestBody,
        @PartMap files: Map<String, @JvmSuppressWildcards RequestBody>
    ): Response<UploadMmsResponse>

    /**
     * Same parts as uploadMms, but server_thread_id and message_channel_type take the place of
     * sent_to, and it posts to upload_thread_mms.
     */
    @Multipart
    @POST("/adk/services/smsapi/upload_thread_mms")
    suspend fun uploadMmsWithThread(
        @Part("sip_password") sipPassword: RequestBody,
        @Part("device_number") deviceNumber: RequestBody,
        @Part("mms_id") mmsId: RequestBody,
        @Part("sent_by") sentBy: RequestBody,
        @Part("server_thread_id") serverThreadId: RequestBody,
        @Part("message_channel_type") messageChannelType: RequestBody,
        @PartMap files: Map<String, @JvmSuppressWildcards RequestBody>
    ): Response<UploadMmsResponse>

    /**
     * Posts to the same upload_mms path as uploadMms with one MultipartBody.Part, which carries
     * its own part name and file name; the answer is bare, so failures throw.
     */
    @Multipart
    @POST("/adk/services/smsapi/upload_mms")
    suspend fun postMms(
        @Part("sip_password") sipPassword: RequestBody,
        @Part("device_number") deviceNumber: RequestBody,
        @Part("mms_id") mmsId: RequestBody,
        @Part("sent_by") sentBy: RequestBody,
        @Part("sent_to") sentTo: RequestBody,
        @Part file: MultipartBody.Part
    ): UploadMmsResponse

    /**
     * All five String fields are non-null and always sent; the answer is parsed as
     * DownloadImageResponse inside Response.
     */
    @FormUrlEncoded
    @POST("/adk/services/smsapi/download_mms")
    suspend fun getMmsDownload(
        @Field("sip_password") sipPassword: String,
        @Field("device_number") deviceNumber: String,
        @Field("mms_id") mmsId: String,
        @Field("sent_by") sentBy: String,
        @Field("message_channel_type") messageChannelType: String
    ): Response<DownloadImageResponse>

    /**
     * server_thread_id is the only nullable field; when it is null Retrofit drops it, so the
     * server gets no thread id at all.
     */
    @FormUrlEncoded
    @POST("/adk/services/smsapi/download_thread_mms")
    suspend fun getMmsDownloadWithThread(
        @Field("sip_password") sipPassword: String,
        @Field("device_number") deviceNumber: String,
        @Field("mms_id") mmsId: String,
        @Field("sent_by") sentBy: String,
        @Field("sent_to") sentTo: String,
        @Field("server_thread_id") serverThreadId: String?
    ): Response<DownloadImageResponse>

    // The endpoint and parameters of WhatsappThreadApi.
    @FormUrlEncoded
    @POST("/adk/services/smsapi/create_whatsapp_thread")
    suspend fun createWhatsappThread(
        @Field("sip_password") token: String?,
        @Query("device_number") phoneNumber: String?,
        @Query("receiver") contactName: String?,
        @Query("identity") threadId: String?,
        @Query("ver") type: String?
    ): Response<WhatsappThreadResponse>

    /**
     * Like createWhatsappThread, sip_password goes in the form body while device_number, identity
     * and message are URL-encoded into the query string; a null query value is left out.
     */
    @FormUrlEncoded
    @POST("/adk/services/smsapi/resend_opt_in")
    suspend fun reSendOptIn(
        @Field("sip_password") token: String?,
        @Query("device_number") phoneNumber: String?,
        @Query("identity") threadId: String?,
        @Query("message") messageText: String?
    ): Response<WhatsappThreadResponse>

    /**
     * The result of leaving arrives as LeaveConversationResponse inside Response.
     */
    @POST("/adk/services/smsapi/leave_conversation")
    suspend fun leaveConversation(@Body request: LeaveConversationRequest): Response<LeaveConversationResponse>

    /**
     * The result arrives as RemoveUserResponse inside Response; on an error body() is null.
     */
    @POST("/adk/services/smsapi/remove_user")
    suspend fun removeUser(@Body request: RemoveUserRequest): Response<RemoveUserResponse>

    /**
     * is_admin, timestamp and batch_size are not Strings; each is written in its text form, and a
     * null one is left out of the form.
     */
    @FormUrlEncoded
    @POST("/adk/services/smsapi/add_participants")
    suspend fun addParticipants(
        @Field("chat_id") chatId: String?,
        @Field("chat_title") chatTitle: String?,
        @Field("token") token: String?,
        @Field("org_id") orgId: String?,
        @Field("phone_number") phoneNumber: String?,
        @Field("country_code") countryCode: String?,
        @Field("user_email") userEmail: String?,
        @Field("is_admin") isAdmin: Boolean?,
        @Field("timestamp") timestamp: Long?,
        @Field("batch_size") batchSize: Int?
    ): Response<AddParticipantsResponse>

    /**
     * Posts to get_org_users with page_size and sort_order; getOrgUsersPaged below uses the same
     * path with paging fields too.
     */
    @FormUrlEncoded
    @POST("/adk/services/org/get_org_users")
    suspend fun getOrgUsers(
        @Field("org_id") orgId: String?,
        @Field("session_token") sessionToken: String?,
        @Field("search") search: String?,
        @Field("page_size") pageSize: Int?,
        @Field("sort_order") sortOrder: String?,
        @Field("filter") filter: String?
    ): Response<AccountsResponse>

    /**
     * Same path as getOrgUsers, but adds page, limit and status and has no filter field, so the
     * server receives only what this method sends.
     */
    @FormUrlEncoded
    @POST("/adk/services/org/get_org_users")
    suspend fun getOrgUsersPaged(
        @Field("org_id") orgId: String?,
        @Field("session_token") sessionToken: String?,
        @Field("search") search: String?,
        @Field("page") page: Int?,
        @Field("limit") limit: Int?,
        @Field("status") status: String?,
        @Field("page_size") pageSize: Int?,
        @Field("sort_order") sortOrder: String?
    ): Response<AccountsResponse>
}
