package ru.yandex.rasp.core.network.impl.di

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import ru.yandex.rasp.core.appinfo.api.GeneralAppInfo
import ru.yandex.rasp.core.network.impl.appinfo.AppInfoInterceptor
import ru.yandex.rasp.core.network.impl.appinfo.ForceUnsafeModeInterceptor
import ru.yandex.rasp.core.network.impl.authorization.AuthTokenInterceptor
import ru.yandex.rasp.core.network.impl.authorization.SuburbsAuthenticator
import ru.yandex.rasp.core.network.impl.location.LocationInterceptor

/**
 * The shared client of the core network layer: every request carries the app info, location and
 * auth headers, and a 401 goes through the authenticator once.
 */
internal class CoreNetworkModule {

    fun provideOkHttpClient(
        appInfoInterceptor: AppInfoInterceptor,
        authTokenInterceptor: AuthTokenInterceptor,
        authenticator: SuburbsAuthenticator,
        unsafeModeInterceptor: ForceUnsafeModeInterceptor,
        locationInterceptor: LocationInterceptor,
        appInfo: GeneralAppInfo
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor(appInfoInterceptor)
            .addInterceptor(authTokenInterceptor)
            .addInterceptor(locationInterceptor)
            .authenticator(authenticator)
        // The unsafe-mode header is only ever sent by builds that are not marked enabled.
        if (!appInfo.enabled) {
            builder.addInterceptor(unsafeModeInterceptor)
        }
        return builder.build()
    }

    companion object {
        private const val TIMEOUT_SECONDS = 30L
    }
}
