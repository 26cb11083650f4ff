/*
 * Adds a fixed User-Agent built from the OS release and the installation-store header to every
 * selling request.
 */
package ru.yandex.rasp.network

import android.os.Build

import okhttp3.Interceptor
import okhttp3.Response

import ru.yandex.rasp.core.appinfo.api.GeneralAppInfo

class SellingOkHttpInterceptor(
    generalAppInfo: GeneralAppInfo
) : Interceptor {
    /**
     * Read once at construction, so the header keeps this value for the interceptor's lifetime.
     */
    private val networkName: String = generalAppInfo.installationStore.networkName
    private val userAgent =
        "App: Suburban 3.69.0(35000056); OS: Android " + Build.VERSION.RELEASE + "; Lib: okhttp/provider(?)"

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // addHeader appends, so a User-Agent set earlier in the chain stays and this one is sent
        // as a second value.
        val updatedRequest = originalRequest.newBuilder()
            .addHeader("User-Agent", userAgent)
            .addHeader("X-Ya-Installation-Store", networkName)
            .build()
        return chain.proceed(updatedRequest)
    }

    companion object {
    }
}
