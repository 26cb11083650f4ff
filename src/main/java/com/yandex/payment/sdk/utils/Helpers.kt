package com.yandex.payment.sdk.utils

/**
 * Values the SDK's screens send along with every backend it builds.
 */
internal object Helpers {

    /**
     * The user agent naming the SDK, its version and the platform, which the backends read the
     * features the client has from.
     */
    fun extendedFeatures(): String = "PaymentSDK/$SDK_VERSION Android/${android.os.Build.VERSION.SDK_INT}"

    private const val SDK_VERSION = "7.4.4"
}
