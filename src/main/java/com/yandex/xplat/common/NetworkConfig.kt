package com.yandex.xplat.common

import okhttp3.Dns
import okhttp3.Interceptor

/**
 * Only console logging and SSL setup are required; other fields default to none. The interceptors are
 * OkHttp network interceptors added to the client.
 */
data class NetworkConfig(
        val isConsoleLoggingEnabled: Boolean,
        val sslContextCreator: SSLContextCreator?,
        val interceptors: List<Interceptor> = emptyList(),
        val stethoProxy: StethoProxy? = null,
        val dns: Dns? = null
)
