/*
 * Builds and wires the object graph behind a transport banner widget: a factory checks the
 * caller's inputs and creates a component whose providers cover analytics, Passport auth, HTTP
 * networking with retry handling, DivKit rendering and banner data loading. The component
 * constructor stores some inputs as fields and then runs initialize and initialize2 in that order,
 * because the providers set up second read provider fields assigned by the first (context,
 * analytics, auth repository, URL providers). Providers wrapped in DoubleCheck create their object
 * once per component, and every consumer shares it. Unwrapped providers and the plain
 * package-private builder methods create a fresh object on each call. getController therefore
 * builds a new controller with its own repository and network chain every time, while
 * getAuthInitializer always returns the same cached initializer.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.widget;

import android.content.Context;
import android.content.SharedPreferences;

import com.yandex.finsdtechsdk.adapters.passport.sdk.api.uid.PassportUidProvider;
import com.yandex.fintechsdk.adapters.divkit.sdk.api.DivKitAdapter;
import com.yandex.fintechsdk.adapters.divkit.sdk.api.DivKitDependencies;
import com.yandex.fintechsdk.adapters.divkit.sdk.api.version.DivKitVersionProvider;
import com.yandex.fintechsdk.core.analytics.api.Analytics;
import com.yandex.fintechsdk.core.analytics.api.identifiers.IdentifiersProvider;
import com.yandex.fintechsdk.core.analytics.impl.internal.AnalyticsImpl_Factory;
import com.yandex.fintechsdk.core.analytics.impl.internal.identifiers.IdentifiersProviderImpl_Factory;
import com.yandex.fintechsdk.core.analytics.impl.internal.identifiers.gaid.GaidProvider_Factory;
import com.yandex.fintechsdk.core.analytics.impl.internal.identifiers.metrica.MetricaDeviceIdProvider_Factory;
import com.yandex.fintechsdk.core.analytics.impl.internal.identifiers.metrica.MetricaUuidProvider_Factory;
import com.yandex.fintechsdk.core.network.api.retry.NetworkRetryHandler;
import com.yandex.fintechsdk.core.network.impl.api.di.NetworkModule_Companion_ProvideOkHttpClient$impl_releaseFactory;
import com.yandex.fintechsdk.core.network.impl.api.di.NetworkModule_Companion_ProvideOkHttpClientBuilder$impl_releaseFactory;
import com.yandex.fintechsdk.core.network.impl.api.performance.CoreNetworkEventsListener;
import com.yandex.fintechsdk.core.network.impl.internal.executor.RequestExecutor;
import com.yandex.fintechsdk.core.network.impl.internal.host.FrontbackUrlProviderImpl;
import com.yandex.fintechsdk.core.network.impl.internal.host.FrontbackUrlProviderImpl_Factory;
import com.yandex.fintechsdk.core.network.impl.internal.host.WalletUrlProviderImpl;
import com.yandex.fintechsdk.core.network.impl.internal.host.WalletUrlProviderImpl_Factory;
import com.yandex.fintechsdk.core.network.impl.internal.host.custom.CustomBackendUrlProvider;
import com.yandex.fintechsdk.core.network.impl.internal.host.custom.CustomBackendUrlProvider_Factory;
import com.yandex.fintechsdk.core.network.impl.internal.interceptor.OverrideTovarischUrlInterceptor;
import com.yandex.fintechsdk.core.network.impl.internal.interceptor.OverrideTovarischUrlInterceptor_Factory;
import com.yandex.fintechsdk.core.network.impl.internal.interceptor.RetryInterceptor;
import com.yandex.fintechsdk.core.network.impl.internal.interceptor.RetryInterceptor_Factory;
import com.yandex.fintechsdk.core.network.impl.internal.network.frontback.FrontbackNetworkApiImpl;
import com.yandex.fintechsdk.core.network.impl.internal.performance.NetworkTimingTracker;
import com.yandex.fintechsdk.core.network.impl.internal.performance.NetworkTimingTracker_Factory;
import com.yandex.fintechsdk.core.network.impl.internal.retry.DefaultNetworkRetryHandlerImpl;
import com.yandex.fintechsdk.core.network.impl.internal.retry.DefaultNetworkRetryHandlerImpl_Factory;
import com.yandex.fintechsdk.core.sharedprefs.impl.CoreSharedPrefsModule_ProvideSharedPreferences$impl_releaseFactory;
import com.yandex.fintechsdk.core.telemetry.api.OpenTelemetryTracer;
import com.yandex.fintechsdk.core.utils.impl.internal.adapter.AdapterFinderImpl_Factory;
import com.yandex.fintechsdk.core.utils.impl.internal.useragent.UserAgentProviderImpl;
import com.yandex.fintechsdk.data.auth.api.AuthRepository;
import com.yandex.fintechsdk.data.auth.impl.internal.auth.AuthRepositoryImpl_Factory;
import com.yandex.fintechsdk.data.config.api.ConfigMemoryDataSource;
import com.yandex.fintechsdk.data.config.impl.internal.datasources.memory.ConfigMemoryDataSourceImpl_Factory;
import com.yandex.fintechsdk.data.transport.banner.api.TransportBannerReloader;
import com.yandex.fintechsdk.data.transport.banner.impl.internal.TransportBannerRepositoryImpl;
import com.yandex.fintechsdk.data.transport.banner.impl.internal.datasources.local.TransportBannerLocalDataSource;
import com.yandex.fintechsdk.data.transport.banner.impl.internal.datasources.network.TransportBannerNetworkDataSource;
import com.yandex.fintechsdk.data.transport.banner.impl.internal.datasources.network.requesters.GetTransportBannerRequester;
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment;
import com.yandex.fintechsdk.entities.environment.PayEnvironment;
import com.yandex.fintechsdk.entities.region.Region;
import com.yandex.fintechsdk.flows.payment.kit.api.model.AdditionalSettings;
import com.yandex.fintechsdk.flows.payment.kit.api.model.Merchant;
import com.yandex.fintechsdk.flows.payment.kit.api.model.Payer;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.PaymentKitSharedComponent;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.adapters.divkit.DivKitAdapterModule;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.adapters.divkit.DivKitAdapterModule_ProvideDivKitVersionProviderFactory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.core.analytics.performance.PerformanceMetricsAggregator_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.core.network.host.CustomBackendUrlConfigProviderImpl;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.core.network.host.CustomBackendUrlConfigProviderImpl_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.data.auth.AuthOptionsProviderImpl_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.adapters.passport.PassportAdapterModule_Companion_ProvidePassportAdapterFactory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.adapters.passport.PassportAdapterModule_Companion_ProvidePassportCredentialsFactory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.analytics.appmetrica.AppMetricaApiKeyProviderImpl_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.analytics.errorbooster.ErrorBoosterProjectNameProviderImpl_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.analytics.event.BaseEventParamsProviderImpl_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.analytics.rum.RumConfigurationProviderImpl_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.navigation.CoreNavigationModule_Companion_ProvideRouterImplFactory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.network.CoreNetworkModule_Companion_ProvidePayEnvironmentFactory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.network.auth.AuthTokenProviderImpl;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.network.auth.AuthTokenProviderImpl_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.network.auth.PassportAuthTokenGeneratorImpl_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.network.auth.PassportRequestAuthUpdaterImpl_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.network.frontback.FrontbackServiceTokenProviderImpl;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.network.headers.BaseHeadersProviderImpl;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.opentelemetry.CoreOpenTelemetryModule_Companion_ProvideOpenTelemetryCoroutineScopeFactory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.opentelemetry.CoreOpenTelemetryModule_Companion_ProvideOpenTelemetryTracerFactory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.data.FlowDataModules_Companion_ProvideBaseDebugLoggerFactory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui.theme.BduiThemeProviderImpl;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui.theme.BduiThemeProviderImpl_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.model.Scenario;
import com.yandex.fintechsdk.flows.payment.kit.internal.model.identifiers.PaymentKitApiInstanceId;
import com.yandex.fintechsdk.flows.payment.kit.internal.model.identifiers.PaymentKitSessionId;
import com.yandex.fintechsdk.flows.payment.kit.internal.retry.Frontback403Status1004RetryHandler_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.widget.TransportBannerAuthInitializer;
import com.yandex.fintechsdk.flows.payment.kit.internal.widget.TransportBannerAuthInitializer_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.widget.TransportBannerController;
import com.yandex.fintechsdk.flows.payment.kit.internal.widget.TransportBannerJsonLoader;
import com.yandex.fintechsdk.flows.payment.kit.internal.widget.action.SendDivKitAnalyticsActionHandler_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.widget.action.TransportBannerActionDelegate;
import com.yandex.fintechsdk.flows.payment.kit.internal.widget.action.TransportBannerActionHandler_Factory;
import com.yandex.fintechsdk.security.impl.internal.token.SecureTokenStorageImpl_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SetBuilder;
import dagger.internal.SetFactory;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

import kotlinx.coroutines.CoroutineDispatcher;

import okhttp3.OkHttpClient;

/**
 * Holds no state of its own; the static factory method is the only way in, and each component it
 * creates keeps its own graph.
 */
public abstract class DaggerTransportBannerComponent {
  /**
   * Returns a new stateless Factory on every call, so callers may keep or discard it freely.
   */
  public static TransportBannerComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Turns the thirteen caller-supplied values into a TransportBannerComponentImpl, adding fresh
   * module instances that callers never supply.
   */
  private static final class Factory implements TransportBannerComponent.Factory {
    @Override
    public TransportBannerComponent create(
        TransportBannerActionDelegate actionDelegate, AdditionalSettings settings,
        PaymentKitApiInstanceId apiInstanceId, Context context, CoroutineDispatcher dispatcher,
        DefaultEnvironment environment, Merchant merchant, PassportUidProvider passportUidProvider,
        Payer payer, Region region, Scenario scenario, PaymentKitSessionId sessionId,
        PaymentKitSharedComponent sharedComponent) {
      // Fails fast with NullPointerException on a missing input. passportUidProvider is the one
      // argument that is not checked, so null is accepted for it.
      Preconditions.checkNotNull(actionDelegate);
      Preconditions.checkNotNull(settings);
      Preconditions.checkNotNull(apiInstanceId);
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(dispatcher);
      Preconditions.checkNotNull(environment);
      Preconditions.checkNotNull(merchant);
      Preconditions.checkNotNull(payer);
      Preconditions.checkNotNull(region);
      Preconditions.checkNotNull(scenario);
      Preconditions.checkNotNull(sessionId);
      Preconditions.checkNotNull(sharedComponent);
      // New DivKitAdapterModule and TransportBannerDivKitModule objects are created here, so no
      // two components share module state.
      return new TransportBannerComponentImpl(new DivKitAdapterModule(), new TransportBannerDivKitModule(), sharedComponent, actionDelegate, settings, apiInstanceId, context, dispatcher, environment, merchant, passportUidProvider, payer, region, scenario, sessionId);
    }
  }

  /**
   * Holds two kinds of bindings. Provider fields feed other providers and are read lazily, and the
   * private final fields let the builder methods further down construct objects directly.
   */
  private static final class TransportBannerComponentImpl implements TransportBannerComponent {
    /**
     * Provider fields are raw-typed and each is assigned once, in initialize or initialize2.
     * Reading one before its assignment yields null, which is why the order of assignments
     * matters.
     */
    Provider analyticsImplProvider;

    Provider providesAnalyticsProvider;

    Provider authOptionsProviderImplProvider;

    Provider secureTokenStorageImplProvider;

    Provider authRepositoryImplProvider;

    Provider adapterFinderImplProvider;

    Provider providePassportAdapterProvider;

    Provider providePassportCredentialsProvider;

    Provider transportBannerAuthInitializerProvider;

    Provider actionDelegateProvider;

    Provider transportBannerActionHandlerProvider;

    Provider sendDivKitAnalyticsActionHandlerProvider;

    Provider providesActionHandlersMapProvider;

    Provider performanceMetricsAggregatorProvider;

    Provider networkTimingTrackerProvider;

    Provider walletUrlProviderImplProvider;

    Provider overrideTovarischUrlInterceptorProvider;

    Provider passportAuthTokenGeneratorImplProvider;

    Provider authTokenProviderImplProvider;

    Provider passportRequestAuthUpdaterImplProvider;

    Provider frontback403Status1004RetryHandlerProvider;

    Provider setOfNetworkRetryHandlerProvider;

    Provider retryInterceptorProvider;

    Provider provideOkHttpClientBuilderProvider;

    Provider bduiThemeProviderImplProvider;

    Provider provideDivKitDependenciesProvider;

    Provider provideDivKitAdapterProvider;

    Provider provideDivKitVersionProvider;

    Provider gaidProviderProvider;

    Provider metricaDeviceIdProviderProvider;

    Provider metricaUuidProviderProvider;

    Provider identifiersProviderImplProvider;

    Provider identifiersProvider;

    Provider routerProvider;

    Provider contextProvider;

    Provider environmentProvider;

    Provider apiInstanceIdProvider;

    Provider providesMemoryDataSourceProvider;

    Provider merchantProvider;

    Provider payerProvider;

    Provider scenarioProvider;

    Provider sessionIdProvider;

    Provider baseEventParamsProviderImplProvider;

    Provider settingsProvider;

    Provider provideSharedPreferencesProvider;

    Provider customBackendUrlProvider;

    Provider providePayEnvironmentProvider;

    Provider frontbackUrlProviderImplProvider;

    Provider provideOpenTelemetryTracerProvider;

    Provider providesTracerProvider;

    private final TransportBannerComponentImpl transportBannerComponentImpl = this;

    /**
     * Copies of constructor arguments that the direct builder methods (baseHeadersProviderImpl,
     * payEnvironment, getController and others) read without going through a provider.
     */
    private final AdditionalSettings settings;

    private final Context context;

    private final CoroutineDispatcher dispatcher;

    private final DefaultEnvironment environment;

    private final Merchant merchant;

    private final Payer payer;

    private final PaymentKitSessionId sessionId;

    private final PaymentKitSharedComponent sharedComponent;

    private final Scenario scenario;

    /**
     * The module and region arguments are passed straight on to the two initialize methods. The
     * last two calls must stay in this order.
     */
    TransportBannerComponentImpl(DivKitAdapterModule divKitAdapterModule,
        TransportBannerDivKitModule transportBannerDivKitModule,
        PaymentKitSharedComponent sharedComponent, TransportBannerActionDelegate actionDelegate,
        AdditionalSettings settings, PaymentKitApiInstanceId apiInstanceId, Context context,
        CoroutineDispatcher dispatcher, DefaultEnvironment environment, Merchant merchant,
        PassportUidProvider passportUidProvider, Payer payer, Region region, Scenario scenario,
        PaymentKitSessionId sessionId) {
      this.settings = settings;
      this.context = context;
      this.dispatcher = dispatcher;
      this.environment = environment;
      this.merchant = merchant;
      this.payer = payer;
      this.sessionId = sessionId;
      this.sharedComponent = sharedComponent;
      this.scenario = scenario;
      // Assigns the context, environment, analytics, auth and URL providers. initialize2 captures
      // several of these fields by value when it builds its own providers.
      initialize(divKitAdapterModule, transportBannerDivKitModule, sharedComponent, actionDelegate, settings, apiInstanceId, context, dispatcher, environment, merchant, passportUidProvider, payer, region, scenario, sessionId);
      // Builds action handlers, the networking chain, DivKit, identifiers and routing on top of
      // what initialize assigned. Running it first would hand null providers to the factories.
      initialize2(divKitAdapterModule, transportBannerDivKitModule, sharedComponent, actionDelegate, settings, apiInstanceId, context, dispatcher, environment, merchant, passportUidProvider, payer, region, scenario, sessionId);
    }

    private void initialize(DivKitAdapterModule divKitAdapterModule,
        TransportBannerDivKitModule transportBannerDivKitModule,
        PaymentKitSharedComponent sharedComponent, TransportBannerActionDelegate actionDelegate,
        AdditionalSettings settings, PaymentKitApiInstanceId apiInstanceId, Context context,
        CoroutineDispatcher dispatcher, DefaultEnvironment environment, Merchant merchant,
        PassportUidProvider passportUidProvider, Payer payer, Region region, Scenario scenario,
        PaymentKitSessionId sessionId) {
      // InstanceFactory returns the same caller-given object on every get, so these need no
      // DoubleCheck.
      this.contextProvider = InstanceFactory.create(context);
      this.environmentProvider = InstanceFactory.create(environment);
      this.apiInstanceIdProvider = InstanceFactory.create(apiInstanceId);
      // Memoized, so the base event parameters and the request headers built in
      // baseHeadersProviderImpl read the same config memory data source.
      this.providesMemoryDataSourceProvider = DoubleCheck.provider(ConfigMemoryDataSourceImpl_Factory.create());
      this.merchantProvider = InstanceFactory.create(merchant);
      this.payerProvider = InstanceFactory.create(payer);
      this.scenarioProvider = InstanceFactory.create(scenario);
      this.sessionIdProvider = InstanceFactory.create(sessionId);
      // Memoized event parameter source built from context, instance id, config memory,
      // environment, merchant, payer and session id.
      this.baseEventParamsProviderImplProvider = DoubleCheck.provider(BaseEventParamsProviderImpl_Factory.create(contextProvider, apiInstanceIdProvider, providesMemoryDataSourceProvider, environmentProvider, merchantProvider, payerProvider, sessionIdProvider));
      this.settingsProvider = InstanceFactory.create(settings);
      // Not memoized: each get asks the module for SharedPreferences again, using the component's
      // context.
      this.provideSharedPreferencesProvider = CoreSharedPrefsModule_ProvideSharedPreferences$impl_releaseFactory.create(contextProvider);
      // Each get builds a new CustomBackendUrlProvider over a new config provider and the current
      // SharedPreferences.
      this.customBackendUrlProvider = CustomBackendUrlProvider_Factory.create(CustomBackendUrlConfigProviderImpl_Factory.create(), provideSharedPreferencesProvider);
      this.providePayEnvironmentProvider = CoreNetworkModule_Companion_ProvidePayEnvironmentFactory.create(environmentProvider);
      // The frontback URL provider derives from any custom backend URL and the PayEnvironment
      // mapped from the caller's DefaultEnvironment.
      this.frontbackUrlProviderImplProvider = FrontbackUrlProviderImpl_Factory.create(customBackendUrlProvider, providePayEnvironmentProvider);
      // One tracer per component. It is built from settings, context, a coroutine scope and the
      // frontback URL provider, so those providers must already be assigned.
      this.provideOpenTelemetryTracerProvider = DoubleCheck.provider(CoreOpenTelemetryModule_Companion_ProvideOpenTelemetryTracerFactory.create(settingsProvider, contextProvider, CoreOpenTelemetryModule_Companion_ProvideOpenTelemetryCoroutineScopeFactory.create(), frontbackUrlProviderImplProvider));
      // Exposes the tracer as an Optional that is always present. Each get reads the memoized
      // tracer, so every Optional holds the same tracer.
      this.providesTracerProvider = PresentJdkOptionalInstanceProvider.of(provideOpenTelemetryTracerProvider);
      // Analytics combines RUM configuration, an AppMetrica API key, an ErrorBooster project name,
      // the base event parameters and the optional tracer. Several factories are cast to raw
      // Provider to fit the factory's parameter types.
      this.analyticsImplProvider = AnalyticsImpl_Factory.create((Provider) RumConfigurationProviderImpl_Factory.create(), contextProvider, environmentProvider, baseEventParamsProviderImplProvider, (Provider) AppMetricaApiKeyProviderImpl_Factory.create(), (Provider) ErrorBoosterProjectNameProviderImpl_Factory.create(), providesTracerProvider);
      // analyticsImplProvider alone would build a new AnalyticsImpl per get. Wrapping it here
      // gives one shared Analytics to every consumer that reads providesAnalyticsProvider.
      this.providesAnalyticsProvider = DoubleCheck.provider(analyticsImplProvider);
      this.authOptionsProviderImplProvider = DoubleCheck.provider(AuthOptionsProviderImpl_Factory.create());
      this.secureTokenStorageImplProvider = SecureTokenStorageImpl_Factory.create(contextProvider, FlowDataModules_Companion_ProvideBaseDebugLoggerFactory.create());
      // One auth repository per component over auth options and secure token storage. The token
      // storage provider is unscoped, but it is only asked when the repository is first created.
      this.authRepositoryImplProvider = DoubleCheck.provider(AuthRepositoryImpl_Factory.create(authOptionsProviderImplProvider, secureTokenStorageImplProvider));
      this.adapterFinderImplProvider = AdapterFinderImpl_Factory.create(providesAnalyticsProvider);
      // The Passport adapter is located once through the adapter finder, which is given the shared
      // analytics.
      this.providePassportAdapterProvider = DoubleCheck.provider(PassportAdapterModule_Companion_ProvidePassportAdapterFactory.create(adapterFinderImplProvider));
      this.providePassportCredentialsProvider = PassportAdapterModule_Companion_ProvidePassportCredentialsFactory.create(environmentProvider);
      // Memoized, so getAuthInitializer hands out one initializer built from analytics, auth
      // repository, context, environment, Passport adapter and credentials, and payer.
      this.transportBannerAuthInitializerProvider = DoubleCheck.provider(TransportBannerAuthInitializer_Factory.create(providesAnalyticsProvider, authRepositoryImplProvider, contextProvider, environmentProvider, providePassportAdapterProvider, providePassportCredentialsProvider, payerProvider));
    }

    private void initialize2(DivKitAdapterModule divKitAdapterModule,
        TransportBannerDivKitModule transportBannerDivKitModule,
        PaymentKitSharedComponent sharedComponent, TransportBannerActionDelegate actionDelegate,
        AdditionalSettings settings, PaymentKitApiInstanceId apiInstanceId, Context context,
        CoroutineDispatcher dispatcher, DefaultEnvironment environment, Merchant merchant,
        PassportUidProvider passportUidProvider, Payer payer, Region region, Scenario scenario,
        PaymentKitSessionId sessionId) {
      // Wraps the caller's action delegate so the banner action handler can receive it through a
      // provider.
      this.actionDelegateProvider = InstanceFactory.create(actionDelegate);
      this.transportBannerActionHandlerProvider = TransportBannerActionHandler_Factory.create(actionDelegateProvider);
      this.sendDivKitAnalyticsActionHandlerProvider = SendDivKitAnalyticsActionHandler_Factory.create(providesAnalyticsProvider);
      // Must follow the two handler providers above, because the map stores their current field
      // values and would otherwise hold nulls.
      this.providesActionHandlersMapProvider = actionHandlersMapFactory(divKitAdapterModule, transportBannerDivKitModule, sharedComponent, actionDelegate, settings, apiInstanceId, context, dispatcher, environment, merchant, passportUidProvider, payer, region, scenario, sessionId);
      // One metrics aggregator per component. Each NetworkTimingTracker created from the next
      // provider reports into this same aggregator.
      this.performanceMetricsAggregatorProvider = DoubleCheck.provider(PerformanceMetricsAggregator_Factory.create(providesAnalyticsProvider));
      this.networkTimingTrackerProvider = NetworkTimingTracker_Factory.create(performanceMetricsAggregatorProvider);
      this.walletUrlProviderImplProvider = WalletUrlProviderImpl_Factory.create(customBackendUrlProvider, environmentProvider);
      // The interceptor gets the custom backend, frontback and wallet URL providers, all of which
      // rely on fields set in initialize.
      this.overrideTovarischUrlInterceptorProvider = OverrideTovarischUrlInterceptor_Factory.create(customBackendUrlProvider, frontbackUrlProviderImplProvider, walletUrlProviderImplProvider);
      // One token generator per component. It uses the same auth repository and Passport adapter
      // as the auth initializer.
      this.passportAuthTokenGeneratorImplProvider = DoubleCheck.provider(PassportAuthTokenGeneratorImpl_Factory.create(providesAnalyticsProvider, authRepositoryImplProvider, contextProvider, environmentProvider, providePassportAdapterProvider, providePassportCredentialsProvider));
      this.authTokenProviderImplProvider = AuthTokenProviderImpl_Factory.create(authRepositoryImplProvider);
      this.passportRequestAuthUpdaterImplProvider = DoubleCheck.provider(PassportRequestAuthUpdaterImpl_Factory.create(authTokenProviderImplProvider));
      // Memoized so the retry handler set below and setOfNetworkRetryHandler share one instance.
      // It depends on the token generator and request auth updater created just above.
      this.frontback403Status1004RetryHandlerProvider = DoubleCheck.provider(Frontback403Status1004RetryHandler_Factory.create(frontbackUrlProviderImplProvider, providesAnalyticsProvider, authRepositoryImplProvider, passportAuthTokenGeneratorImplProvider, passportRequestAuthUpdaterImplProvider));
      // Built after the retry handler field is set, since the set factory captures that provider
      // when built.
      this.setOfNetworkRetryHandlerProvider = setOfNetworkRetryHandlerFactory(divKitAdapterModule, transportBannerDivKitModule, sharedComponent, actionDelegate, settings, apiInstanceId, context, dispatcher, environment, merchant, passportUidProvider, payer, region, scenario, sessionId);
      this.retryInterceptorProvider = RetryInterceptor_Factory.create(providesAnalyticsProvider, setOfNetworkRetryHandlerProvider);
      // The empty SetFactory fills the first argument with no values, matching
      // Collections.emptySet() in okHttpClientBuilder. This builder provider feeds only the DivKit
      // dependencies.
      this.provideOkHttpClientBuilderProvider = NetworkModule_Companion_ProvideOkHttpClientBuilder$impl_releaseFactory.create(SetFactory.empty(), networkTimingTrackerProvider, providesTracerProvider, overrideTovarischUrlInterceptorProvider, retryInterceptorProvider);
      this.bduiThemeProviderImplProvider = BduiThemeProviderImpl_Factory.create(settingsProvider, contextProvider);
      // DivKit dependencies are created once and capture the action handler map, the OkHttp
      // builder provider and the theme provider. Later controllers all receive this same object.
      this.provideDivKitDependenciesProvider = DoubleCheck.provider(TransportBannerDivKitModule_ProvideDivKitDependenciesFactory.create(transportBannerDivKitModule, contextProvider, providesActionHandlersMapProvider, provideOkHttpClientBuilderProvider, bduiThemeProviderImplProvider));
      this.provideDivKitAdapterProvider = DoubleCheck.provider(TransportBannerDivKitModule_ProvideDivKitAdapterFactory.create(transportBannerDivKitModule));
      // The version provider is memoized and later read by every TransportBannerNetworkDataSource
      // built for banner requests.
      this.provideDivKitVersionProvider = DoubleCheck.provider(DivKitAdapterModule_ProvideDivKitVersionProviderFactory.create(divKitAdapterModule));
      this.gaidProviderProvider = GaidProvider_Factory.create(contextProvider);
      this.metricaDeviceIdProviderProvider = MetricaDeviceIdProvider_Factory.create(contextProvider);
      this.metricaUuidProviderProvider = MetricaUuidProvider_Factory.create(contextProvider);
      // Combines advertising id, device id and UUID providers, each built anew from context when
      // the combined provider is asked.
      this.identifiersProviderImplProvider = IdentifiersProviderImpl_Factory.create(gaidProviderProvider, metricaDeviceIdProviderProvider, metricaUuidProviderProvider);
      // Memoized, so the identifier provider is created once and shared by request headers.
      this.identifiersProvider = DoubleCheck.provider(identifiersProviderImplProvider);
      this.routerProvider = DoubleCheck.provider(CoreNavigationModule_Companion_ProvideRouterImplFactory.create());
    }

    /**
     * Each call assembles a new executor, including a new OkHttpClient, auth token provider,
     * header provider and user agent provider.
     */
    RequestExecutor requestExecutor() {
      return new RequestExecutor(authTokenProviderImpl(), baseHeadersProviderImpl(), okHttpClient(), userAgentProviderImpl());
    }

    /**
     * A new interceptor per call, sharing the component's Analytics and receiving a freshly built
     * handler set.
     */
    RetryInterceptor retryInterceptor() {
      return new RetryInterceptor((Analytics) providesAnalyticsProvider.get(), setOfNetworkRetryHandler());
    }

    /**
     * Size hint 2 matches the two adds. The frontback handler is the shared memoized one, and a
     * new DefaultNetworkRetryHandlerImpl is created on each call.
     */
    Set<NetworkRetryHandler> setOfNetworkRetryHandler() {
      return SetBuilder.<NetworkRetryHandler>newSetBuilder(2).add((NetworkRetryHandler) frontback403Status1004RetryHandlerProvider.get()).add(new DefaultNetworkRetryHandlerImpl()).build();
    }

    /**
     * The parameters are not read. The set is built from the retry handler field, which must
     * already be assigned when initialize2 calls this.
     */
    SetFactory setOfNetworkRetryHandlerFactory(DivKitAdapterModule divKitAdapterModule,
        TransportBannerDivKitModule transportBannerDivKitModule,
        PaymentKitSharedComponent sharedComponent, TransportBannerActionDelegate actionDelegate,
        AdditionalSettings settings, PaymentKitApiInstanceId apiInstanceId, Context context,
        CoroutineDispatcher dispatcher, DefaultEnvironment environment, Merchant merchant,
        PassportUidProvider passportUidProvider, Payer payer, Region region, Scenario scenario,
        PaymentKitSessionId sessionId) {
      // builder(2, 0) reserves room for two single-value providers and no collection providers,
      // matching the two addProvider calls.
      SetFactory.Builder builder = SetFactory.builder(2, 0);
      builder.addProvider(frontback403Status1004RetryHandlerProvider);
      builder.addProvider(DefaultNetworkRetryHandlerImpl_Factory.create());
      return builder.build();
    }

    /**
     * Goes straight to the module's static method with the stored context, with no provider
     * involved.
     */
    SharedPreferences sharedPreferences() {
      return CoreSharedPrefsModule_ProvideSharedPreferences$impl_releaseFactory.provideSharedPreferences(context);
    }

    /**
     * Gets its own repository from transportBannerRepositoryImpl, separate from the one passed to
     * the controller beside it.
     */
    TransportBannerJsonLoader transportBannerJsonLoader() {
      return new TransportBannerJsonLoader(transportBannerRepositoryImpl());
    }

    /**
     * The local source is backed by the SharedPreferences obtained for this call.
     */
    TransportBannerLocalDataSource transportBannerLocalDataSource() {
      return new TransportBannerLocalDataSource(sharedPreferences());
    }

    /**
     * Pairs the shared DivKit version provider with a new requester and thus a new network chain.
     */
    TransportBannerNetworkDataSource transportBannerNetworkDataSource() {
      return new TransportBannerNetworkDataSource((DivKitVersionProvider) provideDivKitVersionProvider.get(), getTransportBannerRequester());
    }

    /**
     * Combines local and network sources with the reloader taken from the shared component.
     * checkNotNullFromComponent throws NullPointerException if that component returns null.
     */
    TransportBannerRepositoryImpl transportBannerRepositoryImpl() {
      return new TransportBannerRepositoryImpl(transportBannerLocalDataSource(), transportBannerNetworkDataSource(), (TransportBannerReloader) Preconditions.checkNotNullFromComponent(sharedComponent.getTransportBannerReloader()));
    }

    UserAgentProviderImpl userAgentProviderImpl() {
      return new UserAgentProviderImpl(context);
    }

    /**
     * Builds its own CustomBackendUrlProvider, so it does not share one with the frontback URL
     * provider.
     */
    WalletUrlProviderImpl walletUrlProviderImpl() {
      return new WalletUrlProviderImpl(customBackendUrlProvider(), environment);
    }

    /**
     * New token provider per call over the shared auth repository, so all token providers see the
     * same stored credentials.
     */
    AuthTokenProviderImpl authTokenProviderImpl() {
      return new AuthTokenProviderImpl((AuthRepository) authRepositoryImplProvider.get());
    }

    /**
     * Headers draw on settings, theme, the shared config memory, the shared identifiers, merchant,
     * payer and session id.
     */
    BaseHeadersProviderImpl baseHeadersProviderImpl() {
      return new BaseHeadersProviderImpl(context, settings, bduiThemeProviderImpl(), (ConfigMemoryDataSource) providesMemoryDataSourceProvider.get(), (IdentifiersProvider) identifiersProvider.get(), merchant, payer, sessionId);
    }

    BduiThemeProviderImpl bduiThemeProviderImpl() {
      return new BduiThemeProviderImpl(settings, context);
    }

    CustomBackendUrlProvider customBackendUrlProvider() {
      return new CustomBackendUrlProvider(new CustomBackendUrlConfigProviderImpl(), sharedPreferences());
    }

    /**
     * Each call builds new URL, executor, service token and custom backend objects. Only Analytics
     * is shared.
     */
    FrontbackNetworkApiImpl frontbackNetworkApiImpl() {
      return new FrontbackNetworkApiImpl(frontbackUrlProviderImpl(), requestExecutor(), (Analytics) providesAnalyticsProvider.get(), payEnvironment(), frontbackServiceTokenProviderImpl(), customBackendUrlProvider());
    }

    FrontbackServiceTokenProviderImpl frontbackServiceTokenProviderImpl() {
      return new FrontbackServiceTokenProviderImpl(merchant);
    }

    FrontbackUrlProviderImpl frontbackUrlProviderImpl() {
      // Mirrors frontbackUrlProviderImplProvider but builds directly, with a fresh
      // CustomBackendUrlProvider and PayEnvironment.
      return new FrontbackUrlProviderImpl(customBackendUrlProvider(), payEnvironment());
    }

    GetTransportBannerRequester getTransportBannerRequester() {
      return new GetTransportBannerRequester(frontbackNetworkApiImpl());
    }

    /**
     * The parameters are not read; the map is built from the two handler fields assigned just
     * before this call.
     */
    MapFactory actionHandlersMapFactory(DivKitAdapterModule divKitAdapterModule,
        TransportBannerDivKitModule transportBannerDivKitModule,
        PaymentKitSharedComponent sharedComponent, TransportBannerActionDelegate actionDelegate,
        AdditionalSettings settings, PaymentKitApiInstanceId apiInstanceId, Context context,
        CoroutineDispatcher dispatcher, DefaultEnvironment environment, Merchant merchant,
        PassportUidProvider passportUidProvider, Payer payer, Region region, Scenario scenario,
        PaymentKitSessionId sessionId) {
      // Capacity 2 for the two DivKit action names below, each mapped to the provider of its
      // handler.
      MapFactory.Builder builder = MapFactory.builder(2);
      builder.put("present_transport_scenario", transportBannerActionHandlerProvider);
      builder.put("analytics", sendDivKitAnalyticsActionHandlerProvider);
      return builder.build();
    }

    @Override
    public TransportBannerController getController() {
      // Creates a new controller on each call. DivKit dependencies, Analytics and the DivKit
      // adapter are shared, while transportBannerRepositoryImpl runs twice here (once inside the
      // loader), so the loader and controller hold distinct repository objects.
      return new TransportBannerController((DivKitDependencies) provideDivKitDependenciesProvider.get(), (Analytics) providesAnalyticsProvider.get(), dispatcher, (DivKitAdapter) provideDivKitAdapterProvider.get(), transportBannerJsonLoader(), transportBannerRepositoryImpl(), scenario);
    }

    NetworkTimingTracker networkTimingTracker() {
      return new NetworkTimingTracker((CoreNetworkEventsListener) performanceMetricsAggregatorProvider.get());
    }

    /**
     * Builds a client from a new builder assembled by okHttpClientBuilder on each call.
     */
    OkHttpClient okHttpClient() {
      return NetworkModule_Companion_ProvideOkHttpClient$impl_releaseFactory.provideOkHttpClient(okHttpClientBuilder());
    }

    @Override
    public TransportBannerAuthInitializer getAuthInitializer() {
      // Always the same initializer for this component, created on the first call through
      // DoubleCheck.
      return (TransportBannerAuthInitializer) transportBannerAuthInitializerProvider.get();
    }

    OkHttpClient.Builder okHttpClientBuilder() {
      // Optional.of requires a non-null tracer, so a null from the tracer provider would throw
      // NullPointerException here. The interceptors and timing tracker are built fresh on each
      // call.
      return NetworkModule_Companion_ProvideOkHttpClientBuilder$impl_releaseFactory.provideOkHttpClientBuilder(Collections.emptySet(), networkTimingTracker(), Optional.of((OpenTelemetryTracer) provideOpenTelemetryTracerProvider.get()), overrideTovarischUrlInterceptor(), retryInterceptor());
    }

    OverrideTovarischUrlInterceptor overrideTovarischUrlInterceptor() {
      // All three URL providers are built new for this interceptor, as in walletUrlProviderImpl
      // and frontbackUrlProviderImpl.
      return new OverrideTovarischUrlInterceptor(customBackendUrlProvider(), frontbackUrlProviderImpl(), walletUrlProviderImpl());
    }

    PayEnvironment payEnvironment() {
      // Maps the caller's DefaultEnvironment to a PayEnvironment on each call.
      return CoreNetworkModule_Companion_ProvidePayEnvironmentFactory.providePayEnvironment(environment);
    }
  }

  // Wraps every value of the delegate provider in a present Optional.
  private static final class PresentJdkOptionalInstanceProvider<T> implements Provider<Optional<T>> {
    /**
     * The wrapped provider, checked non-null in the constructor.
     */
    private final Provider<T> delegate;

    private PresentJdkOptionalInstanceProvider(Provider<T> delegate) {
      this.delegate = Preconditions.checkNotNull(delegate);
    }

    /**
     * Entry point used by the component; it only forwards to create.
     */
    static <T> Provider<Optional<T>> of(Provider<T> delegate) {
      return create(delegate);
    }

    private static <T> Provider<Optional<T>> create(Provider<T> delegate) {
      return new PresentJdkOptionalInstanceProvider<>(delegate);
    }

    @Override
    public Optional<T> get() {
      // Calls the delegate on every get, so whether the same value comes back depends on the
      // delegate. Optional.of throws NullPointerException if the delegate returns null.
      return Optional.of(delegate.get());
    }
  }
}
