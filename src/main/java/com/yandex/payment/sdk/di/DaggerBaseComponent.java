/*
 * Builds the payment SDK's object graph with Dagger. A builder takes one BaseModule, and the base
 * component turns each of its provision methods into a provider. Most providers are wrapped so
 * that the first get() builds the object and later calls return that same object. Two child
 * components, one for bill subscription and one for transport cards, each get a fresh FlexModule
 * and their own route module, build their own flex networking and action-handler map, and read
 * every shared object through the parent's provider fields. A payment component is created per
 * PaymentModule and caches one coordinator on top of the parent's payment API and holders.
 * Factories receive providers when they are created, so each initialize method must assign its
 * fields in dependency order.
 */
package com.yandex.payment.sdk.di;

import android.content.SharedPreferences;

import com.yandex.payment.common.analytics.HeaderProducer;
import com.yandex.payment.sdk.analytics.OpenTelemetryReporter;
import com.yandex.payment.sdk.biochallenge.BioChallengeCallbacksImpl;
import com.yandex.payment.sdk.biochallenge.BioChallengeCallbacksImpl_Factory;
import com.yandex.payment.sdk.core.PaymentApi;
import com.yandex.payment.sdk.core.data.Merchant;
import com.yandex.payment.sdk.core.data.Payer;
import com.yandex.payment.sdk.core.data.PaymentSdkEnvironment;
import com.yandex.payment.sdk.core.data.PaymentToken;
import com.yandex.payment.sdk.core.utils.LibraryBuildConfig;
import com.yandex.payment.sdk.di.modules.BaseModule;
import com.yandex.payment.sdk.di.modules.BaseModule_EnvironmentFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideAdditionalComponentFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideAdditionalParamsHolderFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideAdditionalSettingsFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideAnalyticsFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideAppContextFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideBindingEnvironmentFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideCardValidatorsFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideConsoleLoggingModeFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideDiehardBackendApiFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideEnvironmentFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideEventListenerKeyFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideEventReporterFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideExtendedEventReporterFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideExternalAnalyticsScopeFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideExternalEventFlowFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideFinishChallengeFlowFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideFinishChallengeMutableFlowFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideGooglePayBindingModelFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideHeaderProducerFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideIPaymentFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideLibraryBuildConfigFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideMerchantFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideMobileBackendApiFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideNetworkInterceptorFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvidePayBindingFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvidePayerFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvidePaymentApiFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvidePaymentInitFactoryFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvidePersonalInfoVisibilityFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideRemoteActionsChannelFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideScreenControllerDelegateFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideScreenControllerFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideSharedPreferencesFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideTelemetryTracerFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideTransportCardExternalFlowFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvideTransportCardFlowFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ProvidesHistoryModelFactory;
import com.yandex.payment.sdk.di.modules.BaseModule_ThemeProviderFactory;
import com.yandex.payment.sdk.di.modules.FlexModule;
import com.yandex.payment.sdk.di.modules.FlexModule_ProvideBackendAuthorizationServiceFactory;
import com.yandex.payment.sdk.di.modules.FlexModule_ProvideDtoTransporterFactoryFactory;
import com.yandex.payment.sdk.di.modules.FlexModule_ProvideFlexAdapterFactory;
import com.yandex.payment.sdk.di.modules.FlexModule_ProvideFlexOkHttpClientFactory;
import com.yandex.payment.sdk.di.modules.FlexModule_ProvideHostFactory;
import com.yandex.payment.sdk.di.modules.FlexModule_ProvideOauthTokenProviderFactory;
import com.yandex.payment.sdk.di.modules.FlexModule_ProvideRequestExecutorFactory;
import com.yandex.payment.sdk.di.modules.PaymentModule;
import com.yandex.payment.sdk.di.modules.PaymentModule_PaymentTokenFactory;
import com.yandex.payment.sdk.di.modules.PaymentModule_ProvidePaymentCoordinatorFactory;
import com.yandex.payment.sdk.flex.actions.DelayedActionHandler_Factory;
import com.yandex.payment.sdk.flex.actions.FinishFlowActionHandler_Factory;
import com.yandex.payment.sdk.flex.actions.OpenBrowserActionHandler_Factory;
import com.yandex.payment.sdk.flex.actions.SendAnalyticsEventActionHandler_Factory;
import com.yandex.payment.sdk.flex.actions.SendExternalEventActionHandler_Factory;
import com.yandex.payment.sdk.flex.actions.ShowNativeScreenActionHandler_Factory;
import com.yandex.payment.sdk.flex.actions.TransportFinishNfcActionHandler;
import com.yandex.payment.sdk.flex.actions.TransportFinishNfcActionHandler_Factory;
import com.yandex.payment.sdk.flex.actions.TransportReadBlocksActionHandler;
import com.yandex.payment.sdk.flex.actions.TransportReadBlocksActionHandler_Factory;
import com.yandex.payment.sdk.flex.actions.TransportReadCardActionHandler;
import com.yandex.payment.sdk.flex.actions.TransportReadCardActionHandler_Factory;
import com.yandex.payment.sdk.flex.actions.TransportWriteBlocksActionHandler;
import com.yandex.payment.sdk.flex.actions.TransportWriteBlocksActionHandler_Factory;
import com.yandex.payment.sdk.flex.actions.ftrequestaction.FTRequestActionHandler_Factory;
import com.yandex.payment.sdk.flex.api.models.FlexAction;
import com.yandex.payment.sdk.flex.bind.CardBindingRepositoryImpl_Factory;
import com.yandex.payment.sdk.model.GooglePayBindingModel;
import com.yandex.payment.sdk.model.HistoryModel;
import com.yandex.payment.sdk.model.PaymentCallbacksHolder;
import com.yandex.payment.sdk.model.PaymentCallbacksHolder_Factory;
import com.yandex.payment.sdk.model.PaymentCoordinator;
import com.yandex.payment.sdk.model.PaymentPollingHolder_Factory;
import com.yandex.payment.sdk.model.data.AdditionalSettings;
import com.yandex.payment.sdk.model.data.PersonalInfoVisibility;
import com.yandex.payment.sdk.route.NativeRoutesExecutor;
import com.yandex.payment.sdk.subscribebills.di.components.SubscribeBillsComponent;
import com.yandex.payment.sdk.subscribebills.di.modules.SubscribeBillsModule;
import com.yandex.payment.sdk.subscribebills.di.modules.SubscribeBillsModule_ProvideNativeRoutesExecutorFactory;
import com.yandex.payment.sdk.subscribebills.ui.SubscribeBillsViewModel_Factory;
import com.yandex.payment.sdk.transportcards.di.components.TransportCardComponent;
import com.yandex.payment.sdk.transportcards.di.modules.TransportCardModule;
import com.yandex.payment.sdk.transportcards.di.modules.TransportCardModule_ProvideNativeRoutesExecutorFactory;
import com.yandex.payment.sdk.transportcards.ui.LoadingHider;
import com.yandex.payment.sdk.transportcards.ui.LoadingHider_Factory;
import com.yandex.payment.sdk.transportcards.ui.TransportCardViewModelFactory;
import com.yandex.payment.sdk.transportcards.ui.TransportCardsActivity;
import com.yandex.payment.sdk.transportcards.ui.TransportCardsActivity_MembersInjector;
import com.yandex.payment.sdk.transportcards.ui.TransportCardsViewModel;
import com.yandex.payment.sdk.transportcards.ui.TransportCardsViewModel_Factory;
import com.yandex.xplat.payment.sdk.AdditionalParamsHolder;
import com.yandex.xplat.payment.sdk.CardValidators;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;
import com.yandex.xplat.payment.sdk.IPaymentService;
import com.yandex.xplat.payment.sdk.MobileBackendApi;
import com.yandex.xplat.payment.sdk.PaymentEnvironment;

import dagger.internal.DoubleCheck;
import dagger.internal.MapFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Collections;
import java.util.Map;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;

/**
 * The outer class keeps no state and is never instantiated; it only exposes builder(), and the
 * component implementations are nested inside it.
 */
public abstract class DaggerBaseComponent {
  /**
   * Returns a new builder on each call, so separate calls can produce separate component graphs,
   * each with its own cached objects.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the single required module. build() can be called more than once, and each call
   * yields a separate component over the same BaseModule instance.
   */
  public static final class Builder {
    private BaseModule baseModule;

    private Builder() {
    }

    public Builder baseModule(BaseModule baseModule) {
      // Rejects null at once with a NullPointerException, so a missing module is reported at this
      // call rather than later inside build().
      this.baseModule = Preconditions.checkNotNull(baseModule);
      return this;
    }

    public BaseComponent build() {
      // If baseModule(...) was never called, the field is still null and this throws an
      // IllegalStateException naming BaseModule, so no component is created.
      Preconditions.checkBuilderRequirement(baseModule, BaseModule.class);
      return new BaseComponentImpl(baseModule);
    }
  }

  /**
   * Holds every provider of the shared graph in package-visible fields so the nested child
   * components and the payment component can read them directly. No object is created in the
   * constructor; each is built on the first get().
   */
  private static final class BaseComponentImpl implements BaseComponent {
    /**
     * Self-reference handed to the child builders so they hold the parent by its concrete type and
     * can reach its provider fields.
     */
    private final BaseComponentImpl baseComponentImpl = this;

    /**
     * Fields use the raw Provider type, so every getter below must cast the result of get() to its
     * declared return type.
     */
    Provider provideCardValidatorsProvider;

    Provider provideLibraryBuildConfigProvider;

    Provider provideConsoleLoggingModeProvider;

    Provider provideAdditionalParamsHolderProvider;

    Provider provideEventReporterProvider;

    Provider provideExternalAnalyticsScopeProvider;

    /**
     * Cached telemetry tracer. getOpenTelemetryReporter returns this same object, and it also
     * feeds analytics, the network interceptor and the header producer.
     */
    Provider provideTelemetryTracerProvider;

    Provider provideAnalyticsProvider;

    Provider provideExtendedEventReporterProvider;

    Provider provideNetworkInterceptorProvider;

    /**
     * The only base provider not wrapped by DoubleCheck, so this component never caches its value;
     * each get() asks the module again.
     */
    Provider themeProvider;

    Provider provideMobileBackendApiProvider;

    Provider providesHistoryModelProvider;

    Provider provideAdditionalSettingsProvider;

    Provider providePayerProvider;

    /**
     * Yields PaymentSdkEnvironment from the module alone. It is separate from
     * provideEnvironmentProvider, which yields PaymentEnvironment and depends on analytics.
     */
    Provider environmentProvider;

    Provider provideDiehardBackendApiProvider;

    Provider providePayBindingProvider;

    Provider provideGooglePayBindingModelProvider;

    Provider providePersonalInfoVisibilityProvider;

    Provider providePaymentInitFactoryProvider;

    Provider provideMerchantProvider;

    /**
     * Created without any module input. It is the one callbacks holder shared by
     * getPaymentCallbacksHolder, the payment API and every payment coordinator of this component.
     */
    Provider paymentCallbacksHolderProvider;

    Provider provideEnvironmentProvider;

    Provider provideAdditionalComponentProvider;

    Provider bioChallengeCallbacksImplProvider;

    Provider providePaymentApiProvider;

    Provider provideEventListenerKeyProvider;

    Provider paymentPollingHolderProvider;

    Provider provideBindingEnvironmentProvider;

    Provider provideHeaderProducerProvider;

    /**
     * Mutable flow for finished challenges. getSharedFlow exposes it for emitting, and
     * provideFinishChallengeFlowProvider builds the read side that payment components receive from
     * it.
     */
    Provider provideFinishChallengeMutableFlowProvider;

    Provider provideAppContextProvider;

    Provider provideSharedPreferencesProvider;

    Provider provideTransportCardFlowProvider;

    Provider provideTransportCardExternalFlowProvider;

    Provider provideExternalEventFlowProvider;

    Provider provideRemoteActionsChannelProvider;

    Provider provideScreenControllerDelegateProvider;

    Provider provideScreenControllerProvider;

    /**
     * The four transport NFC handlers are cached here in the parent, not in the transport child.
     * The activity's injected fields and the handler maps of both child components therefore get
     * the same instance for each handler.
     */
    Provider transportReadCardActionHandlerProvider;

    Provider transportFinishNfcActionHandlerProvider;

    Provider transportReadBlocksActionHandlerProvider;

    Provider transportWriteBlocksActionHandlerProvider;

    Provider provideIPaymentProvider;

    Provider provideFinishChallengeFlowProvider;

    /**
     * The constructor only wires providers; no object is built until a getter or a child component
     * calls get().
     */
    BaseComponentImpl(BaseModule baseModuleParam) {

      // Must run in the constructor so that every field is set before this component is returned
      // and a child or getter reads it.
      initialize(baseModuleParam);

    }

    /**
     * Assigns every provider field in dependency order. Each create(...) call receives the current
     * value of the fields passed to it, so any field used as an argument must already be assigned
     * above; moving a line above its dependencies would hand a null provider to the factory.
     * DoubleCheck.provider makes the wrapped factory run at most once per component, and later
     * get() calls return the cached object.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final BaseModule baseModuleParam) {
      this.provideCardValidatorsProvider = DoubleCheck.provider(BaseModule_ProvideCardValidatorsFactory.create(baseModuleParam));
      this.provideLibraryBuildConfigProvider = DoubleCheck.provider(BaseModule_ProvideLibraryBuildConfigFactory.create(baseModuleParam));
      this.provideConsoleLoggingModeProvider = DoubleCheck.provider(BaseModule_ProvideConsoleLoggingModeFactory.create(baseModuleParam));
      this.provideAdditionalParamsHolderProvider = DoubleCheck.provider(BaseModule_ProvideAdditionalParamsHolderFactory.create(baseModuleParam));
      this.provideEventReporterProvider = DoubleCheck.provider(BaseModule_ProvideEventReporterFactory.create(baseModuleParam));
      this.provideExternalAnalyticsScopeProvider = DoubleCheck.provider(BaseModule_ProvideExternalAnalyticsScopeFactory.create(baseModuleParam));
      // The tracer uses the four providers assigned just above, which is why they come first. The
      // analytics, interceptor and header producer lines below all reuse this one cached tracer.
      this.provideTelemetryTracerProvider = DoubleCheck.provider(BaseModule_ProvideTelemetryTracerFactory.create(baseModuleParam, provideAdditionalParamsHolderProvider, provideLibraryBuildConfigProvider, provideEventReporterProvider, provideExternalAnalyticsScopeProvider));
      this.provideAnalyticsProvider = DoubleCheck.provider(BaseModule_ProvideAnalyticsFactory.create(baseModuleParam, provideTelemetryTracerProvider, provideAdditionalParamsHolderProvider, provideEventReporterProvider));
      // The extended event reporter sits on analytics, which sits on the tracer. A first
      // getEventReporter() call therefore resolves the tracer, then analytics, then the reporter,
      // and caches each one.
      this.provideExtendedEventReporterProvider = DoubleCheck.provider(BaseModule_ProvideExtendedEventReporterFactory.create(baseModuleParam, provideAnalyticsProvider));
      this.provideNetworkInterceptorProvider = DoubleCheck.provider(BaseModule_ProvideNetworkInterceptorFactory.create(baseModuleParam, provideTelemetryTracerProvider));
      this.themeProvider = BaseModule_ThemeProviderFactory.create(baseModuleParam);
      // Example: the first getMobileBackendApi() call runs this factory. It pulls the build
      // config, the logging mode, the extended reporter (building the tracer and analytics if they
      // are not yet built), the interceptor (reusing that tracer) and a fresh theme value. A
      // second call returns the cached API without touching any of them.
      this.provideMobileBackendApiProvider = DoubleCheck.provider(BaseModule_ProvideMobileBackendApiFactory.create(baseModuleParam, provideLibraryBuildConfigProvider, provideConsoleLoggingModeProvider, provideExtendedEventReporterProvider, provideNetworkInterceptorProvider, themeProvider));
      this.providesHistoryModelProvider = DoubleCheck.provider(BaseModule_ProvidesHistoryModelFactory.create(baseModuleParam, provideMobileBackendApiProvider, provideExtendedEventReporterProvider));
      this.provideAdditionalSettingsProvider = DoubleCheck.provider(BaseModule_ProvideAdditionalSettingsFactory.create(baseModuleParam));
      this.providePayerProvider = DoubleCheck.provider(BaseModule_ProvidePayerFactory.create(baseModuleParam));
      this.environmentProvider = DoubleCheck.provider(BaseModule_EnvironmentFactory.create(baseModuleParam));
      // Shares four inputs with the mobile backend API but not the theme. The pay binding, the
      // Google Pay binding model and the children's card binding repositories all build on this
      // one cached instance.
      this.provideDiehardBackendApiProvider = DoubleCheck.provider(BaseModule_ProvideDiehardBackendApiFactory.create(baseModuleParam, provideLibraryBuildConfigProvider, provideConsoleLoggingModeProvider, provideExtendedEventReporterProvider, provideNetworkInterceptorProvider));
      this.providePayBindingProvider = DoubleCheck.provider(BaseModule_ProvidePayBindingFactory.create(baseModuleParam, provideDiehardBackendApiProvider, provideExtendedEventReporterProvider));
      this.provideGooglePayBindingModelProvider = DoubleCheck.provider(BaseModule_ProvideGooglePayBindingModelFactory.create(baseModuleParam, providePayBindingProvider));
      this.providePersonalInfoVisibilityProvider = DoubleCheck.provider(BaseModule_ProvidePersonalInfoVisibilityFactory.create(baseModuleParam));
      this.providePaymentInitFactoryProvider = DoubleCheck.provider(BaseModule_ProvidePaymentInitFactoryFactory.create(baseModuleParam));
      this.provideMerchantProvider = DoubleCheck.provider(BaseModule_ProvideMerchantFactory.create(baseModuleParam));
      // Built without the module. Together with paymentPollingHolderProvider below, it is a single
      // object per base component that every payment coordinator shares.
      this.paymentCallbacksHolderProvider = DoubleCheck.provider(PaymentCallbacksHolder_Factory.create());
      this.provideEnvironmentProvider = DoubleCheck.provider(BaseModule_ProvideEnvironmentFactory.create(baseModuleParam, provideAnalyticsProvider));
      // Needs the payment environment, which is assigned on the line above and depends on
      // analytics, so that order must be kept.
      this.provideAdditionalComponentProvider = DoubleCheck.provider(BaseModule_ProvideAdditionalComponentFactory.create(baseModuleParam, provideExtendedEventReporterProvider, provideEnvironmentProvider, provideNetworkInterceptorProvider));
      this.bioChallengeCallbacksImplProvider = DoubleCheck.provider(BioChallengeCallbacksImpl_Factory.create(provideExtendedEventReporterProvider));
      // Needs six providers that are assigned above, including the callbacks holder and the
      // bio-challenge callbacks. The IPayment provider further down wraps this same cached API.
      this.providePaymentApiProvider = DoubleCheck.provider(BaseModule_ProvidePaymentApiFactory.create(baseModuleParam, providePaymentInitFactoryProvider, providePayerProvider, provideMerchantProvider, paymentCallbacksHolderProvider, provideAdditionalComponentProvider, bioChallengeCallbacksImplProvider));
      this.provideEventListenerKeyProvider = DoubleCheck.provider(BaseModule_ProvideEventListenerKeyFactory.create(baseModuleParam));
      this.paymentPollingHolderProvider = DoubleCheck.provider(PaymentPollingHolder_Factory.create());
      this.provideBindingEnvironmentProvider = DoubleCheck.provider(BaseModule_ProvideBindingEnvironmentFactory.create(baseModuleParam, provideAnalyticsProvider));
      this.provideHeaderProducerProvider = DoubleCheck.provider(BaseModule_ProvideHeaderProducerFactory.create(baseModuleParam, provideTelemetryTracerProvider));
      this.provideFinishChallengeMutableFlowProvider = DoubleCheck.provider(BaseModule_ProvideFinishChallengeMutableFlowFactory.create(baseModuleParam));
      this.provideAppContextProvider = DoubleCheck.provider(BaseModule_ProvideAppContextFactory.create(baseModuleParam));
      // Shared preferences are read through the app context, so the context line must stay before
      // this one.
      this.provideSharedPreferencesProvider = DoubleCheck.provider(BaseModule_ProvideSharedPreferencesFactory.create(baseModuleParam, provideAppContextProvider));
      this.provideTransportCardFlowProvider = DoubleCheck.provider(BaseModule_ProvideTransportCardFlowFactory.create(baseModuleParam));
      this.provideTransportCardExternalFlowProvider = DoubleCheck.provider(BaseModule_ProvideTransportCardExternalFlowFactory.create(baseModuleParam));
      this.provideExternalEventFlowProvider = DoubleCheck.provider(BaseModule_ProvideExternalEventFlowFactory.create(baseModuleParam));
      this.provideRemoteActionsChannelProvider = DoubleCheck.provider(BaseModule_ProvideRemoteActionsChannelFactory.create(baseModuleParam));
      this.provideScreenControllerDelegateProvider = DoubleCheck.provider(BaseModule_ProvideScreenControllerDelegateFactory.create(baseModuleParam));
      // The screen controller is built from the cached delegate on the line above. The
      // bill-subscription view model receives that delegate directly.
      this.provideScreenControllerProvider = DoubleCheck.provider(BaseModule_ProvideScreenControllerFactory.create(baseModuleParam, provideScreenControllerDelegateProvider));
      // These four handler factories take no inputs, but each is cached, so the whole component,
      // its children included, uses one object per transport action.
      this.transportReadCardActionHandlerProvider = DoubleCheck.provider(TransportReadCardActionHandler_Factory.create());
      this.transportFinishNfcActionHandlerProvider = DoubleCheck.provider(TransportFinishNfcActionHandler_Factory.create());
      this.transportReadBlocksActionHandlerProvider = DoubleCheck.provider(TransportReadBlocksActionHandler_Factory.create());
      this.transportWriteBlocksActionHandlerProvider = DoubleCheck.provider(TransportWriteBlocksActionHandler_Factory.create());
      // IPaymentService is built from the cached PaymentApi. Payment components read this provider
      // instead of keeping their own.
      this.provideIPaymentProvider = DoubleCheck.provider(BaseModule_ProvideIPaymentFactory.create(baseModuleParam, providePaymentApiProvider));
      // Built from the same cached mutable flow that getSharedFlow returns, so payment components
      // observe the flow that the parent's callers emit into.
      this.provideFinishChallengeFlowProvider = DoubleCheck.provider(BaseModule_ProvideFinishChallengeFlowFactory.create(baseModuleParam, provideFinishChallengeMutableFlowProvider));
    }

    /**
     * Each call returns a new builder. Each build() then creates a child with its own flex caches
     * that shares this component's providers.
     */
    @Override
    public SubscribeBillsComponent.Builder getSubscribeBillsComponentBuilder() {
      return new SubscribeBillsComponentBuilder(baseComponentImpl);
    }

    @Override
    public TransportCardComponent.Builder getTransportCardComponentBuilder() {
      return new TransportCardComponentBuilder(baseComponentImpl);
    }

    @Override
    public String getLoggerKey() {
      // The key comes from the module alone and is cached after the first call.
      return (String) provideEventListenerKeyProvider.get();
    }

    @Override
    public MobileBackendApi getMobileBackendApi() {
      return (MobileBackendApi) provideMobileBackendApiProvider.get();
    }

    @Override
    public PaymentSdkEnvironment getSdkEnvironment() {
      return (PaymentSdkEnvironment) environmentProvider.get();
    }

    @Override
    public HeaderProducer getHeaderProducer() {
      // The first call also builds the tracer, if it is not built yet, because the header producer
      // depends on it.
      return (HeaderProducer) provideHeaderProducerProvider.get();
    }

    @Override
    public PersonalInfoVisibility getPersonalInfoVisibility() {
      return (PersonalInfoVisibility) providePersonalInfoVisibilityProvider.get();
    }

    /**
     * Unlike getSdkEnvironment, this value is built with analytics, so a first call may also build
     * the tracer, analytics and their inputs.
     */
    @Override
    public PaymentEnvironment getPaymentEnvironment() {
      return (PaymentEnvironment) provideEnvironmentProvider.get();
    }

    @Override
    public AdditionalParamsHolder getAdditionalParamsHolder() {
      return (AdditionalParamsHolder) provideAdditionalParamsHolderProvider.get();
    }

    @Override
    public PaymentApi getPaymentApi() {
      // The first call builds the whole payment API chain: the init factory, payer, merchant,
      // callbacks holder, the additional component (which itself builds the payment environment
      // and interceptor) and the bio-challenge callbacks.
      return (PaymentApi) providePaymentApiProvider.get();
    }

    @Override
    public PaymentCallbacksHolder getPaymentCallbacksHolder() {
      return (PaymentCallbacksHolder) paymentCallbacksHolderProvider.get();
    }

    /**
     * Exposes the writable finish-challenge flow itself; payment components only receive the Flow
     * built from it.
     */
    @Override
    public MutableSharedFlow getSharedFlow() {
      return (MutableSharedFlow) provideFinishChallengeMutableFlowProvider.get();
    }

    @Override
    public AdditionalSettings getAdditionalSettings() {
      return (AdditionalSettings) provideAdditionalSettingsProvider.get();
    }

    @Override
    public CardValidators getValidators() {
      return (CardValidators) provideCardValidatorsProvider.get();
    }

    @Override
    public HistoryModel getHistoryModel() {
      return (HistoryModel) providesHistoryModelProvider.get();
    }

    @Override
    public ExtendedEventReporter getEventReporter() {
      return (ExtendedEventReporter) provideExtendedEventReporterProvider.get();
    }

    /**
     * Each call creates a separate payment component with its own cached coordinator. The payment
     * API, callbacks and polling holders remain those of this base component. A null module fails
     * with a NullPointerException before anything is built.
     */
    @Override
    public PaymentComponent createPaymentComponent(PaymentModule paymentModule) {
      Preconditions.checkNotNull(paymentModule);
      return new PaymentComponentImpl(baseComponentImpl, paymentModule);
    }

    @Override
    public SharedPreferences getSharedPreferences() {
      // The first call builds the app context provider's value as well, since the preferences are
      // obtained through it.
      return (SharedPreferences) provideSharedPreferencesProvider.get();
    }

    @Override
    public OpenTelemetryReporter getOpenTelemetryReporter() {
      // The tracer provider is returned under the reporter type, so this object is the same tracer
      // that analytics and the network interceptor use.
      return (OpenTelemetryReporter) provideTelemetryTracerProvider.get();
    }

    @Override
    public Merchant getMerchant() {
      return (Merchant) provideMerchantProvider.get();
    }

    @Override
    public LibraryBuildConfig getLibraryBuildConfig() {
      return (LibraryBuildConfig) provideLibraryBuildConfigProvider.get();
    }

    @Override
    public BioChallengeCallbacksImpl getBioChallengeCallbacks() {
      // The same cached instance that the payment API and every payment coordinator receive.
      return (BioChallengeCallbacksImpl) bioChallengeCallbacksImplProvider.get();
    }

    @Override
    public Payer getPayer() {
      return (Payer) providePayerProvider.get();
    }

    @Override
    public GooglePayBindingModel getGooglePayBindingModel() {
      // A first call also builds the pay binding and the Diehard backend API it depends on.
      return (GooglePayBindingModel) provideGooglePayBindingModelProvider.get();
    }

    /**
     * Builds a bill-subscription child. There are no module setters: build() always creates a new
     * SubscribeBillsModule and FlexModule, so each child starts with empty flex caches.
     */
    private static final class SubscribeBillsComponentBuilder implements SubscribeBillsComponent.Builder {
      private final BaseComponentImpl baseComponentImpl;

      private SubscribeBillsComponentBuilder(BaseComponentImpl baseComponentImpl) {
        this.baseComponentImpl = baseComponentImpl;
      }

      @Override
      public SubscribeBillsComponent build() {
        return new SubscribeBillsComponentImpl(baseComponentImpl, new SubscribeBillsModule(), new FlexModule());
      }
    }

    /**
     * Builds a transport-card child the same way, always with a new TransportCardModule and
     * FlexModule.
     */
    private static final class TransportCardComponentBuilder implements TransportCardComponent.Builder {
      private final BaseComponentImpl baseComponentImpl;

      private TransportCardComponentBuilder(BaseComponentImpl baseComponentImpl) {
        this.baseComponentImpl = baseComponentImpl;
      }

      @Override
      public TransportCardComponent build() {
        return new TransportCardComponentImpl(baseComponentImpl, new TransportCardModule(), new FlexModule());
      }
    }

    /**
     * Child graph for bill subscription. It caches its own flex adapter, HTTP client,
     * authorization service and routes executor, and reads every shared object from the parent's
     * fields.
     */
    private static final class SubscribeBillsComponentImpl implements SubscribeBillsComponent {
      private final BaseComponentImpl baseComponentImpl;

      private final SubscribeBillsComponentImpl subscribeBillsComponentImpl = this;

      Provider provideFlexAdapterProvider;

      Provider provideRequestExecutorProvider;

      Provider provideDtoTransporterFactoryProvider;

      Provider provideBackendAuthorizationServiceProvider;

      Provider provideOauthTokenProvider;

      Provider fTRequestActionHandlerProvider;

      Provider provideNativeRoutesExecutorProvider;

      Provider openBrowserActionHandlerProvider;

      Provider showNativeScreenActionHandlerProvider;

      Provider sendExternalEventActionHandlerProvider;

      Provider sendAnalyticsEventActionHandlerProvider;

      Provider finishFlowActionHandlerProvider;

      Provider mapOfFlexActionAndFlexActionHandlerProvider;

      Provider cardBindingRepositoryImplProvider;

      Provider loadingHiderProvider;

      Provider provideFlexOkHttpClientProvider;

      Provider provideHostProvider;

      Provider subscribeBillsViewModelProvider;

      SubscribeBillsComponentImpl(BaseComponentImpl baseComponentImplParam,
          SubscribeBillsModule subscribeBillsModuleParam, FlexModule flexModuleParam) {
        // The parent reference must be stored before initialize, because initialize reads the
        // parent's provider fields.
        this.baseComponentImpl = baseComponentImplParam;


        initialize(subscribeBillsModuleParam, flexModuleParam);

      }

      /**
       * Order matters here as well. The authorization service must come before the OAuth token
       * provider and the HTTP client, the routes executor before the three handlers that use it,
       * and every handler provider before the map is built, because the map stores the field
       * values it sees at that point.
       */
      @SuppressWarnings("unchecked")
      private void initialize(final SubscribeBillsModule subscribeBillsModuleParam,
          final FlexModule flexModuleParam) {
        this.provideFlexAdapterProvider = DoubleCheck.provider(FlexModule_ProvideFlexAdapterFactory.create(flexModuleParam));
        this.provideRequestExecutorProvider = DoubleCheck.provider(FlexModule_ProvideRequestExecutorFactory.create(flexModuleParam, baseComponentImpl.provideExtendedEventReporterProvider, baseComponentImpl.provideLibraryBuildConfigProvider));
        this.provideDtoTransporterFactoryProvider = DoubleCheck.provider(FlexModule_ProvideDtoTransporterFactoryFactory.create(flexModuleParam));
        this.provideBackendAuthorizationServiceProvider = DoubleCheck.provider(FlexModule_ProvideBackendAuthorizationServiceFactory.create(flexModuleParam, baseComponentImpl.provideLibraryBuildConfigProvider, baseComponentImpl.provideExtendedEventReporterProvider, baseComponentImpl.provideAppContextProvider, baseComponentImpl.providePayerProvider, baseComponentImpl.provideAdditionalSettingsProvider));
        this.provideOauthTokenProvider = DoubleCheck.provider(FlexModule_ProvideOauthTokenProviderFactory.create(flexModuleParam, provideBackendAuthorizationServiceProvider));
        // Not wrapped in DoubleCheck, so each get() builds a new FTRequestActionHandler. The same
        // holds for the browser, native screen, external event, analytics and finish-flow handlers
        // below.
        this.fTRequestActionHandlerProvider = FTRequestActionHandler_Factory.create(provideRequestExecutorProvider, provideDtoTransporterFactoryProvider, provideOauthTokenProvider, baseComponentImpl.provideExtendedEventReporterProvider);
        // Cached per child, so the browser, native screen and finish-flow handlers of this child
        // all act on one routes executor.
        this.provideNativeRoutesExecutorProvider = DoubleCheck.provider(SubscribeBillsModule_ProvideNativeRoutesExecutorFactory.create(subscribeBillsModuleParam));
        this.openBrowserActionHandlerProvider = OpenBrowserActionHandler_Factory.create(provideNativeRoutesExecutorProvider);
        this.showNativeScreenActionHandlerProvider = ShowNativeScreenActionHandler_Factory.create(provideNativeRoutesExecutorProvider, baseComponentImpl.provideExtendedEventReporterProvider);
        // Receives both parent flows and the parent's analytics scope, so events it sends land in
        // objects shared across both children.
        this.sendExternalEventActionHandlerProvider = SendExternalEventActionHandler_Factory.create(baseComponentImpl.provideTransportCardExternalFlowProvider, baseComponentImpl.provideExternalEventFlowProvider, baseComponentImpl.provideExternalAnalyticsScopeProvider);
        this.sendAnalyticsEventActionHandlerProvider = SendAnalyticsEventActionHandler_Factory.create(baseComponentImpl.provideExtendedEventReporterProvider);
        this.finishFlowActionHandlerProvider = FinishFlowActionHandler_Factory.create(provideNativeRoutesExecutorProvider);
        // Must run after all five child-level handler fields are assigned. The map keeps whatever
        // provider each field holds at this moment, and a later reassignment would not reach it.
        this.mapOfFlexActionAndFlexActionHandlerProvider = mapOfFlexActionAndFlexActionHandler(subscribeBillsModuleParam, flexModuleParam);
        // Unscoped, so each view model creation gets a new card binding repository over the
        // parent's shared Diehard backend API.
        this.cardBindingRepositoryImplProvider = CardBindingRepositoryImpl_Factory.create(baseComponentImpl.provideExtendedEventReporterProvider, baseComponentImpl.provideDiehardBackendApiProvider, baseComponentImpl.provideLibraryBuildConfigProvider);
        this.loadingHiderProvider = DoubleCheck.provider(LoadingHider_Factory.create());
        // Takes nine inputs, including this child's cached authorization service and loading
        // hider, so both of those lines must come first.
        this.provideFlexOkHttpClientProvider = DoubleCheck.provider(FlexModule_ProvideFlexOkHttpClientFactory.create(flexModuleParam, baseComponentImpl.providePayerProvider, baseComponentImpl.provideMerchantProvider, baseComponentImpl.provideAppContextProvider, baseComponentImpl.provideExtendedEventReporterProvider, baseComponentImpl.provideAdditionalParamsHolderProvider, provideBackendAuthorizationServiceProvider, baseComponentImpl.provideLibraryBuildConfigProvider, loadingHiderProvider));
        // Unscoped: each get() asks the module again for the host, using the parent's cached build
        // config.
        this.provideHostProvider = FlexModule_ProvideHostFactory.create(flexModuleParam, baseComponentImpl.provideLibraryBuildConfigProvider);
        // The view model provider is unscoped, so every get() builds a new view model that reuses
        // only the cached objects it is given. Unlike the transport view model, this one also
        // receives the parent's screen controller delegate.
        this.subscribeBillsViewModelProvider = SubscribeBillsViewModel_Factory.create(provideFlexAdapterProvider, mapOfFlexActionAndFlexActionHandlerProvider, baseComponentImpl.provideExtendedEventReporterProvider, cardBindingRepositoryImplProvider, baseComponentImpl.provideScreenControllerDelegateProvider, provideFlexOkHttpClientProvider, provideHostProvider);
      }

      // Maps every flex action to the provider of its handler
      MapFactory mapOfFlexActionAndFlexActionHandler(
          SubscribeBillsModule subscribeBillsModuleParam, FlexModule flexModuleParam) {
        // Sized for exactly eleven entries. Example: looking up DELAY yields a new
        // DelayedActionHandler on every get(), while TRANSPORT_READ_CARD yields the parent's
        // single cached handler.
        return MapFactory.builder(11)
            .put(FlexAction.FT_REQUEST_ACTION, fTRequestActionHandlerProvider)
            .put(FlexAction.OPEN_WEB, openBrowserActionHandlerProvider)
            .put(FlexAction.SHOW_NATIVE_SCREEN, showNativeScreenActionHandlerProvider)
            .put(FlexAction.SEND_EXTERNAL_EVENT, sendExternalEventActionHandlerProvider)
            .put(FlexAction.SEND_ANALYTICS_EVENT, sendAnalyticsEventActionHandlerProvider)
            .put(FlexAction.DELAY, DelayedActionHandler_Factory.create())
            .put(FlexAction.TRANSPORT_READ_CARD, baseComponentImpl.transportReadCardActionHandlerProvider)
            .put(FlexAction.TRANSPORT_FINISH_NFC, baseComponentImpl.transportFinishNfcActionHandlerProvider)
            .put(FlexAction.TRANSPORT_READ_BLOCKS, baseComponentImpl.transportReadBlocksActionHandlerProvider)
            .put(FlexAction.TRANSPORT_WRITE_BLOCKS, baseComponentImpl.transportWriteBlocksActionHandlerProvider)
            .put(FlexAction.FINISH_FLOW, finishFlowActionHandlerProvider)
            .build();
      }
    }

    /**
     * Same wiring as the bill-subscription child, except that TransportCardModule supplies the
     * routes executor and this child also injects TransportCardsActivity.
     */
    private static final class TransportCardComponentImpl implements TransportCardComponent {
      private final BaseComponentImpl baseComponentImpl;

      private final TransportCardComponentImpl transportCardComponentImpl = this;

      Provider provideFlexAdapterProvider;

      Provider provideRequestExecutorProvider;

      Provider provideDtoTransporterFactoryProvider;

      Provider provideBackendAuthorizationServiceProvider;

      Provider provideOauthTokenProvider;

      Provider fTRequestActionHandlerProvider;

      Provider provideNativeRoutesExecutorProvider;

      Provider openBrowserActionHandlerProvider;

      Provider showNativeScreenActionHandlerProvider;

      Provider sendExternalEventActionHandlerProvider;

      Provider sendAnalyticsEventActionHandlerProvider;

      Provider finishFlowActionHandlerProvider;

      Provider mapOfFlexActionAndFlexActionHandlerProvider;

      Provider cardBindingRepositoryImplProvider;

      Provider loadingHiderProvider;

      Provider provideFlexOkHttpClientProvider;

      Provider provideHostProvider;

      Provider transportCardsViewModelProvider;

      TransportCardComponentImpl(BaseComponentImpl baseComponentImplParam,
          TransportCardModule transportCardModuleParam, FlexModule flexModuleParam) {
        // As in the other child, the parent must be stored before initialize reads its fields.
        this.baseComponentImpl = baseComponentImplParam;


        initialize(transportCardModuleParam, flexModuleParam);

      }

      /**
       * Follows the bill-subscription initialize line for line, with the same ordering
       * constraints; only the routes executor source and the view model differ.
       */
      @SuppressWarnings("unchecked")
      private void initialize(final TransportCardModule transportCardModuleParam,
          final FlexModule flexModuleParam) {
        this.provideFlexAdapterProvider = DoubleCheck.provider(FlexModule_ProvideFlexAdapterFactory.create(flexModuleParam));
        this.provideRequestExecutorProvider = DoubleCheck.provider(FlexModule_ProvideRequestExecutorFactory.create(flexModuleParam, baseComponentImpl.provideExtendedEventReporterProvider, baseComponentImpl.provideLibraryBuildConfigProvider));
        this.provideDtoTransporterFactoryProvider = DoubleCheck.provider(FlexModule_ProvideDtoTransporterFactoryFactory.create(flexModuleParam));
        this.provideBackendAuthorizationServiceProvider = DoubleCheck.provider(FlexModule_ProvideBackendAuthorizationServiceFactory.create(flexModuleParam, baseComponentImpl.provideLibraryBuildConfigProvider, baseComponentImpl.provideExtendedEventReporterProvider, baseComponentImpl.provideAppContextProvider, baseComponentImpl.providePayerProvider, baseComponentImpl.provideAdditionalSettingsProvider));
        this.provideOauthTokenProvider = DoubleCheck.provider(FlexModule_ProvideOauthTokenProviderFactory.create(flexModuleParam, provideBackendAuthorizationServiceProvider));
        this.fTRequestActionHandlerProvider = FTRequestActionHandler_Factory.create(provideRequestExecutorProvider, provideDtoTransporterFactoryProvider, provideOauthTokenProvider, baseComponentImpl.provideExtendedEventReporterProvider);
        // Cached per child; the activity and this child's browser, native screen and finish-flow
        // handlers all share this one executor.
        this.provideNativeRoutesExecutorProvider = DoubleCheck.provider(TransportCardModule_ProvideNativeRoutesExecutorFactory.create(transportCardModuleParam));
        this.openBrowserActionHandlerProvider = OpenBrowserActionHandler_Factory.create(provideNativeRoutesExecutorProvider);
        this.showNativeScreenActionHandlerProvider = ShowNativeScreenActionHandler_Factory.create(provideNativeRoutesExecutorProvider, baseComponentImpl.provideExtendedEventReporterProvider);
        this.sendExternalEventActionHandlerProvider = SendExternalEventActionHandler_Factory.create(baseComponentImpl.provideTransportCardExternalFlowProvider, baseComponentImpl.provideExternalEventFlowProvider, baseComponentImpl.provideExternalAnalyticsScopeProvider);
        this.sendAnalyticsEventActionHandlerProvider = SendAnalyticsEventActionHandler_Factory.create(baseComponentImpl.provideExtendedEventReporterProvider);
        this.finishFlowActionHandlerProvider = FinishFlowActionHandler_Factory.create(provideNativeRoutesExecutorProvider);
        this.mapOfFlexActionAndFlexActionHandlerProvider = mapOfFlexActionAndFlexActionHandler(transportCardModuleParam, flexModuleParam);
        this.cardBindingRepositoryImplProvider = CardBindingRepositoryImpl_Factory.create(baseComponentImpl.provideExtendedEventReporterProvider, baseComponentImpl.provideDiehardBackendApiProvider, baseComponentImpl.provideLibraryBuildConfigProvider);
        this.loadingHiderProvider = DoubleCheck.provider(LoadingHider_Factory.create());
        this.provideFlexOkHttpClientProvider = DoubleCheck.provider(FlexModule_ProvideFlexOkHttpClientFactory.create(flexModuleParam, baseComponentImpl.providePayerProvider, baseComponentImpl.provideMerchantProvider, baseComponentImpl.provideAppContextProvider, baseComponentImpl.provideExtendedEventReporterProvider, baseComponentImpl.provideAdditionalParamsHolderProvider, provideBackendAuthorizationServiceProvider, baseComponentImpl.provideLibraryBuildConfigProvider, loadingHiderProvider));
        this.provideHostProvider = FlexModule_ProvideHostFactory.create(flexModuleParam, baseComponentImpl.provideLibraryBuildConfigProvider);
        // Built without the screen controller delegate; its other inputs match those of the
        // bill-subscription view model.
        this.transportCardsViewModelProvider = TransportCardsViewModel_Factory.create(provideFlexAdapterProvider, mapOfFlexActionAndFlexActionHandlerProvider, baseComponentImpl.provideExtendedEventReporterProvider, cardBindingRepositoryImplProvider, provideFlexOkHttpClientProvider, provideHostProvider);
      }

      // Maps every flex action to the provider of its handler
      MapFactory mapOfFlexActionAndFlexActionHandler(
          TransportCardModule transportCardModuleParam, FlexModule flexModuleParam) {
        // Same eleven keys and handler sources as the bill-subscription map, except that the
        // route-based handlers are tied to this child's executor.
        return MapFactory.builder(11)
            .put(FlexAction.FT_REQUEST_ACTION, fTRequestActionHandlerProvider)
            .put(FlexAction.OPEN_WEB, openBrowserActionHandlerProvider)
            .put(FlexAction.SHOW_NATIVE_SCREEN, showNativeScreenActionHandlerProvider)
            .put(FlexAction.SEND_EXTERNAL_EVENT, sendExternalEventActionHandlerProvider)
            .put(FlexAction.SEND_ANALYTICS_EVENT, sendAnalyticsEventActionHandlerProvider)
            .put(FlexAction.DELAY, DelayedActionHandler_Factory.create())
            .put(FlexAction.TRANSPORT_READ_CARD, baseComponentImpl.transportReadCardActionHandlerProvider)
            .put(FlexAction.TRANSPORT_FINISH_NFC, baseComponentImpl.transportFinishNfcActionHandlerProvider)
            .put(FlexAction.TRANSPORT_READ_BLOCKS, baseComponentImpl.transportReadBlocksActionHandlerProvider)
            .put(FlexAction.TRANSPORT_WRITE_BLOCKS, baseComponentImpl.transportWriteBlocksActionHandlerProvider)
            .put(FlexAction.FINISH_FLOW, finishFlowActionHandlerProvider)
            .build();
      }

      /**
       * Fills the activity's fields. Calling it again reuses the cached routes executor, loading
       * hider and parent objects, but hands over a new view model factory each time.
       */
      @Override
      public void inject(TransportCardsActivity transportCardsActivity) {
        injectTransportCardsActivity(transportCardsActivity);
      }

      private TransportCardsActivity injectTransportCardsActivity(
          TransportCardsActivity instance) {
        // A fresh factory per injection. It holds only the provider, so the view model itself is
        // built when the factory asks for it.
        TransportCardsActivity_MembersInjector.injectViewModelFactory(instance, transportCardViewModelFactory());
        // This is the same cached executor that drives the browser, native screen and finish-flow
        // handlers, so the activity and those handlers act on one object.
        TransportCardsActivity_MembersInjector.injectNativeRoutesExecutor(instance, (NativeRoutesExecutor) provideNativeRoutesExecutorProvider.get());
        // The same cached loading hider that this child's HTTP client received, so both hold one
        // instance.
        TransportCardsActivity_MembersInjector.injectLoadingHider(instance, (LoadingHider) loadingHiderProvider.get());
        TransportCardsActivity_MembersInjector.injectEventReporter(instance, (ExtendedEventReporter) baseComponentImpl.provideExtendedEventReporterProvider.get());
        // The activity receives the transport card external flow, the same object given to the
        // external event handler, so the activity and that handler hold one flow.
        TransportCardsActivity_MembersInjector.injectSharedFlow(instance, (MutableSharedFlow) baseComponentImpl.provideTransportCardExternalFlowProvider.get());
        // The four NFC handlers come from the parent's caches and are the same instances that the
        // action map returns for the transport keys.
        TransportCardsActivity_MembersInjector.injectReadCardActionHandler(instance, (TransportReadCardActionHandler) baseComponentImpl.transportReadCardActionHandlerProvider.get());
        TransportCardsActivity_MembersInjector.injectWriteBlocksActionHandler(instance, (TransportWriteBlocksActionHandler) baseComponentImpl.transportWriteBlocksActionHandlerProvider.get());
        TransportCardsActivity_MembersInjector.injectReadBlocksActionHandler(instance, (TransportReadBlocksActionHandler) baseComponentImpl.transportReadBlocksActionHandlerProvider.get());
        TransportCardsActivity_MembersInjector.injectFinishNfcActionHandler(instance, (TransportFinishNfcActionHandler) baseComponentImpl.transportFinishNfcActionHandlerProvider.get());
        return instance;
      }

      public TransportCardViewModelFactory transportCardViewModelFactory() {
        return new TransportCardViewModelFactory(mapOfClassOfAndProviderOfViewModel());
      }

      /**
       * Only TransportCardsViewModel is registered; the factory has no provider for any other view
       * model class.
       */
      Map mapOfClassOfAndProviderOfViewModel() {
        return Collections.singletonMap(TransportCardsViewModel.class, transportCardsViewModelProvider);
      }
    }
  }

  /**
   * Per-payment graph. It keeps the module for the token and one cached coordinator, and reads
   * everything else from the parent.
   */
  private static final class PaymentComponentImpl implements PaymentComponent {
    private final BaseComponentImpl baseComponentImpl;

    /**
     * Kept because getPaymentToken reads the module directly rather than through a provider.
     */
    private final PaymentModule paymentModule;

    private final PaymentComponentImpl paymentComponentImpl = this;

    Provider providePaymentCoordinatorProvider;

    PaymentComponentImpl(BaseComponentImpl baseComponentImplParam,
        PaymentModule paymentModuleParam) {
      this.baseComponentImpl = baseComponentImplParam;
      this.paymentModule = paymentModuleParam;


      initialize(paymentModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final PaymentModule paymentModuleParam) {
      // Cached per payment component. Repeated getPaymentCoordinator calls on one component return
      // one coordinator, while another payment component gets its own coordinator over the same
      // parent API, callbacks, polling holder, bio-challenge callbacks and payer.
      this.providePaymentCoordinatorProvider = DoubleCheck.provider(PaymentModule_ProvidePaymentCoordinatorFactory.create(paymentModuleParam, baseComponentImpl.provideAppContextProvider, baseComponentImpl.providePaymentApiProvider, baseComponentImpl.paymentCallbacksHolderProvider, baseComponentImpl.paymentPollingHolderProvider, baseComponentImpl.provideExtendedEventReporterProvider, baseComponentImpl.bioChallengeCallbacksImplProvider, baseComponentImpl.providePayerProvider));
    }

    @Override
    public PaymentToken getPaymentToken() {
      // Not cached: each call asks the module again for the token.
      return PaymentModule_PaymentTokenFactory.provideInstance(paymentModule);
    }

    @Override
    public IPaymentService getPaymentService() {
      // Returns the parent's cached service, so every payment component of one base component
      // returns the same IPaymentService.
      return (IPaymentService) baseComponentImpl.provideIPaymentProvider.get();
    }

    @Override
    public PaymentCoordinator getPaymentCoordinator() {
      return (PaymentCoordinator) providePaymentCoordinatorProvider.get();
    }

    @Override
    public Flow getChallengeFlow() {
      // The parent's cached read side of the finish-challenge flow, shared by all payment
      // components of that parent.
      return (Flow) baseComponentImpl.provideFinishChallengeFlowProvider.get();
    }
  }
}
