package com.yandex.xplat.common

import okhttp3.Dns

/**
 * Only console logging and SSL setup are required; other fields default to none.
 */
data class NetworkConfig(
        val isConsoleLoggingEnabled: Boolean,
        val sslContextCreator: SSLContextCreator?,
        val interceptors: List<NetworkInterceptor> = emptyList(),
        val stethoProxy: StethoProxy? = null,
        val dns: Dns? = null
)
