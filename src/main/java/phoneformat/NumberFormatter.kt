package phoneformat

import android.content.Context
import android.telephony.PhoneNumberUtils
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * Formats phone numbers for display with the platform's rules, for the country of the SIM (else the
 * network, else the device locale).
 */
object NumberFormatter {
    /** num in international form (+CC ...); the number as given when it cannot be formatted. */
    @JvmStatic
    fun formatInternational(context: Context, num: String?): String? {
        if (num.isNullOrEmpty()) {
            return num
        }
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val country = telephony?.simCountryIso?.takeIf { it.isNotEmpty() }
            ?: telephony?.networkCountryIso?.takeIf { it.isNotEmpty() }
            ?: Locale.getDefault().country
        val e164 = PhoneNumberUtils.formatNumberToE164(num, country.uppercase(Locale.ROOT)) ?: return num
        return PhoneNumberUtils.formatNumber(e164, country.uppercase(Locale.ROOT)) ?: e164
    }
}
