/*
 * Applies TLS settings to an OkHttp client builder and returns the builder.
 */
package com.yandex.xplat.common

import okhttp3.OkHttpClient

interface SSLContextCreator {
    fun configure(httpBuilder: OkHttpClient.Builder): OkHttpClient.Builder
}
