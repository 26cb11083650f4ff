/*
 * Builds and holds the object graph behind PaymentKitComponent using Dagger's runtime helpers. The
 * factory checks the session inputs and hands them to the component, which wires them into
 * provider chains for analytics, auth, networking, config, card binding, NFC, Google Pay and the
 * BDUI, error and splash features. Providers wrapped in DoubleCheck create their object once per
 * component on first get and then share it, so every consumer sees the same analytics, auth
 * repository, router, performance aggregator and config repository. Other objects, including the
 * OkHttp clients and request executors built by the direct methods, are rebuilt on each call. The
 * constructor must run the three initialize methods in order, because later factories capture
 * provider fields set by earlier ones.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit;

import android.content.Context;
import android.content.SharedPreferences;


import com.yandex.finsdtechsdk.adapters.passport.sdk.api.PassportAdapter;
import com.yandex.finsdtechsdk.adapters.passport.sdk.api.uid.PassportUidProvider;
import com.yandex.fintechsdk.adapters.divkit.sdk.api.version.DivKitVersionProvider;
import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter;
import com.yandex.fintechsdk.adapters.plus.sdk.api.PlusAdapter;
import com.yandex.fintechsdk.adapters.yb.sdk.api.YbAdapter;
import com.yandex.fintechsdk.core.analytics.api.Analytics;
import com.yandex.fintechsdk.core.analytics.api.identifiers.IdentifiersProvider;
import com.yandex.fintechsdk.core.analytics.impl.internal.AnalyticsImpl_Factory;
import com.yandex.fintechsdk.core.analytics.impl.internal.identifiers.IdentifiersProviderImpl_Factory;
import com.yandex.fintechsdk.core.analytics.impl.internal.identifiers.gaid.GaidProvider_Factory;
import com.yandex.fintechsdk.core.analytics.impl.internal.identifiers.metrica.MetricaDeviceIdProvider_Factory;
import com.yandex.fintechsdk.core.analytics.impl.internal.identifiers.metrica.MetricaUuidProvider_Factory;
import com.yandex.fintechsdk.core.bdui.api.error.ErrorViewFactory;
import com.yandex.fintechsdk.core.bdui.api.error.IsEngineErrorViewEnabled;
import com.yandex.fintechsdk.core.bdui.api.fontscale.FontScaleOverride;
import com.yandex.fintechsdk.core.bdui.api.network.BduiExtraHeadersProvider;
import com.yandex.fintechsdk.core.bdui.api.network.BduiExtraQueriesProvider;
import com.yandex.fintechsdk.core.bdui.api.performance.FirstInteractionEventsListener;
import com.yandex.fintechsdk.core.bdui.api.performance.NetworkEventsListener;
import com.yandex.fintechsdk.core.bdui.api.performance.RenderingEventsListener;
import com.yandex.fintechsdk.core.bdui.api.performance.SdkLoadingFinishedListener;
import com.yandex.fintechsdk.core.bdui.api.query.BduiDocumentQuery;
import com.yandex.fintechsdk.core.bdui.api.spinner.IsSpinnerPreviewEnabled;
import com.yandex.fintechsdk.core.bdui.api.theme.BduiThemeProvider;
import com.yandex.fintechsdk.core.googlepay.api.GooglePayController;
import com.yandex.fintechsdk.core.googlepay.impl.internal.GooglePayControllerImpl_Factory;
import com.yandex.fintechsdk.core.navigation.api.Router;
import com.yandex.fintechsdk.core.navigation.impl.api.router.RouterImpl;
import com.yandex.fintechsdk.core.network.api.auth.AuthTokenProvider;
import com.yandex.fintechsdk.core.network.api.network.DefaultNetworkApi;
import com.yandex.fintechsdk.core.network.api.retry.NetworkRetryHandler;
import com.yandex.fintechsdk.core.network.impl.api.di.NetworkModule_Companion_ProvideDefaultNetworkApi$impl_releaseFactory;
import com.yandex.fintechsdk.core.network.impl.api.di.NetworkModule_Companion_ProvideOkHttpClient$impl_releaseFactory;
import com.yandex.fintechsdk.core.network.impl.api.di.NetworkModule_Companion_ProvideOkHttpClientBuilder$impl_releaseFactory;
import com.yandex.fintechsdk.core.network.impl.api.performance.CoreNetworkEventsListener;
import com.yandex.fintechsdk.core.network.impl.internal.executor.RequestExecutor;
import com.yandex.fintechsdk.core.network.impl.internal.executor.RequestExecutor_Factory;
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
import com.yandex.fintechsdk.core.network.impl.internal.network.diehard.DiehardNetworkApiImpl_Factory;
import com.yandex.fintechsdk.core.network.impl.internal.network.frontback.FrontbackNetworkApiImpl;
import com.yandex.fintechsdk.core.network.impl.internal.network.frontback.FrontbackNetworkApiImpl_Factory;
import com.yandex.fintechsdk.core.network.impl.internal.performance.NetworkTimingTracker;
import com.yandex.fintechsdk.core.network.impl.internal.performance.NetworkTimingTracker_Factory;
import com.yandex.fintechsdk.core.network.impl.internal.retry.DefaultNetworkRetryHandlerImpl;
import com.yandex.fintechsdk.core.network.impl.internal.retry.DefaultNetworkRetryHandlerImpl_Factory;
import com.yandex.fintechsdk.core.nfc.api.controller.NfcController;
import com.yandex.fintechsdk.core.nfc.impl.internal.NfcControllerImpl_Factory;
import com.yandex.fintechsdk.core.security.api.devicechallenge.DeviceChallengeFlagsProvider;
import com.yandex.fintechsdk.core.security.api.devicechallenge.UserUidProvider;
import com.yandex.fintechsdk.core.sharedprefs.impl.CoreSharedPrefsModule_ProvideSharedPreferences$impl_releaseFactory;
import com.yandex.fintechsdk.core.telemetry.api.OpenTelemetryTracer;
import com.yandex.fintechsdk.core.ui.impl.api.activity.InsetsConfigHolder;
import com.yandex.fintechsdk.core.ui.impl.api.shimmers.ShimmersLayoutProvider;
import com.yandex.fintechsdk.core.utils.api.useragent.UserAgentProvider;
import com.yandex.fintechsdk.core.utils.impl.internal.adapter.AdapterFinderImpl_Factory;
import com.yandex.fintechsdk.core.utils.impl.internal.useragent.UserAgentProviderImpl;
import com.yandex.fintechsdk.core.utils.impl.internal.useragent.UserAgentProviderImpl_Factory;
import com.yandex.fintechsdk.data.auth.api.AuthRepository;
import com.yandex.fintechsdk.data.auth.impl.internal.auth.AuthRepositoryImpl_Factory;
import com.yandex.fintechsdk.data.config.api.ConfigMemoryDataSource;
import com.yandex.fintechsdk.data.config.api.ConfigRepository;
import com.yandex.fintechsdk.data.config.impl.internal.ConfigRepositoryImpl_Factory;
import com.yandex.fintechsdk.data.config.impl.internal.datasources.memory.ConfigMemoryDataSourceImpl_Factory;
import com.yandex.fintechsdk.data.config.impl.internal.datasources.network.ConfigNetworkDataSource_Factory;
import com.yandex.fintechsdk.data.config.impl.internal.datasources.network.requesters.payment.applink.GetApplinkPaymentConfigRequester_Factory;
import com.yandex.fintechsdk.data.config.impl.internal.datasources.network.requesters.payment.paymentkit.GetPaymentKitConfigRequester_Factory;
import com.yandex.fintechsdk.data.config.impl.internal.datasources.network.requesters.redirect.GetRedirectionConfigRequester_Factory;
import com.yandex.fintechsdk.data.payment.method.api.CardBindingRepository;
import com.yandex.fintechsdk.data.payment.method.impl.internal.card.CardBindingRepositoryImpl_Factory;
import com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.memory.CardBindingMemoryDataSource_Factory;
import com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.CardBindingNetworkDataSource_Factory;
import com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.requesters.bininfo.BinInfoRequester_Factory;
import com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.requesters.init.InitVerificationRequester_Factory;
import com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.requesters.tokenize.TokenizeRequester_Factory;
import com.yandex.fintechsdk.data.transport.banner.api.TransportBannerReloader;
import com.yandex.fintechsdk.data.transport.banner.api.TransportBannerRepository;
import com.yandex.fintechsdk.data.transport.banner.impl.internal.TransportBannerRepositoryImpl;
import com.yandex.fintechsdk.data.transport.banner.impl.internal.datasources.local.TransportBannerLocalDataSource;
import com.yandex.fintechsdk.data.transport.banner.impl.internal.datasources.network.TransportBannerNetworkDataSource;
import com.yandex.fintechsdk.data.transport.banner.impl.internal.datasources.network.requesters.GetTransportBannerRequester;
import com.yandex.fintechsdk.entities.auth.PassportCredentials;
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment;
import com.yandex.fintechsdk.entities.environment.PayEnvironment;
import com.yandex.fintechsdk.entities.region.Region;
import com.yandex.fintechsdk.features.bdui.api.dependencies.BduiHostUrlProvider;
import com.yandex.fintechsdk.features.bdui.api.dependencies.devicechallenge.DeviceChallengeSignatureProvider;
import com.yandex.fintechsdk.features.bdui.api.dependencies.devicechallenge.DevicePubkeyProvider;
import com.yandex.fintechsdk.features.bdui.api.dependencies.googlepay.GooglePayDependenciesProvider;
import com.yandex.fintechsdk.features.bdui.api.dependencies.navigation.BduiNavigator;
import com.yandex.fintechsdk.features.bdui.api.dependencies.navigation.action.BduiActionsDelegate;
import com.yandex.fintechsdk.features.bdui.api.dependencies.nfc.NfcControllerProvider;
import com.yandex.fintechsdk.features.bdui.api.di.BduiModule;
import com.yandex.fintechsdk.features.bdui.api.di.BduiModule_ProvideFeatureGraphProviderFactory;
import com.yandex.fintechsdk.features.error.api.dependencies.layout.ErrorLayoutOptions;
import com.yandex.fintechsdk.features.error.api.dependencies.navigation.ErrorNavigator;
import com.yandex.fintechsdk.features.error.api.di.ErrorModule;
import com.yandex.fintechsdk.features.error.api.di.ErrorModule_ProvideFeatureGraphProviderFactory;
import com.yandex.fintechsdk.features.splash.api.dependencies.auth.SplashAuthOptionsProvider;
import com.yandex.fintechsdk.features.splash.api.dependencies.data.SplashDataPreloader;
import com.yandex.fintechsdk.features.splash.api.dependencies.navigation.SplashNavigator;
import com.yandex.fintechsdk.features.splash.api.di.SplashModule;
import com.yandex.fintechsdk.features.splash.api.di.SplashModule_ProvideFeatureGraphProviderFactory;
import com.yandex.fintechsdk.flows.payment.kit.api.model.AdditionalSettings;
import com.yandex.fintechsdk.flows.payment.kit.api.model.Merchant;
import com.yandex.fintechsdk.flows.payment.kit.api.model.Payer;
import com.yandex.fintechsdk.flows.payment.kit.internal.activity.PaymentKitViewModel;
import com.yandex.fintechsdk.flows.payment.kit.internal.activity.finish.PaymentKitActivityFinisher;
import com.yandex.fintechsdk.flows.payment.kit.internal.activity.finish.PaymentKitActivityFinisher_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.PaymentKitSharedComponent;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.adapters.divkit.DivKitAdapterModule;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.adapters.divkit.DivKitAdapterModule_ProvideDivKitVersionProviderFactory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.core.analytics.performance.PerformanceMetricsAggregator;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.core.analytics.performance.PerformanceMetricsAggregator_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.core.analytics.performance.PerformanceMetricsModule;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.core.network.host.CustomBackendUrlConfigProviderImpl;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.core.network.host.CustomBackendUrlConfigProviderImpl_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.data.auth.AuthOptionsProviderImpl_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.adapters.flex.FlexAdapterModule_Companion_ProvideFlexAdapterFactory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.adapters.passport.PassportAdapterModule_Companion_ProvidePassportAdapterFactory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.adapters.passport.PassportAdapterModule_Companion_ProvidePassportCredentialsFactory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.adapters.plus.PlusAdapterModule_Companion_ProvidePlusAdapterFactory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.adapters.yb.YbAdapterModule_Companion_ProvideYbAdapterFactory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.analytics.appmetrica.AppMetricaApiKeyProviderImpl_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.analytics.errorbooster.ErrorBoosterProjectNameProviderImpl_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.analytics.event.BaseEventParamsProviderImpl_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.analytics.rum.RumConfigurationProviderImpl_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.navigation.CoreNavigationModule_Companion_ProvideRouterImplFactory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.network.CoreNetworkModule_Companion_ProvideBduiHostUrlProviderFactory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.network.CoreNetworkModule_Companion_ProvidePayEnvironmentFactory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.network.auth.AuthTokenProviderImpl;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.network.auth.AuthTokenProviderImpl_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.network.auth.PassportAuthTokenGeneratorImpl_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.network.auth.PassportRequestAuthUpdaterImpl_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.network.frontback.FrontbackServiceTokenProviderImpl;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.network.frontback.FrontbackServiceTokenProviderImpl_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.network.headers.BaseHeadersProviderImpl;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.network.headers.BaseHeadersProviderImpl_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.nfc.callback.NfcControllerCallbackImpl_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.opentelemetry.CoreOpenTelemetryModule_Companion_ProvideOpenTelemetryCoroutineScopeFactory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.opentelemetry.CoreOpenTelemetryModule_Companion_ProvideOpenTelemetryTracerFactory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.security.devicechallenge.DeviceChallengeFlagsProviderImpl_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.security.devicechallenge.UserUidProviderImpl_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.data.FlowDataModules_Companion_ProvideBaseDebugLoggerFactory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui.BduiFeatureModule;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui.BduiFeatureModule_Companion_ProvideDeeplinkFlowEventEmitterFactory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui.BduiFeatureModule_Companion_ProvideDeviceChallengeSignatureProviderFactory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui.BduiFeatureModule_Companion_ProvideDevicePubkeyProviderFactory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui.BduiFeatureModule_Companion_ProvideFontScaleOverrideFactory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui.BduiFeatureModule_Companion_ProvideInitialDocumentQueryFactory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui.BduiFeatureModule_Companion_ProvideIsEngineErrorViewEnabledFactory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui.BduiFeatureModule_Companion_ProvideIsSpinnerPreviewEnabledFactory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui.action.BduiActionsDelegateImpl;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui.action.GooglePayDependenciesProviderImpl;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui.action.NfcControllerProviderImpl;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui.data.BduiExtraHeadersProviderImpl;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui.data.BduiExtraQueriesProviderImpl;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui.navigation.BduiNavigatorImpl;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui.theme.BduiThemeProviderImpl;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui.theme.BduiThemeProviderImpl_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.error.layout.ErrorLayoutOptionsImpl;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.error.navigation.ErrorNavigatorImpl;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.splash.data.SplashDataPreloaderImpl;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.splash.logic.SplashAuthOptionsProviderImpl;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.splash.navigation.SplashNavigatorImpl;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.splash.ui.ShimmersLayoutProviderImpl;
import com.yandex.fintechsdk.flows.payment.kit.internal.model.Scenario;
import com.yandex.fintechsdk.flows.payment.kit.internal.model.identifiers.PaymentKitApiInstanceId;
import com.yandex.fintechsdk.flows.payment.kit.internal.model.identifiers.PaymentKitSessionId;
import com.yandex.fintechsdk.flows.payment.kit.internal.retry.Frontback403Status1004RetryHandler_Factory;
import com.yandex.fintechsdk.security.impl.internal.devicechallenge.DeviceChallengeHelperImpl;
import com.yandex.fintechsdk.security.impl.internal.token.SecureTokenStorageImpl_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SetBuilder;
import dagger.internal.SetFactory;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;

import okhttp3.OkHttpClient;

public abstract class DaggerPaymentKitComponent {
  /**
   * Each call returns a new, stateless factory, so separate create calls produce independent
   * components that share no scoped objects.
   */
  public static PaymentKitComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Only validates arguments and allocates the component; all wiring happens in the
   * PaymentKitComponentImpl constructor.
   */
  private static final class Factory implements PaymentKitComponent.Factory {
    /**
     * Returns a component that keeps every argument for its whole life. Scoped objects built from
     * these arguments, such as analytics, see the values captured here and never any later ones.
     */
    @Override
    public PaymentKitComponent create(AdditionalSettings additionalSettings,
        PaymentKitApiInstanceId paymentKitApiInstanceId, Context applicationContext,
        CoroutineScope coroutineScope, Flow transportCardsExternalEventFlow,
        DefaultEnvironment environment, InsetsConfigHolder insetsConfigHolder, Merchant merchant,
        PassportUidProvider passportUidProvider, Payer payer, Region region, Scenario scenario,
        PaymentKitSessionId paymentKitSessionId, PaymentKitSharedComponent sharedComponent,
        MutableSharedFlow externalEventFlow) {
      // Each check throws NullPointerException on a null argument before any object is built.
      // passportUidProvider is the one argument left unchecked, so a null value is stored and
      // later returned as is by getPassportUidProvider.
      Preconditions.checkNotNull(additionalSettings);
      Preconditions.checkNotNull(paymentKitApiInstanceId);
      Preconditions.checkNotNull(applicationContext);
      Preconditions.checkNotNull(coroutineScope);
      Preconditions.checkNotNull(transportCardsExternalEventFlow);
      Preconditions.checkNotNull(environment);
      Preconditions.checkNotNull(insetsConfigHolder);
      Preconditions.checkNotNull(merchant);
      Preconditions.checkNotNull(payer);
      Preconditions.checkNotNull(region);
      Preconditions.checkNotNull(scenario);
      Preconditions.checkNotNull(paymentKitSessionId);
      Preconditions.checkNotNull(sharedComponent);
      Preconditions.checkNotNull(externalEventFlow);
      // The four feature and adapter modules are created fresh for each component.
      // transportCardsExternalEventFlow is passed in the externalEventFlowParam slot, and the
      // MutableSharedFlow externalEventFlow goes in the last slot as externalEventFlowParam2.
      return new PaymentKitComponentImpl(new DivKitAdapterModule(), new BduiModule(), new ErrorModule(), new SplashModule(), sharedComponent, additionalSettings, paymentKitApiInstanceId, applicationContext, coroutineScope, transportCardsExternalEventFlow, environment, insetsConfigHolder, merchant, passportUidProvider, payer, region, scenario, paymentKitSessionId, externalEventFlow);
    }
  }

  /**
   * Holds the raw inputs as final fields for the direct factory methods, and the Provider fields
   * for lazily built chains. Scoped objects live inside their DoubleCheck provider, so they last
   * exactly as long as this component instance.
   */
  private static final class PaymentKitComponentImpl implements PaymentKitComponent {
    /**
     * Read by the direct methods that rebuild objects per call, such as sharedPreferences,
     * userAgentProviderImpl and bduiThemeProviderImpl.
     */
    private final Context applicationContext;

    private final CoroutineScope coroutineScope;

    private final PaymentKitApiInstanceId paymentKitApiInstanceId;

    private final Scenario scenario;

    private final MutableSharedFlow externalEventFlow;

    private final AdditionalSettings additionalSettings;

    private final Merchant merchant;

    private final Payer payer;

    private final PaymentKitSessionId paymentKitSessionId;

    /**
     * Used directly by payEnvironment, walletUrlProviderImpl and getPassportCredentials, and
     * returned unchanged by both getEnvironment and environment.
     */
    private final DefaultEnvironment environment;

    private final InsetsConfigHolder insetsConfigHolder;

    private final Region region;

    /**
     * Consulted only in transportBannerRepositoryImpl, to obtain the transport banner reloader.
     */
    private final PaymentKitSharedComponent sharedComponent;

    /**
     * Kept only so getPassportUidProvider can return it; no provider in the graph depends on it.
     */
    private final PassportUidProvider passportUidProvider;

    /**
     * Kept together with errorModule and splashModule so getEnabledFeatures can ask each module
     * for its feature graph provider on every call.
     */
    private final BduiModule bduiModule;

    private final Flow externalEventFlow2;

    private final ErrorModule errorModule;

    private final SplashModule splashModule;

    private final PaymentKitComponentImpl paymentKitComponentImpl = this;

    /**
     * The Provider fields are non-final and package-private. They start as null and are filled by
     * the initialize methods, so any factory created before a field is assigned would capture
     * null.
     */
    Provider applicationContextProvider;

    Provider environmentProvider;

    Provider paymentKitApiInstanceIdProvider;

    /**
     * Wraps a single ConfigMemoryDataSource shared by the base event params, the base headers and
     * the config repository.
     */
    Provider configMemoryDataSourceProvider;

    Provider merchantProvider;

    Provider payerProvider;

    Provider scenarioProvider;

    Provider paymentKitSessionIdProvider;

    Provider baseEventParamsProviderImplProvider;

    Provider additionalSettingsProvider;

    Provider provideSharedPreferencesProvider;

    Provider customBackendUrlProviderProvider;

    Provider providePayEnvironmentProvider;

    Provider frontbackUrlProviderImplProvider;

    Provider provideOpenTelemetryTracerProvider;

    Provider optionalOfOpenTelemetryTracerProvider;

    Provider analyticsImplProvider;

    /**
     * analyticsImplProvider builds a new AnalyticsImpl on each get; this DoubleCheck wrapper calls
     * it once and returns that instance every time, and it is the provider that every other
     * consumer uses.
     */
    Provider analyticsProvider;

    Provider authOptionsProviderImplProvider;

    Provider secureTokenStorageImplProvider;

    Provider authRepositoryImplProvider;

    Provider paymentKitActivityFinisherProvider;

    Provider gaidProvider;

    Provider metricaDeviceIdProvider;

    Provider metricaUuidProvider;

    Provider identifiersProviderImplProvider;

    Provider identifiersProviderProvider;

    Provider provideRouterImplProvider;

    Provider authTokenProviderImplProvider;

    Provider bduiThemeProviderImplProvider;

    Provider baseHeadersProviderImplProvider;

    Provider performanceMetricsAggregatorProvider;

    Provider networkTimingTrackerProvider;

    Provider walletUrlProviderImplProvider;

    Provider overrideTovarischUrlInterceptorProvider;

    Provider adapterFinderImplProvider;

    Provider providePassportAdapterProvider;

    Provider providePassportCredentialsProvider;

    Provider passportAuthTokenGeneratorImplProvider;

    Provider passportRequestAuthUpdaterImplProvider;

    Provider frontback403Status1004RetryHandlerProvider;

    /**
     * A SetFactory that builds a new set on each get, containing the scoped
     * Frontback403Status1004RetryHandler and a fresh DefaultNetworkRetryHandlerImpl.
     */
    Provider setOfNetworkRetryHandlerProvider;

    Provider retryInterceptorProvider;

    Provider provideOkHttpClientBuilderProvider;

    Provider provideOkHttpClientProvider;

    Provider userAgentProviderImplProvider;

    Provider requestExecutorProvider;

    Provider diehardNetworkApiImplProvider;

    Provider binInfoRequesterProvider;

    Provider frontbackServiceTokenProviderImplProvider;

    Provider frontbackNetworkApiImplProvider;

    Provider initVerificationRequesterProvider;

    Provider tokenizeRequesterProvider;

    Provider cardBindingNetworkDataSourceProvider;

    Provider cardBindingRepositoryImplProvider;

    Provider cardBindingRepositoryProvider;

    Provider getApplinkPaymentConfigRequesterProvider;

    Provider getPaymentKitConfigRequesterProvider;

    Provider getRedirectionConfigRequesterProvider;

    Provider configNetworkDataSourceProvider;

    Provider configRepositoryProvider;

    Provider deviceChallengeFlagsProviderImplProvider;

    Provider userUidProviderImplProvider;

    Provider provideFlexAdapterProvider;

    Provider googlePayControllerImplProvider;

    Provider googlePayControllerProvider;

    Provider nfcControllerCallbackImplProvider;

    Provider nfcControllerImplProvider;

    Provider nfcControllerProvider;

    Provider providePlusAdapterProvider;

    Provider provideDivKitVersionProvider;

    Provider provideYbAdapterProvider;

    /**
     * Copies every input into its field before calling any initialize method. The direct methods
     * read these fields, and some factories wrap the inputs as instance providers.
     */
    PaymentKitComponentImpl(DivKitAdapterModule divKitAdapterModule,
        BduiModule bduiModuleParam, ErrorModule errorModuleParam, SplashModule splashModuleParam,
        PaymentKitSharedComponent sharedComponentParam, AdditionalSettings additionalSettingsParam,
        PaymentKitApiInstanceId paymentKitApiInstanceIdParam, Context applicationContextParam,
        CoroutineScope coroutineScopeParam, Flow externalEventFlowParam,
        DefaultEnvironment environmentParam, InsetsConfigHolder insetsConfigHolderParam,
        Merchant merchantParam, PassportUidProvider passportUidProviderParam, Payer payerParam,
        Region regionParam, Scenario scenarioParam, PaymentKitSessionId paymentKitSessionIdParam,
        MutableSharedFlow externalEventFlowParam2) {

      // Assigning fields first means the direct methods work right after construction. Reordering
      // them after the initialize calls would not change the provider graph, which receives the
      // parameters directly.
      this.applicationContext = applicationContextParam;
      this.coroutineScope = coroutineScopeParam;
      this.paymentKitApiInstanceId = paymentKitApiInstanceIdParam;
      this.scenario = scenarioParam;
      this.externalEventFlow2 = externalEventFlowParam;
      this.externalEventFlow = externalEventFlowParam2;
      this.additionalSettings = additionalSettingsParam;
      this.merchant = merchantParam;
      this.payer = payerParam;
      this.paymentKitSessionId = paymentKitSessionIdParam;
      this.environment = environmentParam;
      this.insetsConfigHolder = insetsConfigHolderParam;
      this.region = regionParam;
      this.sharedComponent = sharedComponentParam;
      this.passportUidProvider = passportUidProviderParam;
      this.bduiModule = bduiModuleParam;
      this.errorModule = errorModuleParam;
      this.splashModule = splashModuleParam;
      // The order initialize, initialize2, initialize3 is required. For example, initialize2
      // builds identifiersProviderImplProvider from gaidProvider, metricaDeviceIdProvider and
      // metricaUuidProvider, which only initialize sets; swapping the calls would pass null
      // providers into that factory.
      initialize(divKitAdapterModule, bduiModuleParam, errorModuleParam, splashModuleParam, sharedComponentParam, additionalSettingsParam, paymentKitApiInstanceIdParam, applicationContextParam, coroutineScopeParam, externalEventFlowParam, environmentParam, insetsConfigHolderParam, merchantParam, passportUidProviderParam, payerParam, regionParam, scenarioParam, paymentKitSessionIdParam, externalEventFlowParam2);
      initialize2(divKitAdapterModule, bduiModuleParam, errorModuleParam, splashModuleParam, sharedComponentParam, additionalSettingsParam, paymentKitApiInstanceIdParam, applicationContextParam, coroutineScopeParam, externalEventFlowParam, environmentParam, insetsConfigHolderParam, merchantParam, passportUidProviderParam, payerParam, regionParam, scenarioParam, paymentKitSessionIdParam, externalEventFlowParam2);
      initialize3(divKitAdapterModule, bduiModuleParam, errorModuleParam, splashModuleParam, sharedComponentParam, additionalSettingsParam, paymentKitApiInstanceIdParam, applicationContextParam, coroutineScopeParam, externalEventFlowParam, environmentParam, insetsConfigHolderParam, merchantParam, passportUidProviderParam, payerParam, regionParam, scenarioParam, paymentKitSessionIdParam, externalEventFlowParam2);
    }

    /**
     * Sets up the leaf providers: instance wrappers for the inputs, the config memory source, base
     * event params, shared preferences, URL providers, the telemetry tracer, analytics, auth and
     * the identifier sources used in initialize2.
     */
    private void initialize(final DivKitAdapterModule divKitAdapterModule,
        final BduiModule bduiModuleParam, final ErrorModule errorModuleParam,
        final SplashModule splashModuleParam,
        final PaymentKitSharedComponent sharedComponentParam,
        final AdditionalSettings additionalSettingsParam,
        final PaymentKitApiInstanceId paymentKitApiInstanceIdParam,
        final Context applicationContextParam, final CoroutineScope coroutineScopeParam,
        final Flow externalEventFlowParam, final DefaultEnvironment environmentParam,
        final InsetsConfigHolder insetsConfigHolderParam, final Merchant merchantParam,
        final PassportUidProvider passportUidProviderParam, final Payer payerParam,
        final Region regionParam, final Scenario scenarioParam,
        final PaymentKitSessionId paymentKitSessionIdParam,
        final MutableSharedFlow externalEventFlowParam2) {
      // InstanceFactory.create wraps an existing object and throws NullPointerException on null.
      // Every get returns the same input object that was passed in.
      this.applicationContextProvider = InstanceFactory.create(applicationContextParam);
      this.environmentProvider = InstanceFactory.create(environmentParam);
      this.paymentKitApiInstanceIdProvider = InstanceFactory.create(paymentKitApiInstanceIdParam);
      // Scoped, so the memory source created here is the only one for this component.
      this.configMemoryDataSourceProvider = DoubleCheck.provider(ConfigMemoryDataSourceImpl_Factory.create());
      this.merchantProvider = InstanceFactory.create(merchantParam);
      this.payerProvider = InstanceFactory.create(payerParam);
      this.scenarioProvider = InstanceFactory.create(scenarioParam);
      this.paymentKitSessionIdProvider = InstanceFactory.create(paymentKitSessionIdParam);
      // Scoped. It reads the config memory source and the session inputs, and it is created once
      // on the first analytics use.
      this.baseEventParamsProviderImplProvider = DoubleCheck.provider(BaseEventParamsProviderImpl_Factory.create(applicationContextProvider, paymentKitApiInstanceIdProvider, configMemoryDataSourceProvider, environmentProvider, merchantProvider, payerProvider, scenarioProvider, paymentKitSessionIdProvider));
      this.additionalSettingsProvider = InstanceFactory.create(additionalSettingsParam);
      // Unscoped: every dependent that is built asks the application context for preferences
      // again.
      this.provideSharedPreferencesProvider = CoreSharedPrefsModule_ProvideSharedPreferences$impl_releaseFactory.create(applicationContextProvider);
      // A new CustomBackendUrlConfigProviderImpl is created for each CustomBackendUrlProvider that
      // this provider yields.
      this.customBackendUrlProviderProvider = CustomBackendUrlProvider_Factory.create(CustomBackendUrlConfigProviderImpl_Factory.create(), provideSharedPreferencesProvider);
      this.providePayEnvironmentProvider = CoreNetworkModule_Companion_ProvidePayEnvironmentFactory.create(environmentProvider);
      this.frontbackUrlProviderImplProvider = FrontbackUrlProviderImpl_Factory.create(customBackendUrlProviderProvider, providePayEnvironmentProvider);
      // The tracer is scoped and depends on the frontback URL provider and on its own coroutine
      // scope factory, so it is created once on the first get and reused by analytics, the OkHttp
      // builder and the view model.
      this.provideOpenTelemetryTracerProvider = DoubleCheck.provider(CoreOpenTelemetryModule_Companion_ProvideOpenTelemetryTracerFactory.create(additionalSettingsProvider, applicationContextProvider, CoreOpenTelemetryModule_Companion_ProvideOpenTelemetryCoroutineScopeFactory.create(), frontbackUrlProviderImplProvider));
      // Presents the scoped tracer as an Optional for analytics and the OkHttp builder. It always
      // yields a present Optional, never an empty one.
      this.optionalOfOpenTelemetryTracerProvider = PresentJdkOptionalInstanceProvider.of(provideOpenTelemetryTracerProvider);
      // The raw Provider casts only adapt the generic factory types. Analytics depends on base
      // event params, which are scoped, and on the Optional tracer.
      this.analyticsImplProvider = AnalyticsImpl_Factory.create((Provider) RumConfigurationProviderImpl_Factory.create(), applicationContextProvider, environmentProvider, baseEventParamsProviderImplProvider, (Provider) AppMetricaApiKeyProviderImpl_Factory.create(), (Provider) ErrorBoosterProjectNameProviderImpl_Factory.create(), optionalOfOpenTelemetryTracerProvider);
      // Every consumer in this component reads analytics through this provider, so they all share
      // one Analytics instance.
      this.analyticsProvider = DoubleCheck.provider(analyticsImplProvider);
      this.authOptionsProviderImplProvider = DoubleCheck.provider(AuthOptionsProviderImpl_Factory.create());
      this.secureTokenStorageImplProvider = SecureTokenStorageImpl_Factory.create(applicationContextProvider, FlowDataModules_Companion_ProvideBaseDebugLoggerFactory.create());
      // Scoped. SecureTokenStorageImpl is unscoped but is built only once, when the scoped
      // repository itself is created.
      this.authRepositoryImplProvider = DoubleCheck.provider(AuthRepositoryImpl_Factory.create(authOptionsProviderImplProvider, secureTokenStorageImplProvider));
      this.paymentKitActivityFinisherProvider = DoubleCheck.provider(PaymentKitActivityFinisher_Factory.create());
      // These three identifier sources are unscoped. They are consumed only through the scoped
      // identifiers provider built in initialize2.
      this.gaidProvider = GaidProvider_Factory.create(applicationContextProvider);
      this.metricaDeviceIdProvider = MetricaDeviceIdProvider_Factory.create(applicationContextProvider);
      this.metricaUuidProvider = MetricaUuidProvider_Factory.create(applicationContextProvider);
    }

    /**
     * Continues the graph with identifiers, routing, auth tokens, headers, performance metrics,
     * URL interception, passport auth, retry handling, the OkHttp stack, the request executor and
     * the first requesters. It relies on fields set by initialize.
     */
    private void initialize2(final DivKitAdapterModule divKitAdapterModule,
        final BduiModule bduiModuleParam, final ErrorModule errorModuleParam,
        final SplashModule splashModuleParam,
        final PaymentKitSharedComponent sharedComponentParam,
        final AdditionalSettings additionalSettingsParam,
        final PaymentKitApiInstanceId paymentKitApiInstanceIdParam,
        final Context applicationContextParam, final CoroutineScope coroutineScopeParam,
        final Flow externalEventFlowParam, final DefaultEnvironment environmentParam,
        final InsetsConfigHolder insetsConfigHolderParam, final Merchant merchantParam,
        final PassportUidProvider passportUidProviderParam, final Payer payerParam,
        final Region regionParam, final Scenario scenarioParam,
        final PaymentKitSessionId paymentKitSessionIdParam,
        final MutableSharedFlow externalEventFlowParam2) {
      this.identifiersProviderImplProvider = IdentifiersProviderImpl_Factory.create(gaidProvider, metricaDeviceIdProvider, metricaUuidProvider);
      // Scoped: one IdentifiersProvider for both the base headers and the device challenge helper.
      this.identifiersProviderProvider = DoubleCheck.provider(identifiersProviderImplProvider);
      // Scoped router shared by getRouter, router and the splash, error and BDUI navigators.
      this.provideRouterImplProvider = DoubleCheck.provider(CoreNavigationModule_Companion_ProvideRouterImplFactory.create());
      // Unscoped: each dependent gets its own AuthTokenProviderImpl wrapping the same scoped auth
      // repository.
      this.authTokenProviderImplProvider = AuthTokenProviderImpl_Factory.create(authRepositoryImplProvider);
      this.bduiThemeProviderImplProvider = BduiThemeProviderImpl_Factory.create(additionalSettingsProvider, applicationContextProvider);
      // Unscoped: a BaseHeadersProviderImpl, with a new theme provider, is built for each request
      // executor this chain produces.
      this.baseHeadersProviderImplProvider = BaseHeadersProviderImpl_Factory.create(applicationContextProvider, additionalSettingsProvider, bduiThemeProviderImplProvider, configMemoryDataSourceProvider, identifiersProviderProvider, merchantProvider, payerProvider, paymentKitSessionIdProvider);
      // Scoped: the single aggregator later serves as the first interaction, rendering, SDK
      // loading and core network listeners.
      this.performanceMetricsAggregatorProvider = DoubleCheck.provider(PerformanceMetricsAggregator_Factory.create(analyticsProvider));
      this.networkTimingTrackerProvider = NetworkTimingTracker_Factory.create(performanceMetricsAggregatorProvider);
      this.walletUrlProviderImplProvider = WalletUrlProviderImpl_Factory.create(customBackendUrlProviderProvider, environmentProvider);
      // Uses the custom backend, frontback and wallet URL providers. Each interceptor instance
      // gets new instances of all three.
      this.overrideTovarischUrlInterceptorProvider = OverrideTovarischUrlInterceptor_Factory.create(customBackendUrlProviderProvider, frontbackUrlProviderImplProvider, walletUrlProviderImplProvider);
      // The same finder provider feeds the passport, flex and yb adapter providers. Each of those
      // adapters is scoped and asks for a finder only once.
      this.adapterFinderImplProvider = AdapterFinderImpl_Factory.create(analyticsProvider);
      this.providePassportAdapterProvider = DoubleCheck.provider(PassportAdapterModule_Companion_ProvidePassportAdapterFactory.create(adapterFinderImplProvider));
      this.providePassportCredentialsProvider = PassportAdapterModule_Companion_ProvidePassportCredentialsFactory.create(environmentProvider);
      // Scoped token generator that combines analytics, the auth repository, the context, the
      // environment, the scoped passport adapter and passport credentials derived from the
      // environment.
      this.passportAuthTokenGeneratorImplProvider = DoubleCheck.provider(PassportAuthTokenGeneratorImpl_Factory.create(analyticsProvider, authRepositoryImplProvider, applicationContextProvider, environmentProvider, providePassportAdapterProvider, providePassportCredentialsProvider));
      this.passportRequestAuthUpdaterImplProvider = DoubleCheck.provider(PassportRequestAuthUpdaterImpl_Factory.create(authTokenProviderImplProvider));
      // Scoped. The retry interceptor built from either path, the provider chain or
      // retryInterceptor(), receives this same handler instance.
      this.frontback403Status1004RetryHandlerProvider = DoubleCheck.provider(Frontback403Status1004RetryHandler_Factory.create(frontbackUrlProviderImplProvider, analyticsProvider, authRepositoryImplProvider, passportAuthTokenGeneratorImplProvider, passportRequestAuthUpdaterImplProvider));
      // The argument list is passed through unchanged; the set factory only reads fields already
      // assigned, namely frontback403Status1004RetryHandlerProvider.
      this.setOfNetworkRetryHandlerProvider = setOfNetworkRetryHandlerFactory(divKitAdapterModule, bduiModuleParam, errorModuleParam, splashModuleParam, sharedComponentParam, additionalSettingsParam, paymentKitApiInstanceIdParam, applicationContextParam, coroutineScopeParam, externalEventFlowParam, environmentParam, insetsConfigHolderParam, merchantParam, passportUidProviderParam, payerParam, regionParam, scenarioParam, paymentKitSessionIdParam, externalEventFlowParam2);
      this.retryInterceptorProvider = RetryInterceptor_Factory.create(analyticsProvider, setOfNetworkRetryHandlerProvider);
      // The first argument is an empty set provider, so this builder gets no extra interceptors
      // from a multibinding. It does get the timing tracker, the Optional tracer, the override
      // interceptor and the retry interceptor.
      this.provideOkHttpClientBuilderProvider = NetworkModule_Companion_ProvideOkHttpClientBuilder$impl_releaseFactory.create(SetFactory.empty(), networkTimingTrackerProvider, optionalOfOpenTelemetryTracerProvider, overrideTovarischUrlInterceptorProvider, retryInterceptorProvider);
      // Unscoped: each get builds a new builder and client from the chain above.
      this.provideOkHttpClientProvider = NetworkModule_Companion_ProvideOkHttpClient$impl_releaseFactory.create(provideOkHttpClientBuilderProvider);
      this.userAgentProviderImplProvider = UserAgentProviderImpl_Factory.create(applicationContextProvider);
      // Unscoped, so each network API built from this provider gets its own executor and OkHttp
      // client.
      this.requestExecutorProvider = RequestExecutor_Factory.create(authTokenProviderImplProvider, baseHeadersProviderImplProvider, provideOkHttpClientProvider, userAgentProviderImplProvider);
      // Feeds the bin info and tokenize requesters; the init verification requester uses the
      // frontback API instead.
      this.diehardNetworkApiImplProvider = DiehardNetworkApiImpl_Factory.create(requestExecutorProvider, analyticsProvider);
      this.binInfoRequesterProvider = BinInfoRequester_Factory.create(diehardNetworkApiImplProvider);
      this.frontbackServiceTokenProviderImplProvider = FrontbackServiceTokenProviderImpl_Factory.create(merchantProvider);
    }

    /**
     * Finishes the graph: the frontback API, card binding, config, device challenge inputs,
     * adapters and the Google Pay and NFC controllers. It relies on fields from both earlier
     * initialize methods.
     */
    private void initialize3(final DivKitAdapterModule divKitAdapterModule,
        final BduiModule bduiModuleParam, final ErrorModule errorModuleParam,
        final SplashModule splashModuleParam,
        final PaymentKitSharedComponent sharedComponentParam,
        final AdditionalSettings additionalSettingsParam,
        final PaymentKitApiInstanceId paymentKitApiInstanceIdParam,
        final Context applicationContextParam, final CoroutineScope coroutineScopeParam,
        final Flow externalEventFlowParam, final DefaultEnvironment environmentParam,
        final InsetsConfigHolder insetsConfigHolderParam, final Merchant merchantParam,
        final PassportUidProvider passportUidProviderParam, final Payer payerParam,
        final Region regionParam, final Scenario scenarioParam,
        final PaymentKitSessionId paymentKitSessionIdParam,
        final MutableSharedFlow externalEventFlowParam2) {
      // Unscoped; each requester below gets its own FrontbackNetworkApiImpl with its own request
      // executor.
      this.frontbackNetworkApiImplProvider = FrontbackNetworkApiImpl_Factory.create(frontbackUrlProviderImplProvider, requestExecutorProvider, analyticsProvider, providePayEnvironmentProvider, frontbackServiceTokenProviderImplProvider, customBackendUrlProviderProvider);
      this.initVerificationRequesterProvider = InitVerificationRequester_Factory.create(frontbackNetworkApiImplProvider);
      this.tokenizeRequesterProvider = TokenizeRequester_Factory.create(diehardNetworkApiImplProvider);
      // Combines bin info and tokenize, both over the diehard API, with init verification over the
      // frontback API.
      this.cardBindingNetworkDataSourceProvider = CardBindingNetworkDataSource_Factory.create(binInfoRequesterProvider, initVerificationRequesterProvider, tokenizeRequesterProvider);
      this.cardBindingRepositoryImplProvider = CardBindingRepositoryImpl_Factory.create(CardBindingMemoryDataSource_Factory.create(), cardBindingNetworkDataSourceProvider);
      // Scoped, so the memory data source inside the repository is created once and lives as long
      // as this component.
      this.cardBindingRepositoryProvider = DoubleCheck.provider(cardBindingRepositoryImplProvider);
      this.getApplinkPaymentConfigRequesterProvider = GetApplinkPaymentConfigRequester_Factory.create(frontbackNetworkApiImplProvider);
      this.getPaymentKitConfigRequesterProvider = GetPaymentKitConfigRequester_Factory.create(frontbackNetworkApiImplProvider);
      this.getRedirectionConfigRequesterProvider = GetRedirectionConfigRequester_Factory.create(frontbackNetworkApiImplProvider);
      // All three config requesters go through separate frontback API instances built from the
      // same provider.
      this.configNetworkDataSourceProvider = ConfigNetworkDataSource_Factory.create(getApplinkPaymentConfigRequesterProvider, getPaymentKitConfigRequesterProvider, getRedirectionConfigRequesterProvider);
      // Scoped. It shares the memory data source with base event params and base headers, since
      // all three read configMemoryDataSourceProvider.
      this.configRepositoryProvider = DoubleCheck.provider(ConfigRepositoryImpl_Factory.create(configNetworkDataSourceProvider, configMemoryDataSourceProvider));
      // Scoped flags provider backed by the scoped config repository, so the repository is created
      // no later than the first device challenge helper.
      this.deviceChallengeFlagsProviderImplProvider = DoubleCheck.provider(DeviceChallengeFlagsProviderImpl_Factory.create(configRepositoryProvider));
      this.userUidProviderImplProvider = DoubleCheck.provider(UserUidProviderImpl_Factory.create(payerProvider));
      this.provideFlexAdapterProvider = DoubleCheck.provider(FlexAdapterModule_Companion_ProvideFlexAdapterFactory.create(adapterFinderImplProvider));
      this.googlePayControllerImplProvider = GooglePayControllerImpl_Factory.create(analyticsProvider, environmentProvider);
      // Only this scoped wrapper is exposed; the unscoped Impl provider above is used solely to
      // build it.
      this.googlePayControllerProvider = DoubleCheck.provider(googlePayControllerImplProvider);
      // The NFC callback depends on the scoped flex adapter, so creating the NFC controller also
      // creates that adapter if it does not exist yet.
      this.nfcControllerCallbackImplProvider = NfcControllerCallbackImpl_Factory.create(provideFlexAdapterProvider);
      this.nfcControllerImplProvider = NfcControllerImpl_Factory.create(nfcControllerCallbackImplProvider, analyticsProvider);
      this.nfcControllerProvider = DoubleCheck.provider(nfcControllerImplProvider);
      this.providePlusAdapterProvider = DoubleCheck.provider(PlusAdapterModule_Companion_ProvidePlusAdapterFactory.create(analyticsProvider));
      // divKitAdapterModule is not kept as a field; this factory is the only thing holding the
      // module after construction.
      this.provideDivKitVersionProvider = DoubleCheck.provider(DivKitAdapterModule_ProvideDivKitVersionProviderFactory.create(divKitAdapterModule));
      this.provideYbAdapterProvider = DoubleCheck.provider(YbAdapterModule_Companion_ProvideYbAdapterFactory.create(adapterFinderImplProvider));
    }

    /**
     * May return null, because the factory does not check this argument.
     */
    @Override
    public PassportUidProvider getPassportUidProvider() {
      return passportUidProvider;
    }

    /**
     * Each call creates a new wrapper around the single scoped NfcController.
     */
    NfcControllerProviderImpl nfcControllerProviderImpl() {
      return new NfcControllerProviderImpl((NfcController) nfcControllerProvider.get());
    }

    @Override
    public GooglePayDependenciesProvider googlePayDependencies() {
      return googlePayDependenciesProviderImpl();
    }

    /**
     * Every call builds a new builder, with new interceptors and a new timing tracker, and turns
     * it into a new client. This client is separate from the one in the provider chain.
     */
    OkHttpClient okHttpClient() {
      return NetworkModule_Companion_ProvideOkHttpClient$impl_releaseFactory.provideOkHttpClient(okHttpClientBuilder());
    }

    @Override
    public BduiHostUrlProvider hostUrlProvider() {
      // Derives the BDUI host from a fresh frontback URL provider, which reads shared preferences
      // again on each call.
      return CoreNetworkModule_Companion_ProvideBduiHostUrlProviderFactory.provideBduiHostUrl(frontbackUrlProviderImpl());
    }

    /**
     * Builds new custom backend, frontback and wallet URL providers for each interceptor, without
     * going through the Provider fields.
     */
    OverrideTovarischUrlInterceptor overrideTovarischUrlInterceptor() {
      return new OverrideTovarischUrlInterceptor(customBackendUrlProvider(), frontbackUrlProviderImpl(), walletUrlProviderImpl());
    }

    /**
     * Returns the scoped aggregator cast to the listener interface, so first interaction events go
     * to the same object returned by getPerformanceMetricsAggregator.
     */
    @Override
    public FirstInteractionEventsListener firstInteractionEventsListener() {
      return (FirstInteractionEventsListener) performanceMetricsAggregatorProvider.get();
    }

    /**
     * Computed from the environment field on each call; nothing is cached.
     */
    PayEnvironment payEnvironment() {
      return CoreNetworkModule_Companion_ProvidePayEnvironmentFactory.providePayEnvironment(environment);
    }

    @Override
    public ConfigRepository getConfigRepository() {
      return (ConfigRepository) configRepositoryProvider.get();
    }

    /**
     * A new executor, OkHttp client, header provider, auth token provider and user agent provider
     * on every call.
     */
    RequestExecutor requestExecutor() {
      return new RequestExecutor(authTokenProviderImpl(), baseHeadersProviderImpl(), okHttpClient(), userAgentProviderImpl());
    }

    @Override
    public IsSpinnerPreviewEnabled spinnerPreviewEnabled() {
      return BduiFeatureModule_Companion_ProvideIsSpinnerPreviewEnabledFactory.provideIsSpinnerPreviewEnabled();
    }

    /**
     * Shares the scoped analytics and the scoped 403 handler, and adds a fresh default retry
     * handler through setOfNetworkRetryHandler.
     */
    RetryInterceptor retryInterceptor() {
      return new RetryInterceptor((Analytics) analyticsProvider.get(), setOfNetworkRetryHandler());
    }

    @Override
    public SplashDataPreloader getSplashDataPreloader() {
      return splashDataPreloaderImpl();
    }

    /**
     * The initial capacity 2 matches the two entries: the shared frontback 403 handler, then a new
     * DefaultNetworkRetryHandlerImpl.
     */
    Set setOfNetworkRetryHandler() {
      return SetBuilder.newSetBuilder(2).add((NetworkRetryHandler) frontback403Status1004RetryHandlerProvider.get()).add(new DefaultNetworkRetryHandlerImpl()).build();
    }

    @Override
    public FlexAdapter flexAdapter() {
      return (FlexAdapter) provideFlexAdapterProvider.get();
    }

    /**
     * The parameters are accepted to match the initialize methods but not read; the result depends
     * only on frontback403Status1004RetryHandlerProvider, which must already be set.
     */
    SetFactory setOfNetworkRetryHandlerFactory(DivKitAdapterModule divKitAdapterModule,
        BduiModule bduiModuleParam, ErrorModule errorModuleParam, SplashModule splashModuleParam,
        PaymentKitSharedComponent sharedComponentParam, AdditionalSettings additionalSettingsParam,
        PaymentKitApiInstanceId paymentKitApiInstanceIdParam, Context applicationContextParam,
        CoroutineScope coroutineScopeParam, Flow externalEventFlowParam,
        DefaultEnvironment environmentParam, InsetsConfigHolder insetsConfigHolderParam,
        Merchant merchantParam, PassportUidProvider passportUidProviderParam, Payer payerParam,
        Region regionParam, Scenario scenarioParam, PaymentKitSessionId paymentKitSessionIdParam,
        MutableSharedFlow externalEventFlowParam2) {
      // The arguments declare 2 single-element providers and 0 collection providers; the two
      // addProvider calls below fill exactly those slots.
      SetFactory.Builder builder = SetFactory.builder(2, 0);
      builder.addProvider(frontback403Status1004RetryHandlerProvider);
      builder.addProvider(DefaultNetworkRetryHandlerImpl_Factory.create());
      return builder.build();
    }

    @Override
    public Scenario getScenario() {
      return scenario;
    }

    /**
     * Asks the application context for preferences on every call; transport banner storage and
     * each custom backend URL provider go through here.
     */
    SharedPreferences sharedPreferences() {
      return CoreSharedPrefsModule_ProvideSharedPreferences$impl_releaseFactory.provideSharedPreferences(applicationContext);
    }

    @Override
    public PaymentKitActivityFinisher getActivityFinisher() {
      return (PaymentKitActivityFinisher) paymentKitActivityFinisherProvider.get();
    }

    /**
     * New provider per call over the shared insets holder; both getShimmersLayoutProvider and
     * shimmersLayoutProvider use it.
     */
    ShimmersLayoutProviderImpl shimmersLayoutProviderImpl() {
      return new ShimmersLayoutProviderImpl(insetsConfigHolder);
    }

    @Override
    public SplashNavigator getSplashNavigator() {
      return splashNavigatorImpl();
    }

    /**
     * Built fresh on each call with the scoped analytics, config repository and tracer, plus a new
     * SplashAuthOptionsProviderImpl.
     */
    SplashDataPreloaderImpl splashDataPreloaderImpl() {
      return new SplashDataPreloaderImpl((Analytics) analyticsProvider.get(), (ConfigRepository) configRepositoryProvider.get(),
          (OpenTelemetryTracer) provideOpenTelemetryTracerProvider.get(), new SplashAuthOptionsProviderImpl());
    }

    SplashNavigatorImpl splashNavigatorImpl() {
      return new SplashNavigatorImpl((Router) provideRouterImplProvider.get());
    }

    /**
     * Always three entries in order bdui, error, splash, each asked of its stored module on every
     * call, so the returned set is a new one each time.
     */
    @Override
    public Set getEnabledFeatures() {
      return SetBuilder.newSetBuilder(3).add(BduiModule_ProvideFeatureGraphProviderFactory.provideFeatureGraphProvider(bduiModule))
          .add(ErrorModule_ProvideFeatureGraphProviderFactory.provideFeatureGraphProvider(errorModule))
          .add(SplashModule_ProvideFeatureGraphProviderFactory.provideFeatureGraphProvider(splashModule)).build();
    }

    /**
     * Backed by a fresh SharedPreferences lookup for each data source.
     */
    TransportBannerLocalDataSource transportBannerLocalDataSource() {
      return new TransportBannerLocalDataSource(sharedPreferences());
    }

    @Override
    public BduiExtraQueriesProvider extraQueriesProvider() {
      return new BduiExtraQueriesProviderImpl();
    }

    /**
     * The DivKit version provider is scoped; the requester below pulls in a new frontback API,
     * executor and OkHttp client each time.
     */
    TransportBannerNetworkDataSource transportBannerNetworkDataSource() {
      return new TransportBannerNetworkDataSource((DivKitVersionProvider) provideDivKitVersionProvider.get(), getTransportBannerRequester());
    }

    /**
     * Each call builds its own DeviceChallengeHelperImpl, though the helpers share the scoped
     * flags, identifiers and user uid providers.
     */
    @Override
    public DeviceChallengeSignatureProvider deviceChallengeSignatureProvider() {
      return BduiFeatureModule_Companion_ProvideDeviceChallengeSignatureProviderFactory.provideDeviceChallengeSignatureProvider(deviceChallengeHelperImpl());
    }

    /**
     * A new repository with new local and network sources on every call. No instance is shared
     * between callers.
     */
    TransportBannerRepositoryImpl transportBannerRepositoryImpl() {
      // Throws NullPointerException if the shared component returns null for the reloader; the
      // reloader itself is whatever sharedComponent holds, so it may outlive this component.
      return new TransportBannerRepositoryImpl(transportBannerLocalDataSource(), transportBannerNetworkDataSource(), (TransportBannerReloader) Preconditions.checkNotNullFromComponent(sharedComponent.getTransportBannerReloader()));
    }

    @Override
    public BduiExtraHeadersProvider extraHeadersProvider() {
      return bduiExtraHeadersProviderImpl();
    }

    /**
     * Depends only on the application context, so separate instances see the same input.
     */
    UserAgentProviderImpl userAgentProviderImpl() {
      return new UserAgentProviderImpl(applicationContext);
    }

    @Override
    public MutableSharedFlow getTransportCardsExternalEventFlow() {
      return externalEventFlow;
    }

    /**
     * New custom backend URL provider per call, combined with the raw environment rather than
     * PayEnvironment.
     */
    WalletUrlProviderImpl walletUrlProviderImpl() {
      return new WalletUrlProviderImpl(customBackendUrlProvider(), environment);
    }

    @Override
    public AuthTokenProvider authTokenProvider() {
      return authTokenProviderImpl();
    }

    /**
     * Returns a new instance on each call; splashDataPreloaderImpl creates its own, separate from
     * this one.
     */
    @Override
    public SplashAuthOptionsProvider getSplashAuthOptionsProvider() {
      return new SplashAuthOptionsProviderImpl();
    }

    @Override
    public TransportBannerRepository transportBannerRepository() {
      return transportBannerRepositoryImpl();
    }

    @Override
    public ErrorNavigator getNavigator() {
      return errorNavigatorImpl();
    }

    @Override
    public CardBindingRepository cardBindingRepository() {
      return (CardBindingRepository) cardBindingRepositoryProvider.get();
    }

    @Override
    public NfcController getNfcController() {
      return (NfcController) nfcControllerProvider.get();
    }

    /**
     * Comes from BduiFeatureModule.Companion and uses no state of this component.
     */
    @Override
    public ErrorViewFactory errorViewFactory() {
      return BduiFeatureModule.Companion.provideErrorViewFactory();
    }

    /**
     * Same scoped object as the one returned by the listener accessors and used by the timing
     * tracker.
     */
    @Override
    public PerformanceMetricsAggregator getPerformanceMetricsAggregator() {
      return (PerformanceMetricsAggregator) performanceMetricsAggregatorProvider.get();
    }

    @Override
    public RenderingEventsListener renderingEventsListener() {
      return (RenderingEventsListener) performanceMetricsAggregatorProvider.get();
    }

    /**
     * A new view model per call, sharing the scoped analytics and tracer.
     */
    @Override
    public PaymentKitViewModel getViewModel() {
      return new PaymentKitViewModel((Analytics) analyticsProvider.get(), (OpenTelemetryTracer) provideOpenTelemetryTracerProvider.get());
    }

    @Override
    public IsEngineErrorViewEnabled engineErrorViewEnabled() {
      return BduiFeatureModule_Companion_ProvideIsEngineErrorViewEnabledFactory.provideIsEngineErrorViewEnabled();
    }

    @Override
    public ErrorLayoutOptions getLayoutOptions() {
      return errorLayoutOptionsImpl();
    }

    @Override
    public YbAdapter ybAdapter() {
      return (YbAdapter) provideYbAdapterProvider.get();
    }

    @Override
    public DefaultEnvironment getEnvironment() {
      return environment;
    }

    @Override
    public InsetsConfigHolder insetsConfigHolder() {
      return insetsConfigHolder;
    }

    @Override
    public ShimmersLayoutProvider getShimmersLayoutProvider() {
      return shimmersLayoutProviderImpl();
    }

    @Override
    public BduiThemeProvider getBduiThemeProvider() {
      return bduiThemeProviderImpl();
    }

    @Override
    public BduiThemeProvider themeProvider() {
      return bduiThemeProviderImpl();
    }

    @Override
    public Region region() {
      return region;
    }

    @Override
    public GooglePayController getGooglePayController() {
      return (GooglePayController) googlePayControllerProvider.get();
    }

    @Override
    public NfcControllerProvider nfcControllerProvider() {
      return nfcControllerProviderImpl();
    }

    AuthTokenProviderImpl authTokenProviderImpl() {
      return new AuthTokenProviderImpl((AuthRepository) authRepositoryImplProvider.get());
    }

    @Override
    public Context getApplicationContext() {
      return applicationContext;
    }

    @Override
    public AuthRepository getAuthRepository() {
      return (AuthRepository) authRepositoryImplProvider.get();
    }

    /**
     * Takes the raw inputs and a new theme provider, together with the scoped config memory source
     * and identifiers provider.
     */
    BaseHeadersProviderImpl baseHeadersProviderImpl() {
      return new BaseHeadersProviderImpl(applicationContext, additionalSettings, bduiThemeProviderImpl(), (ConfigMemoryDataSource) configMemoryDataSourceProvider.get(),
          (IdentifiersProvider) identifiersProviderProvider.get(), merchant, payer, paymentKitSessionId);
    }

    @Override
    public Analytics getAnalytics() {
      return (Analytics) analyticsProvider.get();
    }

    /**
     * Built per call. It emits into the MutableSharedFlow passed as externalEventFlow, and it
     * shares the scoped activity finisher.
     */
    BduiActionsDelegateImpl bduiActionsDelegateImpl() {
      return new BduiActionsDelegateImpl(coroutineScope, deeplinkFlowEventEmitter(), (PaymentKitActivityFinisher) paymentKitActivityFinisherProvider.get(), scenario, externalEventFlow);
    }

    @Override
    public PassportAdapter getPassportAdapter() {
      return (PassportAdapter) providePassportAdapterProvider.get();
    }

    /**
     * Combines the scoped auth repository with new base headers and user agent providers on each
     * call.
     */
    BduiExtraHeadersProviderImpl bduiExtraHeadersProviderImpl() {
      return new BduiExtraHeadersProviderImpl((AuthRepository) authRepositoryImplProvider.get(), baseHeadersProviderImpl(), userAgentProviderImpl());
    }

    /**
     * Passes an empty set of extra interceptors and wraps the scoped tracer with Optional.of. That
     * call throws NullPointerException if the tracer provider yields null.
     */
    @Override
    public OkHttpClient.Builder okHttpClientBuilder() {
      return NetworkModule_Companion_ProvideOkHttpClientBuilder$impl_releaseFactory.provideOkHttpClientBuilder(Collections.emptySet(),
          networkTimingTracker(), Optional.of((OpenTelemetryTracer) provideOpenTelemetryTracerProvider.get()), overrideTovarischUrlInterceptor(), retryInterceptor());
    }

    BduiNavigatorImpl bduiNavigatorImpl() {
      return new BduiNavigatorImpl((Analytics) analyticsProvider.get(), (Router) provideRouterImplProvider.get());
    }

    @Override
    public BduiActionsDelegate actionsDelegate() {
      return bduiActionsDelegateImpl();
    }

    /**
     * Not scoped, so getBduiThemeProvider, themeProvider and each base headers provider get
     * separate instances built from the same settings and context.
     */
    BduiThemeProviderImpl bduiThemeProviderImpl() {
      return new BduiThemeProviderImpl(additionalSettings, applicationContext);
    }

    /**
     * Builds the initial query from settings, scenario, the scoped analytics and config
     * repository, and a new device challenge helper.
     */
    @Override
    public BduiDocumentQuery documentQuery() {
      return BduiFeatureModule_Companion_ProvideInitialDocumentQueryFactory.provideInitialDocumentQuery(additionalSettings, (Analytics) analyticsProvider.get(),
          (ConfigRepository) configRepositoryProvider.get(), deviceChallengeHelperImpl(), scenario);
    }

    /**
     * Each call pairs a new config provider with a fresh SharedPreferences lookup.
     */
    CustomBackendUrlProvider customBackendUrlProvider() {
      return new CustomBackendUrlProvider(new CustomBackendUrlConfigProviderImpl(), sharedPreferences());
    }

    /**
     * Each call creates a new DefaultNetworkApi with a new request executor and OkHttp client,
     * sharing only analytics.
     */
    @Override
    public DefaultNetworkApi networkApi() {
      return NetworkModule_Companion_ProvideDefaultNetworkApi$impl_releaseFactory.create((Analytics) analyticsProvider.get(), requestExecutor());
    }

    /**
     * Depends only on the API instance id; called once per BDUI actions delegate.
     */
    DeeplinkFlowEventEmitter deeplinkFlowEventEmitter() {
      return BduiFeatureModule_Companion_ProvideDeeplinkFlowEventEmitterFactory.provideDeeplinkFlowEventEmitter(paymentKitApiInstanceId);
    }

    @Override
    public PassportCredentials getPassportCredentials() {
      return PassportAdapterModule_Companion_ProvidePassportCredentialsFactory.providePassportCredentials(environment);
    }

    /**
     * The scoped flags provider pulls in the scoped config repository when it is first created.
     */
    DeviceChallengeHelperImpl deviceChallengeHelperImpl() {
      return new DeviceChallengeHelperImpl((Analytics) analyticsProvider.get(), applicationContext, (DeviceChallengeFlagsProvider) deviceChallengeFlagsProviderImplProvider.get(),
          (IdentifiersProvider) identifiersProviderProvider.get(), (UserUidProvider) userUidProviderImplProvider.get());
    }

    /**
     * Returns the scoped aggregator as an SdkLoadingFinishedListener.
     */
    @Override
    public SdkLoadingFinishedListener sdkLoadingFinishedListener() {
      return (SdkLoadingFinishedListener) performanceMetricsAggregatorProvider.get();
    }

    ErrorLayoutOptionsImpl errorLayoutOptionsImpl() {
      return new ErrorLayoutOptionsImpl(insetsConfigHolder);
    }

    @Override
    public BduiNavigator navigator() {
      return bduiNavigatorImpl();
    }

    ErrorNavigatorImpl errorNavigatorImpl() {
      return new ErrorNavigatorImpl((Router) provideRouterImplProvider.get());
    }

    /**
     * Direct counterpart of frontbackNetworkApiImplProvider; it rebuilds the URL providers, the
     * executor, the pay environment and the service token provider on each call.
     */
    FrontbackNetworkApiImpl frontbackNetworkApiImpl() {
      return new FrontbackNetworkApiImpl(frontbackUrlProviderImpl(), requestExecutor(), (Analytics) analyticsProvider.get(), payEnvironment(), frontbackServiceTokenProviderImpl(), customBackendUrlProvider());
    }

    @Override
    public UserAgentProvider userAgentProvider() {
      return userAgentProviderImpl();
    }

    /**
     * Depends only on the merchant input.
     */
    FrontbackServiceTokenProviderImpl frontbackServiceTokenProviderImpl() {
      return new FrontbackServiceTokenProviderImpl(merchant);
    }

    @Override
    public FontScaleOverride fontScaleOverride() {
      return BduiFeatureModule_Companion_ProvideFontScaleOverrideFactory.provideFontScaleOverride();
    }

    /**
     * New custom backend URL provider and PayEnvironment on each call.
     */
    FrontbackUrlProviderImpl frontbackUrlProviderImpl() {
      return new FrontbackUrlProviderImpl(customBackendUrlProvider(), payEnvironment());
    }

    /**
     * Each requester owns a new frontback API instance.
     */
    GetTransportBannerRequester getTransportBannerRequester() {
      return new GetTransportBannerRequester(frontbackNetworkApiImpl());
    }

    @Override
    public DevicePubkeyProvider devicePubkeyProvider() {
      return BduiFeatureModule_Companion_ProvideDevicePubkeyProviderFactory.provideDevicePubkeyProvider(deviceChallengeHelperImpl());
    }

    /**
     * A new wrapper on each call around the scoped Google Pay controller and the scenario.
     */
    GooglePayDependenciesProviderImpl googlePayDependenciesProviderImpl() {
      return new GooglePayDependenciesProviderImpl((GooglePayController) googlePayControllerProvider.get(), scenario);
    }

    @Override
    public PlusAdapter plusAdapter() {
      return (PlusAdapter) providePlusAdapterProvider.get();
    }

    @Override
    public OpenTelemetryTracer getTelemetryTracer() {
      return (OpenTelemetryTracer) provideOpenTelemetryTracerProvider.get();
    }

    /**
     * Comes from PerformanceMetricsModule.Companion, not from the scoped aggregator that backs the
     * other listener accessors.
     */
    @Override
    public NetworkEventsListener networkEventsListener() {
      return PerformanceMetricsModule.Companion.provideNetworkEventsListener();
    }

    /**
     * Feeds network timings into the scoped aggregator through its CoreNetworkEventsListener view.
     */
    NetworkTimingTracker networkTimingTracker() {
      return new NetworkTimingTracker((CoreNetworkEventsListener) performanceMetricsAggregatorProvider.get());
    }

    /**
     * Returns the same scoped instance as router(), typed as RouterImpl.
     */
    @Override
    public RouterImpl getRouter() {
      return (RouterImpl) provideRouterImplProvider.get();
    }

    @Override
    public Router router() {
      return (Router) provideRouterImplProvider.get();
    }

    /**
     * Same scoped instance as getAnalytics.
     */
    @Override
    public Analytics analytics() {
      return getAnalytics();
    }

    @Override
    public AuthRepository authRepository() {
      return getAuthRepository();
    }

    @Override
    public DefaultEnvironment environment() {
      return environment;
    }

    /**
     * Same scoped adapter as getPassportAdapter; only the first call creates it.
     */
    @Override
    public PassportAdapter passportAdapter() {
      return getPassportAdapter();
    }

    /**
     * Like getShimmersLayoutProvider, returns a new instance per call.
     */
    @Override
    public ShimmersLayoutProvider shimmersLayoutProvider() {
      return shimmersLayoutProviderImpl();
    }
  }

  // Exposes the delegate's value wrapped in a present Optional.
  private static final class PresentJdkOptionalInstanceProvider<T> implements Provider<Optional<T>> {
    /**
     * Not memoized here. Any caching comes from the delegate, which in this component is the
     * scoped tracer provider.
     */
    private final Provider delegate;

    /**
     * Rejects a null delegate with NullPointerException when the wrapper is created, not on the
     * first get.
     */
    private PresentJdkOptionalInstanceProvider(Provider provider) {
      delegate = (Provider) Preconditions.checkNotNull(provider);
    }

    /**
     * Only delegates to create.
     */
    static Provider of(Provider provider) {
      return create(provider);
    }

    private static Provider create(Provider provider) {
      return new PresentJdkOptionalInstanceProvider<>(provider);
    }

    /**
     * Builds a new Optional on each call around the delegate's current value.
     */
    @Override
    public Optional get() {
      // Optional.of throws NullPointerException if the delegate yields null, so this provider
      // never yields an empty Optional.
      return Optional.of(delegate.get());
    }
  }
}
