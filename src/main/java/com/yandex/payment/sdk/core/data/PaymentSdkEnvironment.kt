/*
 * Selects production or testing; isDebug is true only for TESTING.
 */
package com.yandex.payment.sdk.core.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class PaymentSdkEnvironment : Parcelable {
    PRODUCTION,
    TESTING;

    fun isDebug(): Boolean = this == TESTING
}
