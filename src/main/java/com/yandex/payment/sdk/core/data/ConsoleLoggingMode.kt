package com.yandex.payment.sdk.core.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class ConsoleLoggingMode : Parcelable {
    AUTOMATIC,
    ENABLED,
    DISABLED;

    /**
     * AUTOMATIC logs to the console only against the testing environment.
     */
    fun isConsoleLoggingEnabled(environment: PaymentSdkEnvironment): Boolean {
        return when (this) {
            AUTOMATIC -> environment.isDebug()
            ENABLED -> true
            DISABLED -> false
        }
    }
}
