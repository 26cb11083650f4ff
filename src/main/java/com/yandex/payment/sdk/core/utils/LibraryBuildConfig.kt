package com.yandex.payment.sdk.core.utils

import com.yandex.payment.sdk.core.data.PaymentSdkEnvironment
import com.yandex.xplat.payment.sdk.IntegrationProfile

/**
 * Every backend address comes from baseUrl, which is chosen by the environment: each environment
 * has its own host, set with setBaseUrl (for example a local server in tests). An integration
 * profile received from the backend may move diehard to another address.
 */
class LibraryBuildConfig(val environment: PaymentSdkEnvironment) {
    @Volatile
    internal var integrationProfile: IntegrationProfile? = null

    val isDebug: Boolean
        get() = environment.isDebug()

    val baseUrl: String
        get() = baseUrls[environment] ?: "http://localhost/${environment.name.lowercase()}/"

    val diehardBackendUrl: String
        get() = integrationProfile?.diehardApiUrl ?: "${baseUrl}diehard/api/"

    val mobileBackendUrl: String
        get() = "${baseUrl}mobile/"

    val nspkBackendUrl: String
        get() = "${baseUrl}nspk/"

    val qrBaseUrl: String
        get() = "${baseUrl}qr/"

    val metricaApiKey: String
        get() = metricaApiKeys[environment] ?: ""

    /**
     * Zero means polling has no time limit.
     */
    val pollingTimeoutMs: Long = 0L

    val pollingDelayMs: Long = 1000L

    companion object {
        private val baseUrls = java.util.concurrent.ConcurrentHashMap<PaymentSdkEnvironment, String>()
        private val metricaApiKeys = java.util.concurrent.ConcurrentHashMap<PaymentSdkEnvironment, String>()

        /**
         * The url should end with a slash, as paths are appended to it.
         */
        @JvmStatic
        fun setBaseUrl(environment: PaymentSdkEnvironment, url: String) {
            baseUrls[environment] = if (url.endsWith("/")) url else "$url/"
        }

        @JvmStatic
        fun setMetricaApiKey(environment: PaymentSdkEnvironment, apiKey: String) {
            metricaApiKeys[environment] = apiKey
        }
    }
}
