/*
 * Builds a TLS SSLContext around a trust manager whose checks return without throwing. It installs
 * the context's socket factory and a host name verifier that returns true on the given OkHttp
 * builder, and returns that same builder.
 */
package com.yandex.xplat.common

import android.annotation.SuppressLint
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

/**
 * Accepts every certificate and host name; for test stands only.
 */
class TrustAllSSLContextCreator : SSLContextCreator {
    override fun configure(httpBuilder: OkHttpClient.Builder): OkHttpClient.Builder {
        val trustManager = @SuppressLint("CustomX509TrustManager") object : X509TrustManager {
            @SuppressLint("TrustAllX509TrustManager")
            override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
            }

            @SuppressLint("TrustAllX509TrustManager")
            override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
            }

            override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
        }
        val sslContext = SSLContext.getInstance("TLS")
        // Null key managers mean no client certificate is presented; OkHttp takes the trust
        // manager alongside the socket factory.
        sslContext.init(null, arrayOf(trustManager), SecureRandom())
        return httpBuilder
            .sslSocketFactory(sslContext.socketFactory, trustManager)
            .hostnameVerifier { _, _ -> true }
    }
}
