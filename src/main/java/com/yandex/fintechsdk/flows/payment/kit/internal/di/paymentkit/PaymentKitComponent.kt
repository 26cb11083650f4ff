/*
 * Declares the Dagger graph for one PaymentKit session, built by its Factory from values bound at
 * creation together with PaymentKitComponentModule. Callers get concrete objects such as the view
 * model, router and controllers through its accessors, while the Bdui, Error and Splash dependency
 * interfaces let those features draw on the same graph. Bindings marked PaymentKitScope live as
 * long as the component instance, so each create call yields an independent set.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit

import android.content.Context
import com.yandex.finsdtechsdk.adapters.passport.sdk.api.uid.PassportUidProvider
import com.yandex.fintechsdk.core.architecture.api.component.FintechComponent
import com.yandex.fintechsdk.core.architecture.api.feature.graph.FeatureGraphProvider
import com.yandex.fintechsdk.core.bdui.api.theme.BduiThemeProvider
import com.yandex.fintechsdk.core.googlepay.api.GooglePayController
import com.yandex.fintechsdk.core.navigation.impl.api.router.RouterImpl
import com.yandex.fintechsdk.core.nfc.api.controller.NfcController
import com.yandex.fintechsdk.core.telemetry.api.OpenTelemetryTracer
import com.yandex.fintechsdk.core.ui.impl.api.activity.InsetsConfigHolder
import com.yandex.fintechsdk.data.config.api.ConfigRepository
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment
import com.yandex.fintechsdk.entities.region.Region
import com.yandex.fintechsdk.features.bdui.api.dependencies.BduiDependencies
import com.yandex.fintechsdk.features.error.api.dependencies.ErrorDependencies
import com.yandex.fintechsdk.features.splash.api.dependencies.SplashDependencies
import com.yandex.fintechsdk.flows.payment.kit.api.model.AdditionalSettings
import com.yandex.fintechsdk.flows.payment.kit.api.model.Merchant
import com.yandex.fintechsdk.flows.payment.kit.api.model.Payer
import com.yandex.fintechsdk.flows.payment.kit.api.model.PaymentKitFlowExternalEvent
import com.yandex.fintechsdk.flows.payment.kit.internal.activity.PaymentKitViewModel
import com.yandex.fintechsdk.flows.payment.kit.internal.activity.finish.PaymentKitActivityFinisher
import com.yandex.fintechsdk.flows.payment.kit.internal.di.PaymentKitSharedComponent
import com.yandex.fintechsdk.flows.payment.kit.internal.di.core.analytics.performance.PerformanceMetricsAggregator
import com.yandex.fintechsdk.flows.payment.kit.internal.model.Scenario
import com.yandex.fintechsdk.flows.payment.kit.internal.model.identifiers.PaymentKitApiInstanceId
import com.yandex.fintechsdk.flows.payment.kit.internal.model.identifiers.PaymentKitSessionId
import dagger.BindsInstance
import dagger.Component
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

@Component(modules = [PaymentKitComponentModule::class])
@PaymentKitScope
internal interface PaymentKitComponent :
    FintechComponent,
    BduiDependencies,
    ErrorDependencies,
    SplashDependencies {

    val activityFinisher: PaymentKitActivityFinisher
    val configRepository: ConfigRepository
    val scenario: Scenario

    /**
     * The EnabledFeatures qualifier selects the multibound set of feature graph providers;
     * JvmSuppressWildcards keeps the Java signature as a plain Set of FeatureGraphProvider so
     * Dagger matches the binding.
     */
    @EnabledFeatures
    fun getEnabledFeatures(): Set<@JvmSuppressWildcards FeatureGraphProvider>

    /**
     * Returns the same MutableSharedFlow passed as transportCardsExternalEventFlow to create,
     * because the TransportCardsEvent qualifier ties this getter to that instance binding.
     */
    @TransportCardsEvent
    fun getTransportCardsExternalEventFlow(): MutableSharedFlow<@JvmSuppressWildcards TransportCardsFlowExternalEvent>

    /**
     * Unscoped bindings behind these accessors are rebuilt on each read, so callers needing one
     * instance should keep the reference they get.
     */
    val nfcController: NfcController
    val performanceMetricsAggregator: PerformanceMetricsAggregator
    val viewModel: PaymentKitViewModel
    val bduiThemeProvider: BduiThemeProvider
    val googlePayController: GooglePayController
    val router: RouterImpl
    val telemetryTracer: OpenTelemetryTracer

    /**
     * Every create argument becomes an instance binding; callers pass them positionally, so the
     * argument order in PaymentKitComponentStore must follow this parameter list.
     */
    @Component.Factory
    fun interface Factory {

        /**
         * The deeplink stream is bound as a read-only Flow under DeeplinkFlowEvent, while the
         * transport-cards stream stays a MutableSharedFlow, exposing emit to the graph; the two
         * qualifiers keep these bindings apart.
         */
        fun create(
            @BindsInstance additionalSettings: AdditionalSettings,
            @BindsInstance apiInstanceId: PaymentKitApiInstanceId,
            @BindsInstance context: Context,
            @BindsInstance coroutineScope: CoroutineScope,
            @BindsInstance @DeeplinkFlowEvent deeplinkFlowExternalEventFlow: Flow<@JvmSuppressWildcards PaymentKitFlowExternalEvent>,
            @BindsInstance environment: DefaultEnvironment,
            @BindsInstance insetsConfigHolder: InsetsConfigHolder,
            @BindsInstance merchant: Merchant,
            @BindsInstance passportUidProvider: PassportUidProvider,
            @BindsInstance payer: Payer,
            @BindsInstance region: Region,
            @BindsInstance scenario: Scenario,
            @BindsInstance sessionId: PaymentKitSessionId,
            @BindsInstance sharedComponent: PaymentKitSharedComponent,
            @BindsInstance @TransportCardsEvent transportCardsExternalEventFlow: MutableSharedFlow<@JvmSuppressWildcards TransportCardsFlowExternalEvent>,
        ): PaymentKitComponent
    }
}
