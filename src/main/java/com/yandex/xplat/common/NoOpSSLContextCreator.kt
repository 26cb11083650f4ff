/*
 * SSL setup that leaves the OkHttp client builder as is and returns it unchanged.
 */
package com.yandex.xplat.common

import okhttp3.OkHttpClient

class NoOpSSLContextCreator : SSLContextCreator {
    override fun configure(httpBuilder: OkHttpClient.Builder): OkHttpClient.Builder {
        return httpBuilder
    }
}
