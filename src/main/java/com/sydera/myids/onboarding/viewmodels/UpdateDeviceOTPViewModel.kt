/*
 * Changes a device's number in two steps, confirmed by a one-time PIN. The caller first sets the
 * lateinit properties, then calls getPWDCallFromViewModel to request a PIN, then passes the PIN
 * the user entered to updateNewDeviceNumber. Each step builds its request from those shared
 * properties, collects the handler's flow in viewModelScope and posts the outcome to its own
 * LiveData for the UI to observe.
 */
package com.sydera.myids.onboarding.viewmodels

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.sydera.myids.network.ApiResult
import com.sydera.myids.onboarding.domain.model.GetPwdRequest
import com.sydera.myids.onboarding.domain.model.OTPResponse
import com.sydera.myids.onboarding.domain.model.UpdateDeviceNumberRequest
import com.sydera.myids.onboarding.domain.model.UpdateDeviceResponse
import com.sydera.myids.onboarding.domain.usecases.UpdateDeviceNumberHandler
import com.sydera.myids.util.StringUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger

@HiltViewModel
class UpdateDeviceOTPViewModel @Inject constructor(application: Application)
    : OnBoardingBaseViewModel(application) {
    val TAG: String = "UpdateDeviceOTPViewModel"
    /**
     * Each of these must be set before the method that reads it runs, or Kotlin throws
     * UninitializedPropertyAccessException. Only the PIN request reads orgId and smsHash.
     */
    lateinit var deviceNumber: String
    lateinit var newDeviceNumber: String
    lateinit var sipPassword: String
    lateinit var orgId: String
    lateinit var smsHash: String

    private val _pwdResponse = MutableLiveData<OTPResponse>()
    val pwdResponse :LiveData<OTPResponse> = _pwdResponse

    fun getPWDCallFromViewModel() {
        val getPwdRequest = GetPwdRequest()
        getPwdRequest.newDeviceNumber = newDeviceNumber
        getPwdRequest.deviceNumber = deviceNumber
        getPwdRequest.orgId = orgId
        getPwdRequest.sipPassword = sipPassword
        // the SMS hash is only sent when one is set
       getPwdRequest.smsHash=if(!StringUtils.isEmptyOrNullString(smsHash))smsHash else null
        viewModelScope.launch {
            val result = UpdateDeviceNumberHandler().getPWDAPICall(getPwdRequest)
            // Every item the flow emits is handled in turn, and null items are skipped.
            result.collect {
                if (it != null) {
                    // No answer from the backend is a failed connection (-1).
                    val value = it.data ?: OTPResponse().apply { code = -1 }
                    Logger.log(TAG, "getPWDAPICall result received from API")
                    _pwdResponse.value = value
                }
            }
        }
    }

    private val _updateDeviceNumberResponse = MutableLiveData<UpdateDeviceResponse>()
    val updateDeviceNumberResponse :LiveData<UpdateDeviceResponse> = _updateDeviceNumberResponse

    /**
     * Needs the PIN from the earlier request and the same number and password properties.
     */
    fun updateNewDeviceNumber(pinString: String) {
         viewModelScope.launch {
            val updateNumberRequest = UpdateDeviceNumberRequest()
            updateNumberRequest.pin = pinString
            updateNumberRequest.deviceNumber = deviceNumber
            updateNumberRequest.newDeviceNumber = newDeviceNumber
            updateNumberRequest.sipPassword = sipPassword
            val result = UpdateDeviceNumberHandler()
                .updateDeviceNumber(updateNumberRequest)

            result.collect {
                if (it != null) {
                    // Only successful results are posted, so observers get no value for any other
                    // status.
                    if (it.status == ApiResult.Status.SUCCESS) {
                        _updateDeviceNumberResponse.value = it.data as UpdateDeviceResponse
                    }
                }
            }
        }
    }

}
