/*
 * None of these providers carries a scope annotation, so unless the component scopes them, each
 * request builds a new value. provideBackendAuthorizationService feeds provideOauthTokenProvider.
 * The OkHttp client adds headers from Merchant, Payer and AdditionalParamsHolder on each request,
 * and the host for flex requests is the mobile backend address from the build config.
 */
package com.yandex.payment.sdk.di.modules

import android.content.Context
import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter
import com.yandex.fintechsdk.adapters.flex.sdk.impl.FlexAdapterFactory
import com.yandex.payment.sdk.core.data.Merchant
import com.yandex.payment.sdk.core.data.Payer
import com.yandex.payment.sdk.core.utils.LibraryBuildConfig
import com.yandex.payment.sdk.core.utils.createBackendAuthorizationService
import com.yandex.payment.sdk.flex.actions.ftrequestaction.FTDtoTransporterFactory
import com.yandex.payment.sdk.flex.actions.ftrequestaction.OauthTokenProvider
import com.yandex.payment.sdk.flex.actions.ftrequestaction.RequestExecutor
import com.yandex.payment.sdk.model.data.AdditionalSettings
import com.yandex.payment.sdk.transportcards.ui.LoadingHider
import com.yandex.xplat.payment.sdk.AdditionalParamsHolder
import com.yandex.xplat.payment.sdk.BackendAuthorizationService
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient

/**
 * What the flex screens (transport cards, subscribe bills) share: the document engine's adapter,
 * the fintech request plumbing and the client the documents load with.
 */
@Module
internal class FlexModule {

    /**
     * The document engine's adapter of the screen's shown document (its state and views).
     */
    @Provides
    fun provideFlexAdapter(): FlexAdapter? = FlexAdapterFactory().createAdapter()

    /**
     * Whether the OAuth token is exchanged comes from AdditionalSettings, and the debug flag comes
     * from the build config.
     */
    @Provides
    fun provideBackendAuthorizationService(
        libraryBuildConfig: LibraryBuildConfig,
        eventReporter: ExtendedEventReporter,
        context: Context,
        payer: Payer,
        additionalSettings: AdditionalSettings
    ): BackendAuthorizationService = createBackendAuthorizationService(
        context,
        payer,
        additionalSettings.exchangeOauthToken,
        libraryBuildConfig.isDebug,
        eventReporter
    )

    /**
     * Wraps the authorization service, so token access shares that service's settings.
     */
    @Provides
    fun provideOauthTokenProvider(service: BackendAuthorizationService): OauthTokenProvider =
        OauthTokenProvider(service)

    @Provides
    fun provideDtoTransporterFactory(): FTDtoTransporterFactory = FTDtoTransporterFactory()

    /**
     * Gets the same reporter and build config as the rest of the graph.
     */
    @Provides
    fun provideRequestExecutor(
        eventReporter: ExtendedEventReporter,
        libraryBuildConfig: LibraryBuildConfig
    ): RequestExecutor = RequestExecutor(eventReporter, libraryBuildConfig)

    /**
     * Every request carries the merchant's service token, the payer's token and the app's extra
     * parameters; the loading screen hides once the first answer is in.
     */
    @Provides
    fun provideFlexOkHttpClient(
        payer: Payer,
        merchant: Merchant,
        context: Context,
        eventReporter: ExtendedEventReporter,
        additionalParamsHolder: AdditionalParamsHolder,
        backendAuthorizationService: BackendAuthorizationService,
        libraryBuildConfig: LibraryBuildConfig,
        loadingHider: LoadingHider
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val request = chain.request().newBuilder()
                .header("X-Service-Token", merchant.serviceToken)
                .apply {
                    // When the payer has no OAuth token, the Authorization header is left out
                    // rather than sent empty.
                    payer.oauthToken?.let { header("Authorization", "OAuth $it") }
                    // header() replaces any earlier value with the same name. An extra parameter
                    // named X-Service-Token or Authorization would therefore override the value
                    // set above. The holder is read per request, so changes apply to the next
                    // call.
                    additionalParamsHolder.get().forEach { (key, value) -> header(key, value) }
                }
                .build()
            // Runs after every request that returns a response. A request that throws skips it.
            chain.proceed(request).also { loadingHider.scheduleHide() }
        }
        .build()

    /**
     * Unqualified String binding. If baseUrl is B/, the host is B/mobile/.
     */
    @Provides
    fun provideHost(libraryBuildConfig: LibraryBuildConfig): String = libraryBuildConfig.mobileBackendUrl
}
