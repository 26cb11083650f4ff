/*
 * Retrofit configuration for the offers API. It has the same 30 and 45 timeouts, snake_case Gson
 * parsing and RxJava2 adapter as the data-sync provider. Unlike that provider it adds no
 * interceptors, and its base URL comes from Prefs rather than a constant. API_ENDPOINT is
 * internal, so only this module can use it.
 */
@file:JvmName("DriveRetrofitProviderKt")

package ru.yandex.rasp.api.drive

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import okhttp3.Interceptor
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.yandex.rasp.network.RetrofitProvider
import ru.yandex.rasp.util.preferences.Prefs

class DriveRetrofitProvider : RetrofitProvider() {
    /**
     * The expression is evaluated on every getBaseUrl call, and API_ENDPOINT is handed to
     * Prefs.getCurrentDriveHost.
     */
    override fun getBaseUrl() = Prefs.getCurrentDriveHost(API_ENDPOINT)
    override fun getConnectTimeout() = 30
    override fun getReadTimeout() = 45

    override fun getConverterFactory(): Converter.Factory {
        return GsonConverterFactory.create(
                GsonBuilder()
                        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                        .create()
        )
    }

    override fun getCallAdapterFactory(): CallAdapter.Factory {
        return RxJava2CallAdapterFactory.create()
    }

    /**
     * Returns a fresh empty list, so requests go out with no added headers or host rewriting.
     */
    override fun getInterceptors(): List<Interceptor> {
        return arrayListOf()
    }
}

internal const val API_ENDPOINT = "https://offers.example"
