/*
 * Factory methods for card binding. A card data cipher and a UUID-keyed tokenization service go
 * into BindingService together with the converted payer and merchant and both backend APIs.
 * BindingService is wrapped in BindingModel, which BindApiImpl then combines with the SBP binding
 * service, payment callbacks and private shared preferences. BindingService reports integration
 * profiles back into the LibraryBuildConfig passed in here, so that config instance is shared,
 * mutable state.
 */
package com.yandex.payment.sdk.core.di.modules

import android.content.Context
import android.content.SharedPreferences
import com.yandex.payment.sdk.core.data.Merchant
import com.yandex.payment.sdk.core.data.Payer
import com.yandex.payment.sdk.core.data.PaymentCallbacks
import com.yandex.payment.sdk.core.impl.bind.BindApiImpl
import com.yandex.payment.sdk.core.impl.bind.BindingModel
import com.yandex.payment.sdk.core.impl.bind.DefaultCardDataCipher
import com.yandex.payment.sdk.core.utils.LibraryBuildConfig
import com.yandex.payment.sdk.core.utils.toMerchant
import com.yandex.payment.sdk.core.utils.toPayer
import com.yandex.xplat.common.DefaultJSONSerializer
import com.yandex.xplat.payment.sdk.BindSbpTokenService
import com.yandex.xplat.payment.sdk.BindingService
import com.yandex.xplat.payment.sdk.CardDataCipher
import com.yandex.xplat.payment.sdk.CheckPaymentPollingConfig
import com.yandex.xplat.payment.sdk.DiehardBackendApi
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.IntegrationProfile
import com.yandex.xplat.payment.sdk.MobileBackendApi
import com.yandex.xplat.payment.sdk.PaymentEnvironment
import com.yandex.xplat.payment.sdk.TokenizationService
import java.util.UUID

internal class BindModule {
    /**
     * The cipher reads from both the build config and the app's resources.
     */
    fun createCardDataCipher(context: Context, config: LibraryBuildConfig): CardDataCipher =
        DefaultCardDataCipher(config, context.resources)

    /**
     * requestId is a lambda, so every invocation yields a new random UUID string rather than one
     * id fixed at construction.
     */
    fun createTokenizationService(
        diehardBackendApi: DiehardBackendApi,
        eventReporter: ExtendedEventReporter
    ): TokenizationService =
        TokenizationService(
            requestId = {
                UUID.randomUUID().toString()
            },
            diehardBackendAPI = diehardBackendApi,
            eventReporter = eventReporter
        )

    /**
     * Each binding service gets its own DefaultJSONSerializer and a requestId lambda that draws a
     * new UUID per call. The profile listener writes each reported profile into
     * libraryBuildConfig, so anything else holding that config sees the change.
     */
    fun createBindingService(
        payer: Payer,
        merchant: Merchant,
        currency: String?,
        regionId: Int,
        useCardVerificationStatusPolling: Boolean,
        pollingConfig: CheckPaymentPollingConfig,
        cardDataCipher: CardDataCipher,
        tokenizationService: TokenizationService,
        mobileBackendApi: MobileBackendApi,
        diehardBackendApi: DiehardBackendApi,
        eventReporter: ExtendedEventReporter,
        paymentEnvironment: PaymentEnvironment,
        libraryBuildConfig: LibraryBuildConfig
    ): BindingService = BindingService(
        payer = payer.toPayer(),
        merchant = merchant.toMerchant(),
        serializer = DefaultJSONSerializer(),
        cardDataCipher = cardDataCipher,
        tokenizationService = tokenizationService,
        mobileBackendApi = mobileBackendApi,
        diehardBackendApi = diehardBackendApi,
        currency = currency,
        regionId = regionId,
        useCardVerificationStatusPolling = useCardVerificationStatusPolling,
        eventReporter = eventReporter,
        paymentEnvironment = paymentEnvironment,
        pollingConfig = pollingConfig,
        requestId = { createBindingId() },
        integrationProfileListener = { profile ->
            applyIntegrationProfile(libraryBuildConfig, profile)
        }
    )

    /**
     * A null profile overwrites any earlier value; it is not ignored.
     */
    private fun applyIntegrationProfile(
        configImpl: LibraryBuildConfig,
        mode: IntegrationProfile?
    ) {
        configImpl.integrationProfile = mode
    }

    fun createBindingModel(
        cardBindingService: BindingService
    ): BindingModel = BindingModel(cardBindingService)

    private fun createBindingId(): String = UUID.randomUUID().toString()

    /**
     * MODE_PRIVATE limits the file to this app. Changing the file name would leave previously
     * stored flags unread.
     */
    fun provideSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(
            "flags_preferencese",
            Context.MODE_PRIVATE
        )

    /**
     * The shared preferences from provideSharedPreferences reach BindApiImpl here.
     */
    fun createBindApi(
        bindingModel: BindingModel,
        sbpBindingService: BindSbpTokenService,
        paymentCallbacks: PaymentCallbacks,
        sharedPreferences: SharedPreferences
    ): BindApiImpl = BindApiImpl(
        bindingModel,
        sbpBindingService,
        paymentCallbacks,
        sharedPreferences
    )
}
