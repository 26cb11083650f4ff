/*
 * Assembles the object graph for the unbinding flow: a caller passes an UnbindingDependencies to
 * factory().create, and every binding is derived from it or built by a factory that takes no
 * inputs. Creating the component only wires providers together; no object is built until something
 * calls get on one of them. Providers wrapped with DoubleCheck.provider build their value once per
 * component and then reuse it, while the rest build a new value on each get. The wiring ends at
 * Frontback403Status1004RetryHandler, which pulls together URL resolution, analytics, the auth
 * repository, token generation and request auth updating.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding;

import com.yandex.fintechsdk.core.analytics.impl.internal.AnalyticsImpl_Factory;
import com.yandex.fintechsdk.core.analytics.impl.internal.identifiers.IdentifiersProviderImpl_Factory;
import com.yandex.fintechsdk.core.analytics.impl.internal.identifiers.gaid.GaidProvider_Factory;
import com.yandex.fintechsdk.core.analytics.impl.internal.identifiers.metrica.MetricaDeviceIdProvider_Factory;
import com.yandex.fintechsdk.core.analytics.impl.internal.identifiers.metrica.MetricaUuidProvider_Factory;
import com.yandex.fintechsdk.core.network.impl.internal.host.FrontbackUrlProviderImpl_Factory;
import com.yandex.fintechsdk.core.network.impl.internal.host.custom.CustomBackendUrlProvider_Factory;
import com.yandex.fintechsdk.core.sharedprefs.impl.CoreSharedPrefsModule_ProvideSharedPreferences$impl_releaseFactory;
import com.yandex.fintechsdk.core.utils.impl.internal.adapter.AdapterFinderImpl_Factory;
import com.yandex.fintechsdk.data.auth.impl.internal.auth.AuthRepositoryImpl_Factory;
import com.yandex.fintechsdk.data.config.impl.internal.datasources.memory.ConfigMemoryDataSourceImpl_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.core.analytics.performance.PerformanceMetricsAggregator_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.core.network.host.CustomBackendUrlConfigProviderImpl_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.adapters.passport.PassportAdapterModule_Companion_ProvidePassportAdapterFactory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.adapters.passport.PassportAdapterModule_Companion_ProvidePassportCredentialsFactory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.analytics.appmetrica.AppMetricaApiKeyProviderImpl_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.analytics.errorbooster.ErrorBoosterProjectNameProviderImpl_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.analytics.event.BaseEventParamsProviderImpl_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.analytics.rum.RumConfigurationProviderImpl_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.network.CoreNetworkModule_Companion_ProvidePayEnvironmentFactory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.network.auth.AuthTokenProviderImpl_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.network.auth.PassportAuthTokenGeneratorImpl_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.network.auth.PassportRequestAuthUpdaterImpl_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.opentelemetry.CoreOpenTelemetryModule_Companion_ProvideOpenTelemetryCoroutineScopeFactory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.opentelemetry.CoreOpenTelemetryModule_Companion_ProvideOpenTelemetryTracerFactory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.data.FlowDataModules_Companion_ProvideBaseDebugLoggerFactory;
import com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.logic.unbinding.UnbindingAuthOptionsProviderImpl_Factory;
import com.yandex.fintechsdk.flows.payment.kit.internal.retry.Frontback403Status1004RetryHandler_Factory;
import com.yandex.fintechsdk.security.impl.internal.token.SecureTokenStorageImpl_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Optional;

/**
 * Sole entry point to the graph: each call returns a new factory, and the class keeps no state of
 * its own.
 */
public abstract class DaggerUnbindingComponent {
  public static UnbindingComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Each create call makes an independent graph, so two components never share their memoized
   * objects.
   */
  private static final class Factory implements UnbindingComponent.Factory {
    @Override
    public UnbindingComponent create(UnbindingDependencies deps) {
      // A null dependencies object is rejected here, before any provider is wired.
      Preconditions.checkNotNull(deps);
      return new UnbindingComponentImpl(deps);
    }
  }

  private static final class UnbindingComponentImpl implements UnbindingComponent {
    private final UnbindingComponentImpl unbindingComponentImpl = this;

    /**
     * Each field below holds a provider for one binding and is assigned exactly once, in
     * initialize1 or initialize2.
     */
    Provider dependenciesProvider;

    Provider provideContextProvider;

    Provider provideEnvironmentProvider;

    Provider provideApiInstanceIdProvider;

    Provider configMemoryDataSourceImplProvider;

    Provider provideMerchantProvider;

    Provider providePayerProvider;

    Provider provideSessionIdProvider;

    Provider baseEventParamsProviderImplProvider;

    Provider provideAdditionalSettingsProvider;

    Provider provideSharedPreferences$impl_releaseProvider;

    Provider customBackendUrlProvider;

    Provider providePayEnvironmentProvider;

    Provider frontbackUrlProviderImplProvider;

    Provider provideOpenTelemetryTracerProvider;

    Provider provideParamsOptionalOfParamsOptionalTracerProvider;

    Provider analyticsImplProvider;

    Provider bindAnalyticsProvider;

    Provider authOptionsProvider;

    Provider secureTokenStorageImplProvider;

    Provider authRepositoryImplProvider;

    Provider adapterFinderImplProvider;

    Provider providePassportAdapterProvider;

    Provider gaidProvider;

    Provider metricaDeviceIdProvider;

    Provider metricaUuidProvider;

    Provider identifiersProviderImplProvider;

    Provider bindIdentifiersProvider;

    Provider performanceMetricsAggregatorProvider;

    Provider providePassportCredentialsProvider;

    Provider passportAuthTokenGeneratorImplProvider;

    Provider authTokenProviderImplProvider;

    Provider passportRequestAuthUpdaterImplProvider;

    Provider frontback403Status1004RetryHandlerProvider;

    /**
     * initialize1 must run first, because the providers built in initialize2 capture fields such
     * as bindAnalyticsProvider and authRepositoryImplProvider that only initialize1 assigns; in
     * the reverse order they would capture null.
     */
    UnbindingComponentImpl(UnbindingDependencies unbindingDepsParam) {
      initialize1(unbindingDepsParam);
      initialize2(unbindingDepsParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize1(final UnbindingDependencies unbindingDepsParam) {
      // Wraps the dependencies object so the module factories can read it through the Provider
      // interface; InstanceFactory rejects null.
      this.dependenciesProvider = InstanceFactory.create(unbindingDepsParam);
      // DoubleCheck keeps the first value it gets, so every consumer in this component receives
      // the same Context.
      this.provideContextProvider = DoubleCheck.provider(UnbindingDependenciesModule_ProvideContextFactory.create(dependenciesProvider));
      this.provideEnvironmentProvider = DoubleCheck.provider(UnbindingDependenciesModule_ProvideEnvironmentFactory.create(dependenciesProvider));
      this.provideApiInstanceIdProvider = DoubleCheck.provider(UnbindingDependenciesModule_ProvideApiInstanceIdFactory.create(dependenciesProvider));
      // Memoized, so this component has one in-memory config store and the event parameters below
      // read from it.
      this.configMemoryDataSourceImplProvider = DoubleCheck.provider(ConfigMemoryDataSourceImpl_Factory.create());
      this.provideMerchantProvider = DoubleCheck.provider(UnbindingDependenciesModule_ProvideMerchantFactory.create(dependenciesProvider));
      this.providePayerProvider = DoubleCheck.provider(UnbindingDependenciesModule_ProvidePayerFactory.create(dependenciesProvider));
      this.provideSessionIdProvider = DoubleCheck.provider(UnbindingDependenciesModule_ProvideSessionIdFactory.create(dependenciesProvider));
      // All seven inputs are memoized providers, so the event parameters are built from one set of
      // values for the life of the component.
      this.baseEventParamsProviderImplProvider = DoubleCheck.provider(BaseEventParamsProviderImpl_Factory.create(provideContextProvider, provideApiInstanceIdProvider, configMemoryDataSourceImplProvider, provideEnvironmentProvider, provideMerchantProvider, providePayerProvider, provideSessionIdProvider));
      this.provideAdditionalSettingsProvider = DoubleCheck.provider(UnbindingDependenciesModule_ProvideAdditionalSettingsFactory.create(dependenciesProvider));
      // Not memoized: each get resolves the shared preferences again from the context.
      this.provideSharedPreferences$impl_releaseProvider = CoreSharedPrefsModule_ProvideSharedPreferences$impl_releaseFactory.create(provideContextProvider);
      // Neither the custom URL provider nor its config provider is memoized, so each get builds
      // new instances of both.
      this.customBackendUrlProvider = CustomBackendUrlProvider_Factory.create(CustomBackendUrlConfigProviderImpl_Factory.create(), provideSharedPreferences$impl_releaseProvider);
      this.providePayEnvironmentProvider = CoreNetworkModule_Companion_ProvidePayEnvironmentFactory.create(provideEnvironmentProvider);
      // Also rebuilt on each get, so the tracer and the retry handler each receive their own URL
      // provider instance when they are built.
      this.frontbackUrlProviderImplProvider = FrontbackUrlProviderImpl_Factory.create(customBackendUrlProvider, providePayEnvironmentProvider);
      // Memoized, so the tracer is built at most once per component from settings, context, a
      // coroutine scope and the frontback URL provider.
      this.provideOpenTelemetryTracerProvider = DoubleCheck.provider(CoreOpenTelemetryModule_Companion_ProvideOpenTelemetryTracerFactory.create(provideAdditionalSettingsProvider, provideContextProvider, CoreOpenTelemetryModule_Companion_ProvideOpenTelemetryCoroutineScopeFactory.create(), frontbackUrlProviderImplProvider));
      // Presents the memoized tracer as an Optional that is always present, for the analytics
      // factory's Optional parameter.
      this.provideParamsOptionalOfParamsOptionalTracerProvider = PresentJdkOptionalInstanceProvider.of(provideOpenTelemetryTracerProvider);
      // analyticsImplProvider itself is not memoized; the RUM, AppMetrica key and error booster
      // project name providers are created inline.
      this.analyticsImplProvider = AnalyticsImpl_Factory.create((Provider) RumConfigurationProviderImpl_Factory.create(), provideContextProvider, provideEnvironmentProvider, baseEventParamsProviderImplProvider, (Provider) AppMetricaApiKeyProviderImpl_Factory.create(), (Provider) ErrorBoosterProjectNameProviderImpl_Factory.create(), provideParamsOptionalOfParamsOptionalTracerProvider);
      // Consumers take bindAnalyticsProvider, not analyticsImplProvider, so the component shares
      // one analytics instance; a consumer given the unwrapped field would get a second one.
      this.bindAnalyticsProvider = DoubleCheck.provider(analyticsImplProvider);
      this.authOptionsProvider = DoubleCheck.provider(UnbindingAuthOptionsProviderImpl_Factory.create());
      // Token storage is not memoized; it uses the context and the single debug logger factory
      // instance.
      this.secureTokenStorageImplProvider = SecureTokenStorageImpl_Factory.create(provideContextProvider, FlowDataModules_Companion_ProvideBaseDebugLoggerFactory.create());
      // Memoized, so the token generator, the token provider and the retry handler all work
      // against one auth repository.
      this.authRepositoryImplProvider = DoubleCheck.provider(AuthRepositoryImpl_Factory.create(authOptionsProvider, secureTokenStorageImplProvider));
      this.adapterFinderImplProvider = AdapterFinderImpl_Factory.create(bindAnalyticsProvider);
      // The adapter finder is rebuilt on each get, but this is its only consumer, and the memoized
      // adapter reads it just when it is first created.
      this.providePassportAdapterProvider = DoubleCheck.provider(PassportAdapterModule_Companion_ProvidePassportAdapterFactory.create(adapterFinderImplProvider));
      this.gaidProvider = GaidProvider_Factory.create(provideContextProvider);
      this.metricaDeviceIdProvider = MetricaDeviceIdProvider_Factory.create(provideContextProvider);
      this.metricaUuidProvider = MetricaUuidProvider_Factory.create(provideContextProvider);
      // Combines the three identifier sources, each built from the context and none memoized.
      this.identifiersProviderImplProvider = IdentifiersProviderImpl_Factory.create(gaidProvider, metricaDeviceIdProvider, metricaUuidProvider);
      // Memoizing here keeps one identifiers instance per component.
      this.bindIdentifiersProvider = DoubleCheck.provider(identifiersProviderImplProvider);
      // The aggregator is memoized and reports through the shared analytics instance.
      this.performanceMetricsAggregatorProvider = DoubleCheck.provider(PerformanceMetricsAggregator_Factory.create(bindAnalyticsProvider));
      // Credentials are derived from the environment and are not memoized; the token generator
      // receives this provider.
      this.providePassportCredentialsProvider = PassportAdapterModule_Companion_ProvidePassportCredentialsFactory.create(provideEnvironmentProvider);
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final UnbindingDependencies unbindingDepsParam) {
      // Placed in initialize2 because every input, from analytics to passport credentials, is
      // assigned in initialize1; memoized so one generator serves the component.
      this.passportAuthTokenGeneratorImplProvider = DoubleCheck.provider(PassportAuthTokenGeneratorImpl_Factory.create(bindAnalyticsProvider, authRepositoryImplProvider, provideContextProvider, provideEnvironmentProvider, providePassportAdapterProvider, providePassportCredentialsProvider));
      // Not memoized, but its only consumer, the memoized updater below, needs it just once when
      // built.
      this.authTokenProviderImplProvider = AuthTokenProviderImpl_Factory.create(authRepositoryImplProvider);
      this.passportRequestAuthUpdaterImplProvider = DoubleCheck.provider(PassportRequestAuthUpdaterImpl_Factory.create(authTokenProviderImplProvider));
      // Assigned last because it needs providers from both initialize methods; memoizing gives the
      // component a single retry handler.
      this.frontback403Status1004RetryHandlerProvider = DoubleCheck.provider(Frontback403Status1004RetryHandler_Factory.create(frontbackUrlProviderImplProvider, bindAnalyticsProvider, authRepositoryImplProvider, passportAuthTokenGeneratorImplProvider, passportRequestAuthUpdaterImplProvider));
    }
  }

  // Wraps a provider so that it always yields a present Optional of its value.
  private static final class PresentJdkOptionalInstanceProvider<T> implements Provider<Optional<T>> {
    private final Provider<T> delegate;

    private PresentJdkOptionalInstanceProvider(Provider<T> delegate) {
      // A null delegate fails here at wiring time instead of at the first get.
      this.delegate = Preconditions.checkNotNull(delegate);
    }

    @SuppressWarnings("unchecked")
    static <T> Provider<Optional<T>> of(Provider<T> delegate) {
      return new PresentJdkOptionalInstanceProvider<T>(delegate);
    }

    @Override
    public Optional<T> get() {
      // Optional.of throws if the delegate returns null, so this provider never returns an empty
      // Optional.
      return Optional.of(delegate.get());
    }
  }
}
