package com.sydera.myids.onboarding.viewmodels

import android.app.Application
import android.telephony.PhoneNumberUtils
import com.sydera.myids.coreapplication.MyIDsApplication
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The number screen of the device number change: the current number, and the check of the new one
 * before a PIN is asked for it.
 */
@HiltViewModel
class UpdateDeviceNumberViewModel @Inject constructor(application: Application)
    : OnBoardingBaseViewModel(application) {

    val deviceNumber: String?
        get() = MyIDsApplication.settings.deviceNumber

    /**
     * The new number as the server takes it (digits, a leading + kept), or null when it is no
     * phone number.
     */
    fun normalizedNumber(number: String?): String? {
        val n = PhoneNumberUtils.normalizeNumber(number ?: "")
        val digits = n.removePrefix("+")
        return if (digits.length in 7..15 && digits.all { it.isDigit() }) n else null
    }

    fun isSameAsDeviceNumber(number: String): Boolean =
        PhoneNumberUtils.normalizeNumber(deviceNumber ?: "").removePrefix("+") == number.removePrefix("+")
}
