/*
 * Declares the application-wide objects a dependency graph exposes: payment and backend APIs, the
 * payer and merchant, callbacks, analytics reporters, preferences, settings, validators and
 * builders for child components. BaseComponentHolder builds an implementation through the
 * generated Dagger builder from a BaseModule, and callers read these properties instead of
 * constructing the objects themselves. Per-payment objects are not declared here;
 * createPaymentComponent derives them from a PaymentModule on top of this graph.
 */
package com.yandex.payment.sdk.di

import android.content.SharedPreferences
import com.yandex.payment.common.analytics.HeaderProducer
import com.yandex.payment.sdk.analytics.OpenTelemetryReporter
import com.yandex.payment.sdk.biochallenge.BioChallengeCallbacksImpl
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.data.Merchant
import com.yandex.payment.sdk.core.data.Payer
import com.yandex.payment.sdk.core.data.PaymentSdkEnvironment
import com.yandex.payment.sdk.core.utils.LibraryBuildConfig
import com.yandex.payment.sdk.di.modules.PaymentModule
import com.yandex.payment.sdk.model.GooglePayBindingModel
import com.yandex.payment.sdk.model.HistoryModel
import com.yandex.payment.sdk.model.PaymentCallbacksHolder
import com.yandex.payment.sdk.model.data.AdditionalSettings
import com.yandex.payment.sdk.model.data.PersonalInfoVisibility
import com.yandex.payment.sdk.subscribebills.di.components.SubscribeBillsComponent
import com.yandex.payment.sdk.transportcards.di.components.TransportCardComponent
import com.yandex.xplat.payment.sdk.AdditionalParamsHolder
import com.yandex.xplat.payment.sdk.CardValidators
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.MobileBackendApi
import com.yandex.xplat.payment.sdk.PaymentEnvironment
import kotlinx.coroutines.flow.MutableSharedFlow

internal interface BaseComponent {
    val paymentApi: PaymentApi

    val sdkEnvironment: PaymentSdkEnvironment

    val mobileBackendApi: MobileBackendApi

    val payer: Payer

    val merchant: Merchant

    val paymentCallbacksHolder: PaymentCallbacksHolder

    val headerProducer: HeaderProducer

    val bioChallengeCallbacks: BioChallengeCallbacksImpl
    val googlePayBindingModel: GooglePayBindingModel
    val historyModel: HistoryModel

    val paymentEnvironment: PaymentEnvironment

    val eventReporter: ExtendedEventReporter

    val sharedPreferences: SharedPreferences

    val additionalParamsHolder: AdditionalParamsHolder

    /**
     * Builders for the subscribe-bills and transport-card components, which are created on top of
     * this graph.
     */
    val subscribeBillsComponentBuilder: SubscribeBillsComponent.Builder

    val transportCardComponentBuilder: TransportCardComponent.Builder

    val additionalSettings: AdditionalSettings

    val validators: CardValidators

    @JvmSuppressWildcards
    val sharedFlow: MutableSharedFlow<Any>

    val libraryBuildConfig: LibraryBuildConfig
    val personalInfoVisibility: PersonalInfoVisibility
    val openTelemetryReporter: OpenTelemetryReporter
    val loggerKey: String

    /**
     * Factory for the per-payment graph: the PaymentModule supplies what varies per payment, and
     * the rest comes from this component's bindings.
     */
    fun createPaymentComponent(paymentModule: PaymentModule): PaymentComponent
}
