package com.yandex.passport.internal.util

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * The country a phone number most likely belongs to, for prefilling the phone input.
 */
internal object MccUtil {

    /**
     * The SIM's country first, then the network's, as an upper-case ISO code such as "RU"; null
     * when the device knows neither.
     */
    @JvmStatic
    fun getRegionCode(context: Context): String? {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            ?: return null
        val countryIso = telephonyManager.simCountryIso?.takeIf { it.isNotBlank() }
            ?: telephonyManager.networkCountryIso?.takeIf { it.isNotBlank() }
        return countryIso?.uppercase(Locale.US)
    }
}
