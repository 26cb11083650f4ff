package ru.yandex.rasp.util

import android.content.Context

import com.huawei.hms.api.ConnectionResult
import com.huawei.hms.api.HuaweiApiAvailability

object HuaweiMobileServicesHelper {

    /**
     * Checks whether Huawei Mobile Services are available on the device.
     *
     * @return `true` if HMS Core reports success.
     */
    fun isAvailable(context: Context): Boolean {
        // Any result other than SUCCESS, including ones the user could resolve, counts as
        // unavailable.
        return HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) ==
                ConnectionResult.SUCCESS
    }
}
