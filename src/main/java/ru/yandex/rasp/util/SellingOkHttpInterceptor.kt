/*
 * An OkHttp interceptor that replaces the User-Agent header of every outgoing request with one
 * fixed string naming the app, the Android release and OkHttp. The string is built lazily, once,
 * on the first request.
 */
package ru.yandex.rasp.util

import android.os.Build

import okhttp3.Interceptor
import okhttp3.Response

class SellingOkHttpInterceptor : Interceptor {

    private val userAgent by lazy { buildUserAgent() }

    private fun buildUserAgent(): String {
        val osVersion = Build.VERSION.RELEASE
        // This is a hard-coded literal, not read from the OkHttp library at run time.
        val okhttpVersion = "3.14.9"
        return "App: Suburban 3.43.3-google(34330000); OS: Android $osVersion; Lib: okhttp/$okhttpVersion"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.request().let { request ->
            chain.proceed(
                request.newBuilder()
                    .header("User-Agent", userAgent)
                    .build()
            )
        }
    }
}
