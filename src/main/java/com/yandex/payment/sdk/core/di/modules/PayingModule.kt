/*
 * Builds the xplat billing objects for a payment: createBillingService turns the SDK's payer,
 * token and order data into a BillingService, and createPaymentRequestSynchronizer wraps a
 * BillingService, such as that one, in a PaymentRequestSynchronizer. The class holds no state of
 * its own. The synchronizer call changes a process-wide converter singleton as a side effect. The
 * billing service can later write the integration profile back into the LibraryBuildConfig passed
 * in.
 */
package com.yandex.payment.sdk.core.di.modules

import com.yandex.payment.sdk.core.data.AppInfo
import com.yandex.payment.sdk.core.data.GooglePayData
import com.yandex.payment.sdk.core.data.OrderInfo
import com.yandex.payment.sdk.core.data.Payer
import com.yandex.payment.sdk.core.data.PaymentToken
import com.yandex.payment.sdk.core.impl.google.GooglePayWrapper
import com.yandex.payment.sdk.core.utils.LibraryBuildConfig
import com.yandex.payment.sdk.core.utils.MapJsonItemConverter
import com.yandex.payment.sdk.core.utils.toInitializationParams
import com.yandex.payment.sdk.core.utils.toPayer
import com.yandex.payment.sdk.core.utils.toPaymentToken
import com.yandex.xplat.common.resolvedPromise
import com.yandex.xplat.payment.sdk.BillingService
import com.yandex.xplat.payment.sdk.CheckPaymentPollingConfig
import com.yandex.xplat.payment.sdk.DiehardBackendApi
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.MapToStringConverterSingleton
import com.yandex.xplat.payment.sdk.MobileBackendApi
import com.yandex.xplat.payment.sdk.PayBinding
import com.yandex.xplat.payment.sdk.PaymentEnvironment
import com.yandex.xplat.payment.sdk.PaymentMethodsDecorator
import com.yandex.xplat.payment.sdk.PaymentRequestSynchronizer
import com.yandex.xplat.payment.sdk.ShowSbpTokensFlag
import com.yandex.xplat.payment.sdk.TokenizationService

internal class PayingModule {
    fun createPaymentRequestSynchronizer(
        billingService: BillingService,
        googlePayWrapper: GooglePayWrapper,
        decorator: PaymentMethodsDecorator,
        appInfo: AppInfo,
        googlePayData: GooglePayData?,
        metricaIntegration: Boolean,
        eventReporter: ExtendedEventReporter
    ): PaymentRequestSynchronizer {
        // Registers a converter that uses this event reporter on the shared
        // MapToStringConverterSingleton before the synchronizer is built. Later calls replace the
        // converter for every user of that singleton.
        MapToStringConverterSingleton.getInstance().setConverter(MapJsonItemConverter(eventReporter))
        return PaymentRequestSynchronizer(
            billingService,
            if (googlePayData != null) {
                googlePayWrapper
            } else {
                null
            },
            null,
            eventReporter,
            decorator,
            appInfo.toInitializationParams(),
            metricaIntegration
        )
    }

    fun createBillingService(
        payer: Payer,
        showSbpTokensFlag: ShowSbpTokensFlag,
        paymentToken: PaymentToken,
        orderInfo: OrderInfo?,
        diehardBackendApi: DiehardBackendApi,
        mobileBackendApi: MobileBackendApi,
        payBinding: PayBinding,
        pollingConfig: CheckPaymentPollingConfig,
        eventReporter: ExtendedEventReporter,
        environment: PaymentEnvironment,
        tokenizationService: TokenizationService,
        libraryBuildConfig: LibraryBuildConfig
    ): BillingService {
        // The token is wrapped in an already-resolved promise, so no fetch is pending. Its order
        // id is null when orderInfo is null. pollingConfig takes a later position here than in the
        // parameter list. The final callback stores any integration profile the billing service
        // reports into libraryBuildConfig, which is shared mutable state.
        return BillingService(
            payer.toPayer(),
            showSbpTokensFlag,
            resolvedPromise(paymentToken.toPaymentToken(orderInfo?.orderId)),
            diehardBackendApi,
            mobileBackendApi,
            payBinding,
            eventReporter,
            environment,
            tokenizationService,
            pollingConfig,
            { profile -> libraryBuildConfig.integrationProfile = profile }
        )
    }
}
