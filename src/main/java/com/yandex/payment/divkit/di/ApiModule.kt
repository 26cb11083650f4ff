/*
 * Builds the DivKitApi used to fetch rendered cards. It is an OkHttp client whose interceptor adds
 * auth headers to every request, wrapped in a Retrofit instance rooted at the render path.
 */
package com.yandex.payment.divkit.di

import android.content.Context
import com.yandex.payment.common.analytics.HeaderProducer
import com.yandex.payment.divkit.api.DivKitApi
import com.yandex.payment.sdk.core.data.Merchant
import com.yandex.payment.sdk.core.data.Payer
import com.yandex.payment.sdk.core.utils.LibraryBuildConfig
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * The render backend sits beside the mobile payment API: its base is the environment's mobile
 * backend url with "divkit/", so a test's LibraryBuildConfig.setBaseUrl reaches it too.
 */
internal class ApiModule {
    fun provideDivKitApi(
        merchant: Merchant,
        payer: Payer,
        context: Context,
        config: LibraryBuildConfig,
        headerProducer: HeaderProducer,
        eventReporter: ExtendedEventReporter,
        isDebug: Boolean,
    ): DivKitApi {
        // Every request gets the merchant's service token. X-Oauth-Token is added only when the
        // payer has an OAuth token, so a payer without one sends just the service token.
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                    .header("X-Service-Token", merchant.serviceToken)
                    .apply { payer.oauthToken?.let { header("X-Oauth-Token", it) } }
                    .build()
                chain.proceed(request)
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(config.mobileBackendUrl + "divkit/")
            .client(client)
            .build()
            .create(DivKitApi::class.java)
    }
}
