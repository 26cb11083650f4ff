/*
 * Installs a custom SSL socket factory and trust manager on an OkHttp client builder when enabled.
 * applySslIfEnabled checks a local preference and a remote feature flag, and if either is on it
 * configures the builder with the application context; otherwise the builder keeps its default SSL
 * setup.
 */
package ru.yandex.rasp.network

import android.content.Context

import com.yandex.browser.ssl.LibSSL

import io.appmetrica.analytics.AppMetricaYandex

import okhttp3.OkHttpClient

import ru.yandex.rasp.App
import ru.yandex.rasp.util.preferences.Prefs

object YandexOkHttpSslInteractor {

    private fun configureSsl(builder: OkHttpClient.Builder, applicationContext: Context) {
        val trustManager = LibSSL.c(applicationContext)
        // The socket factory is built from the same trust manager that is passed alongside it,
        // which is the pairing OkHttp's two-argument sslSocketFactory expects.
        builder.sslSocketFactory(LibSSL.b(trustManager), trustManager)
    }

    @JvmStatic
    fun applySslIfEnabled(builder: OkHttpClient.Builder) {
        val clientConfig = AppMetricaYandex.getFeatures(App.getInstance())
        // The flag is nullable; the == true test below treats null as off.
        val libSSLEnabledFromModule = clientConfig.getLibSslEnabled()
        // Enabled either by the local preference or by the remote feature flag
        if (Prefs.libSslEnabled || libSSLEnabledFromModule == true) {
            configureSsl(builder, App.getInstance().applicationContext)
        }
    }
}
