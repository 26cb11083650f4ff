/*
 * Builds the payment SDK's dependency graph as a Dagger module from the values gathered by the
 * nested Builder: context, payer, merchant, settings, environment and logging mode. Most providers
 * turn the AdditionalSettings fields into constructor or builder arguments for the payment API,
 * backend clients, binding service and history model. One Analytics instance is exposed under
 * three interfaces (BindingEnvironment, PaymentEnvironment, ExtendedEventReporter), and one
 * OpenTelemetryReporter is exposed as both HeaderProducer and NetworkInterceptor. As a result,
 * backend requests and reported events pass through the same reporter chain. None of the providers
 * carries a scope annotation, so Dagger calls each one again for every injection request it
 * serves.
 */
package com.yandex.payment.sdk.di.modules

import android.content.Context
import android.content.SharedPreferences
import com.yandex.payment.common.analytics.HeaderProducer
import com.yandex.payment.sdk.analytics.DefaultReporterImpl
import com.yandex.payment.sdk.analytics.OpenTelemetryReporter
import com.yandex.payment.sdk.analytics.OpenTelemetryReporterImpl
import com.yandex.payment.sdk.biochallenge.BioChallengeCallbacksImpl
import com.yandex.payment.sdk.core.PaymentApi
import com.yandex.payment.sdk.core.PaymentInitFactory
import com.yandex.payment.sdk.core.XplatEventReporter
import com.yandex.payment.sdk.core.data.ConsoleLoggingMode
import com.yandex.payment.sdk.core.data.GooglePayHandler
import com.yandex.payment.sdk.core.data.Merchant
import com.yandex.payment.sdk.core.data.MetricaInitMode
import com.yandex.payment.sdk.core.data.Payer
import com.yandex.payment.sdk.core.data.PaymentSdkEnvironment
import com.yandex.payment.sdk.core.impl.InternalIPaymentApi
import com.yandex.payment.sdk.core.utils.AdditionalComponent
import com.yandex.payment.sdk.core.utils.AdditionalParamsHolderImpl
import com.yandex.payment.sdk.core.utils.LibraryBuildConfig
import com.yandex.payment.sdk.core.utils.createDiehardBackendApi
import com.yandex.payment.sdk.core.utils.createMobileBackendApi
import com.yandex.payment.sdk.core.utils.toCardValidators
import com.yandex.payment.sdk.core.utils.toMerchant
import com.yandex.payment.sdk.core.utils.toPayer
import com.yandex.payment.sdk.flex.model.ScreenController
import com.yandex.payment.sdk.flex.model.ScreenControllerDelegate
import com.yandex.payment.sdk.model.GooglePayBindingModel
import com.yandex.payment.sdk.model.HistoryModel
import com.yandex.payment.sdk.model.PaymentCallbacksHolder
import com.yandex.payment.sdk.model.data.AdditionalSettings
import com.yandex.payment.sdk.model.data.PersonalInfoVisibility
import com.yandex.payment.sdk.utils.Helpers
import com.yandex.payment.sdk.utils.ThemeProvider
import com.yandex.paymentsdk.opentelemetry.OpenTelemetryTracerImpl
import com.yandex.xplat.common.NetworkInterceptor
import com.yandex.xplat.common.toError
import com.yandex.xplat.payment.sdk.AdditionalParamsHolder
import com.yandex.xplat.payment.sdk.Analytics
import com.yandex.xplat.payment.sdk.BindingEnvironment
import com.yandex.xplat.payment.sdk.CardValidators
import com.yandex.xplat.payment.sdk.DiehardBackendApi
import com.yandex.xplat.payment.sdk.EventParams
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.IPaymentService
import com.yandex.xplat.payment.sdk.MobileBackendApi
import com.yandex.xplat.payment.sdk.PayBinding
import com.yandex.xplat.payment.sdk.PayBindingService
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import com.yandex.xplat.payment.sdk.PaymentEnvironment
import com.yandex.xplat.payment.sdk.XThemeProvider
import dagger.Provides
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The constructor is private, so an instance only comes from Builder.build(). Its public vals can
 * be read by the component or by other modules.
 */
internal class BaseModule private constructor(
    val context: Context,
    val payer: Payer,
    val eventListenerKey: String,
    val merchant: Merchant,
    val additionalSettings: AdditionalSettings,
    private val googlePayHandler: GooglePayHandler?,
    private val sdkEnvironment: PaymentSdkEnvironment,
    val consoleLoggingMode: ConsoleLoggingMode
) {
    /**
     * The getter is annotated, so Dagger provides the environment passed to the Builder.
     */
    val environment: PaymentSdkEnvironment
        @Provides get() = sdkEnvironment

    val personalInfoVisibility: PersonalInfoVisibility
        /**
         * The visibility is recomputed on every read from the payer and the personal info config;
         * nothing is cached.
         */
        @Provides get() = PersonalInfoVisibility.create(payer, additionalSettings.personalInfoConfig)

    @Provides
    fun createPaymentApi(
        factory: PaymentInitFactory,
        payer: Payer,
        merchant: Merchant,
        callbacksHolder: PaymentCallbacksHolder,
        additionalComponent: AdditionalComponent,
        bioChallengeCallbacks: BioChallengeCallbacksImpl
    ): PaymentApi {
        // Copies the stored settings onto the payment API builder, together with the injected
        // payer, merchant, callbacks, additional component and bio challenge callbacks. The Google
        // Pay handler may be null when the Builder never set one.
        return factory.paymentApiBuilder()
            .payer(payer)
            .merchant(merchant)
            .appInfo(additionalSettings.appInfo)
            .browserCards(additionalSettings.browserCards)
            .regionId(additionalSettings.regionId)
            .enableLogging(additionalSettings.enableLogging)
            .dryRun(additionalSettings.dryRun)
            .useNewCardInputForm(additionalSettings.useNewCardInputForm)
            .googlePayHandler(googlePayHandler)
            .dryRunScripts(additionalSettings.dryRunScripts)
            .enableSchemeVerification(additionalSettings.enableSchemeVerification)
            .forceCvv(additionalSettings.forceCvv)
            .googlePayGatewayData(additionalSettings.googlePayGatewayData)
            .exchangeOauthToken(additionalSettings.exchangeOauthToken)
            .paymentCallbacks(callbacksHolder)
            .passportToken(additionalSettings.passportToken)
            .paymentMethodsFilter(additionalSettings.paymentMethodsFilter)
            .showCharityLabel(additionalSettings.showCharityLabel)
            .testParams(additionalSettings.testParams)
            .extendedFeatures(Helpers.extendedFeatures())
            .threeDsSdkTypes(additionalSettings.threeDsSdkTypes)
            .additionalComponent(additionalComponent)
            .bioChallengeCallbacks(bioChallengeCallbacks)
            .build()
    }

    @Provides
    fun createPaymentInitFactory(): PaymentInitFactory {
        // Analytics initialisation is passed as DO_NOT_INIT; events here go through the Analytics
        // and reporter providers of this module instead.
        return PaymentInitFactory(context, sdkEnvironment, consoleLoggingMode, MetricaInitMode.DO_NOT_INIT)
    }

    @Provides
    fun createChannel(): Channel<Any> {
        // A channel created with no arguments is a rendezvous channel: each send suspends until a
        // receiver takes the element.
        return Channel()
    }

    @Provides
    fun provideScreenController(delegate: ScreenControllerDelegate): ScreenController {
        // Any request for ScreenController gets the delegate it was given. Within a single
        // injection the two types therefore share one object.
        return delegate
    }

    @Provides
    fun createScreenControllerDelegate(): ScreenControllerDelegate {
        return ScreenControllerDelegate()
    }

    @Provides
    fun provideSharedPreferences(context: Context): SharedPreferences {
        // Opens a private preferences file under a fixed name, using the context Dagger injects
        // rather than the stored field.
        return context.getSharedPreferences(
            "flags_preferencese",
            Context.MODE_PRIVATE
        )
    }

    @Provides
    fun createOpenTelemetryReporter(
        additionalParamsHolder: AdditionalParamsHolder,
        libraryBuildConfig: LibraryBuildConfig,
        xplatEventReporter: XplatEventReporter,
        coroutineScope: CoroutineScope
    ): OpenTelemetryReporter {
        // Builds the tracer that sends traces to the build config's base URL. Any Throwable during
        // construction leads to the fallback branch, so this provider never fails.
        return try {
            // The base URL is joined with the path by plain string concatenation, so it needs to
            // end with a slash. For example, a base ending in "/v1/" gives
            // ".../v1/tracing/v1/traces".
            val host = libraryBuildConfig.baseUrl + "tracing/v1/traces"

            // These attributes are attached to every trace. The host attribute repeats the trace
            // endpoint, and the SDK version is a string literal rather than being read from build
            // config.
            val attributes =
                mapOf(
                    "service.name" to "payment-sdk",
                    "host.name" to host,
                    EventParams.appPackageName to context.applicationInfo.packageName,
                    EventParams.sdkVersion to "7.4.4"
                )

            val openTelemetryTracer =
                OpenTelemetryTracerImpl.Builder(context, "payment-sdk", host)
                    .addAttributes(attributes)
                    .setScope(coroutineScope)
                    .build()
            OpenTelemetryReporterImpl(openTelemetryTracer, additionalParamsHolder)
        } catch (e: Throwable) {
            // The tracer could not be created: report the failure and fall back to the default reporter
            Analytics(listOf(xplatEventReporter), additionalParamsHolder)
                .reportEvent(
                    PaymentAnalytics.events.openTelemetryInitFailed(e.toError().message)
                )
            // The fallback reporter is returned in place of the OpenTelemetry one, so the header
            // producer and network interceptor bindings receive it too.
            DefaultReporterImpl()
        }
    }

    @Provides
    fun createEventSharedFlow(): MutableSharedFlow<Any> = MutableSharedFlow()

    @Provides
    fun createCommandSharedFlow(): MutableSharedFlow<Any> = MutableSharedFlow()

    @Provides
    fun createHistoryModel(mobileBackendApi: MobileBackendApi, eventReporter: ExtendedEventReporter): HistoryModel {
        // The history model reads payments for the payer stored in this module rather than an
        // injected one.
        return HistoryModel(payer, mobileBackendApi, eventReporter)
    }

    @Provides
    fun createThemeProvider(): XThemeProvider = ThemeProvider()

    @Provides
    fun createAdditionalComponent(
        eventReporter: ExtendedEventReporter,
        environment: PaymentEnvironment,
        networkInterceptor: NetworkInterceptor
    ): AdditionalComponent {
        // Gathers the environment, network interceptor and event reporter that the payment API
        // builder receives in createPaymentApi.
        return object : AdditionalComponent {
            override val paymentEnvironment = environment

            override val themeProvider: XThemeProvider
                get() = ThemeProvider()

            override val networkInterceptor = networkInterceptor

            override val eventReporter = eventReporter
        }
    }

    @Provides
    fun createAdditionalParamsHolder(): AdditionalParamsHolder {
        return AdditionalParamsHolderImpl()
    }

    @Provides
    fun createAnalytics(
        eventReporter: OpenTelemetryReporter,
        additionalParamsHolder: AdditionalParamsHolder,
        xplatEventReporter: XplatEventReporter
    ): Analytics {
        // Events fan out to both reporters in list order, first the xplat reporter and then the
        // OpenTelemetry reporter, or the default reporter if tracer creation failed.
        return Analytics(listOf(xplatEventReporter, eventReporter), additionalParamsHolder)
    }

    @Provides
    fun createBindingEnvironment(analytics: Analytics): BindingEnvironment = analytics

    @Provides
    fun createCardValidators(): CardValidators {
        // The validators come from the card validation config in the settings.
        return additionalSettings.cardValidationConfig.toCardValidators()
    }

    @Provides
    fun createDiehardBackendApi(
        config: LibraryBuildConfig,
        consoleLoggingMode: ConsoleLoggingMode,
        eventReporter: ExtendedEventReporter,
        networkInterceptor: NetworkInterceptor
    ): DiehardBackendApi {
        // The Diehard client receives the injected config, logging mode, reporter and interceptor,
        // plus the payer and the dry run, test and logging settings stored in this module.
        return createDiehardBackendApi(
            config, additionalSettings.dryRunScripts, consoleLoggingMode, additionalSettings.testParams,
            eventReporter, networkInterceptor, context, payer, additionalSettings.enableLogging,
            Helpers.extendedFeatures()
        )
    }

    @Provides
    fun createPaymentEnvironment(analytics: Analytics): PaymentEnvironment = analytics

    @Provides
    fun createXplatEventReporter(): XplatEventReporter {
        return XplatEventReporter()
    }

    @Provides
    fun createExtendedEventReporter(analytics: Analytics): ExtendedEventReporter = analytics

    @Provides
    fun createCoroutineScope(): CoroutineScope {
        // The scope has no parent job and is never cancelled here, so coroutines launched in it,
        // such as the tracer's work, run until they finish or the process ends.
        return CoroutineScope(Dispatchers.IO)
    }

    @Provides
    fun createPaymentSharedFlow(): MutableSharedFlow<Any> {
        return MutableSharedFlow()
    }

    @Provides
    fun asFlow(flow: MutableSharedFlow<Any>): Flow<Any> {
        // Exposes a mutable shared flow under the read-only Flow type; it is the same object, only
        // narrowed.
        return flow
    }

    @Provides
    fun createStateSharedFlow(): MutableSharedFlow<Any> {
        // One extra buffer slot lets a single tryEmit succeed while subscribers are still busy; a
        // second value before they catch up is dropped by tryEmit or suspends emit.
        return MutableSharedFlow(extraBufferCapacity = 1)
    }

    @Provides
    fun createGooglePayBindingModel(bindingService: PayBinding): GooglePayBindingModel {
        return GooglePayBindingModel(bindingService)
    }

    @Provides
    fun createHeaderProducer(openTelemetryReporter: OpenTelemetryReporter): HeaderProducer = openTelemetryReporter

    @Provides
    fun getPaymentService(paymentApi: PaymentApi): IPaymentService {
        // This cast assumes the factory's builder returns an InternalIPaymentApi. Any other
        // PaymentApi makes this provider throw ClassCastException.
        return (paymentApi as InternalIPaymentApi).getPaymentService()
    }

    @Provides
    fun createLibraryBuildConfig(): LibraryBuildConfig {
        // The build config depends only on the environment, which here decides the base URL used
        // for tracing and the backends.
        return LibraryBuildConfig(sdkEnvironment)
    }


    @Provides
    fun createMobileBackendApi(
        config: LibraryBuildConfig,
        consoleLoggingMode: ConsoleLoggingMode,
        eventReporter: ExtendedEventReporter,
        networkInterceptor: NetworkInterceptor,
        themeProvider: XThemeProvider
    ): MobileBackendApi = createMobileBackendApi(
        context,
        payer,
        merchant,
        additionalSettings.enableLogging,
        additionalSettings.dryRun,
        additionalSettings.dryRunScripts,
        config,
        consoleLoggingMode,
        additionalSettings.testParams,
        eventReporter,
        networkInterceptor,
        additionalSettings.testParams,
        Helpers.extendedFeatures(),
        additionalSettings.threeDsSdkTypes,
        themeProvider
    )

    @Provides
    fun createNetworkInterceptor(openTelemetryReporter: OpenTelemetryReporter): NetworkInterceptor = openTelemetryReporter

    @Provides
    fun createPayBinding(diehardBackendApi: DiehardBackendApi, eventReporter: ExtendedEventReporter): PayBinding {
        // The binding service takes the converted payer and merchant, the Diehard client and the
        // region from settings.
        return PayBindingService(
            payer.toPayer(),
            merchant.toMerchant(),
            diehardBackendApi,
            additionalSettings.regionId,
            eventReporter
        )
    }

    /**
     * Six fields are lateinit. Calling build() before all of setContext, setPayer, setMerchant,
     * setAdditionalSettings, setEnvironment and setConsoleLoggingMode throws
     * UninitializedPropertyAccessException.
     */
    class Builder {
        private lateinit var context: Context
        private lateinit var payer: Payer
        private lateinit var merchant: Merchant
        private lateinit var additionalSettings: AdditionalSettings
        private lateinit var environment: PaymentSdkEnvironment
        private lateinit var consoleLoggingMode: ConsoleLoggingMode

        /**
         * These two are optional; they keep these defaults when their setters are never called.
         */
        private var googlePayHandler: GooglePayHandler? = null
        private var eventListenerKey: String = ""

        fun setContext(context: Context): Builder {
            // Keeps the application context, so the module does not hold on to an Activity passed
            // in here.
            this.context = context.applicationContext
            return this
        }

        fun setPayer(payer: Payer): Builder {
            this.payer = payer
            return this
        }

        fun setMerchant(merchant: Merchant): Builder {
            this.merchant = merchant
            return this
        }

        fun setEnvironment(environment: PaymentSdkEnvironment): Builder {
            this.environment = environment
            return this
        }

        fun setAdditionalSettings(additionalSettings: AdditionalSettings): Builder {
            this.additionalSettings = additionalSettings
            return this
        }

        fun setGooglePayHandler(googlePayHandler: GooglePayHandler?): Builder {
            this.googlePayHandler = googlePayHandler
            return this
        }

        fun setConsoleLoggingMode(consoleLoggingMode: ConsoleLoggingMode): Builder {
            this.consoleLoggingMode = consoleLoggingMode
            return this
        }

        fun setEventListenerKey(eventListenerKey: String): Builder {
            this.eventListenerKey = eventListenerKey
            return this
        }

        fun build(): BaseModule {
            // The positional arguments must follow the constructor's order, in which
            // eventListenerKey comes between payer and merchant.
            return BaseModule(
                context,
                payer,
                eventListenerKey,
                merchant,
                additionalSettings,
                googlePayHandler,
                environment,
                consoleLoggingMode
            )
        }
    }
}
