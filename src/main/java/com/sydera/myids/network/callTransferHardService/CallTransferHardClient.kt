/*
 * Sends a call transfer request marked with transfer type "1" and turns the HTTP reply into an
 * ApiResult. transferCall fills the request. Only a successful 200 reply goes through
 * wrapResponse, which passes the target to ImageLoader.Images.logTransferTarget before returning
 * success. Other replies become a failure with their message, and exceptions are logged and
 * returned as ERROR.
 */
package com.sydera.myids.network.callTransferHardService

import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import com.sydera.myids.network.callTranferSoftService.CallTransferRequest
import com.sydera.myids.util.ImageLoader
import logging2.Logger2
import callforwarding.SlsCallForwardingBody

class CallTransferHardClient: CallTransferHardService {
    private val tag = "CallTransferHardClient";
    private var apiService: ApiService2 = ApiServiceFactory.createApiService();

    private fun wrapResponse(response: SlsCallForwardingBody, transferTo: String): ApiResult<SlsCallForwardingBody> {
        ImageLoader.Images.logTransferTarget(transferTo);

        return ApiResult.Companion.success(response);
    }

    override suspend fun transferCall( fromNumber: String, toNumber: String, transferTo: String): ApiResult<SlsCallForwardingBody> {
        try{
            val request = CallTransferRequest();
            request.fromNumber = fromNumber;
            request.toNumber = toNumber;
            request.transferTo = transferTo;
            request.transferType = "1"; // Hard Call transfer

            val response = apiService?.transferCallSoftService(request);
            // Both checks must hold, so a 2xx code other than 200 takes the failure branch.
            if(response?.isSuccessful == true && response.code() == 200) {
                return wrapResponse(response.body()!!, transferTo);
            }
            else {
                // A null response gives an empty message instead of throwing.
                var message = response?.message()?:"";
                return ApiResult.failure(message, response, null);
            }

        }catch (e: Exception){
            Logger2.error(tag, "Error: ${e.message}");
            // A 200 reply with no body throws at the !! above and also ends here, carrying the
            // exception message.
            return ApiResult(ApiResult.ResultStatus.ERROR, null, e.message);
        }
    }

}
