/*
 * Builds the Google Pay pieces. A PayBinding is built over the diehard backend, and an
 * availability checker from the context and build config. GooglePayApiImpl combines the platform
 * wrapper with that binding and checker. The checker type is the same one
 * BaseApiModule.createPaymentMethodsDecorator takes for its default decorator.
 */
package com.yandex.payment.sdk.core.di.modules

import android.content.Context
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.Merchant
import com.yandex.payment.sdk.core.data.Payer
import com.yandex.payment.sdk.core.impl.google.GooglePayApiImpl
import com.yandex.payment.sdk.core.impl.google.GooglePayWrapper
import com.yandex.payment.sdk.core.impl.google.GooglePaymentModel
import com.yandex.payment.sdk.core.utils.LibraryBuildConfig
import com.yandex.payment.sdk.core.utils.toMerchant
import com.yandex.payment.sdk.core.utils.toPayer
import com.yandex.xplat.payment.sdk.DiehardBackendApi
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.PayBinding
import com.yandex.xplat.payment.sdk.PayBindingService

internal class GooglePayModule {
    /**
     * Payer and merchant are converted to the xplat types, and regionId is passed through
     * unchanged.
     */
    fun createPayBinding(
        payer: Payer,
        merchant: Merchant,
        diehardBackendApi: DiehardBackendApi,
        regionId: Int,
        eventReporter: ExtendedEventReporter
    ): PayBinding = PayBindingService(
        payer = payer.toPayer(),
        merchant = merchant.toMerchant(),
        diehardBackendAPI = diehardBackendApi,
        regionId = regionId,
        eventReporter = eventReporter
    )

    /**
     * Returned as the PaymentApi.GooglePayApi interface, so callers never see GooglePayApiImpl
     * directly.
     */
    fun createGooglePayApi(
        googlePayWrapper: GooglePayWrapper,
        payBinding: PayBinding,
        availabilityChecker: GooglePaymentModel.AvailabilityChecker
    ): PaymentApi.GooglePayApi = GooglePayApiImpl(googlePayWrapper, payBinding, availabilityChecker)

    /**
     * The checker is built from the context and the build config alone, with no payer or merchant
     * data.
     */
    fun createAvailabilityChecker(
        context: Context,
        libraryBuildConfig: LibraryBuildConfig
    ): GooglePaymentModel.AvailabilityChecker = GooglePaymentModel.AvailabilityChecker(context, libraryBuildConfig)
}
