/*
 * Configures the shared RetrofitProvider base for the cloud data-sync API through overrides: the
 * base URL, connect and read timeouts of 30 and 45, Gson parsing, and RxJava2 call adapters.
 * Together these let DataSyncApiService methods return Single and Completable values built from
 * snake_case JSON. Timeout units depend on how RetrofitProvider applies these numbers.
 */
package ru.yandex.rasp.api.datasync

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import okhttp3.Interceptor
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.yandex.debugmenu.HostInterceptor
import ru.yandex.rasp.network.DefaultDataSyncHostProvider
import ru.yandex.rasp.network.RetrofitProvider

class DataSyncRetrofitProvider : RetrofitProvider() {
    override fun getBaseUrl() = "https://cloud-api.yandex.net/v1/data/"

    override fun getConnectTimeout() = 30

    override fun getReadTimeout() = 45

    /**
     * Snake-case naming maps camelCase properties to underscore JSON keys, so a property named
     * fooBar reads and writes the key foo_bar.
     */
    override fun getConverterFactory(): Converter.Factory = GsonConverterFactory.create(
            GsonBuilder()
                    .setFieldNamingPolicy(
                            FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
                    )
                    .create()
    )

    /**
     * Without this factory, Retrofit could not return the Single and Completable types that
     * DataSyncApiService declares.
     */
    override fun getCallAdapterFactory(): CallAdapter.Factory = RxJava2CallAdapterFactory.create()

    /**
     * Only the host interceptor, which puts the stored sync host on each request. Authorization is
     * passed as a header on each DataSyncApiService call instead.
     */
    override fun getInterceptors(): List<Interceptor> = arrayListOf(HostInterceptor(DefaultDataSyncHostProvider()))
}
