/*
 * Supplies the settings RetrofitProvider uses to build the client for the login service. These are
 * the base URL, an empty interceptor list, the RxJava2 call adapter, Gson with snake_case field
 * names, and read and connect timeouts.
 */
package ru.yandex.rasp.mosru

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.Interceptor

import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import ru.yandex.rasp.network.RetrofitProvider

@Singleton
class MosRuRetrofitProvider @Inject constructor() : RetrofitProvider() {

    /**
     * The trailing slash lets relative paths such as me and register resolve under the oauth
     * segment.
     */
    override fun getBaseUrl(): String {
        return "https://login-tech.mos.ru/sps/oauth/"
    }

    override fun getInterceptors(): List<Interceptor> {
        return ArrayList()
    }

    override fun getCallAdapterFactory(): CallAdapter.Factory {
        return RxJava2CallAdapterFactory.create()
    }

    override fun getConverterFactory(): Converter.Factory {
        val builder = GsonBuilder()
        // Maps Kotlin property names to JSON keys, for example registrationAccessToken to
        // registration_access_token.
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        return GsonConverterFactory.create(builder.create())
    }

    override fun getReadTimeout(): Int {
        return 45
    }

    override fun getConnectTimeout(): Int {
        return 30
    }

}
