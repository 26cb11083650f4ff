/*
 * Wires the payment SDK's object graph with Dagger. A builder collects the caller's settings.
 * ApiComponentImpl turns each setting into a provider, chains module factories over those
 * providers, and hands out the payment service, Google Pay API, raw payment methods provider, bind
 * API and bank apps provider through its getters. Caller values become InstanceFactory providers,
 * while every built service is wrapped in DoubleCheck, so it is created on the first get() and
 * that one instance is reused by all its consumers in the same component. PayingComponentImpl is a
 * child graph made per payment through getPayingComponentBuilder. It adds a payment token, order
 * info, a flag and a completion handler, and reads the parent's provider fields directly, so the
 * backends stay shared while billing and processing are new per child.
 */
package com.yandex.payment.sdk.core.di;

import android.content.Context;

import com.yandex.payment.sdk.core.PaymentApi;
import com.yandex.payment.sdk.core.data.AppInfo;
import com.yandex.payment.sdk.core.data.BioChallengeCallbacks;
import com.yandex.payment.sdk.core.data.ConsoleLoggingMode;
import com.yandex.payment.sdk.core.data.GooglePayAllowedCardNetworks;
import com.yandex.payment.sdk.core.data.GooglePayData;
import com.yandex.payment.sdk.core.data.GooglePayHandler;
import com.yandex.payment.sdk.core.data.Merchant;
import com.yandex.payment.sdk.core.data.OrderInfo;
import com.yandex.payment.sdk.core.data.Payer;
import com.yandex.payment.sdk.core.data.PaymentCallbacks;
import com.yandex.payment.sdk.core.data.PaymentMethodsFilter;
import com.yandex.payment.sdk.core.data.PaymentSdkEnvironment;
import com.yandex.payment.sdk.core.data.PaymentToken;
import com.yandex.payment.sdk.core.di.modules.BaseApiModule;
import com.yandex.payment.sdk.core.di.modules.BaseApiModule_ProvideCheckPaymentPollingConfigFactory;
import com.yandex.payment.sdk.core.di.modules.BaseApiModule_ProvideDiehardBackendApiFactory;
import com.yandex.payment.sdk.core.di.modules.BaseApiModule_ProvideIPaymentServiceFactory;
import com.yandex.payment.sdk.core.di.modules.BaseApiModule_ProvideLibraryBuildConfigFactory;
import com.yandex.payment.sdk.core.di.modules.BaseApiModule_ProvideMobileBackendApiFactory;
import com.yandex.payment.sdk.core.di.modules.BaseApiModule_ProvideNspkBackendApiFactory;
import com.yandex.payment.sdk.core.di.modules.BaseApiModule_ProvidePaymentMethodsDecoratorFactory;
import com.yandex.payment.sdk.core.di.modules.BaseApiModule_ProvideRawPaymentMethodsProviderFactory;
import com.yandex.payment.sdk.core.di.modules.BindModule;
import com.yandex.payment.sdk.core.di.modules.BindModule_ProvideBindApiFactory;
import com.yandex.payment.sdk.core.di.modules.BindModule_ProvideBindingServiceFactory;
import com.yandex.payment.sdk.core.di.modules.BindModule_ProvideCardBindingModelFactory;
import com.yandex.payment.sdk.core.di.modules.BindModule_ProvideSharedPreferencesFactory;
import com.yandex.payment.sdk.core.di.modules.BindModule_ProvideTokenizationServiceFactory;
import com.yandex.payment.sdk.core.di.modules.BindModule_ProvidesCardDataCipherFactory;
import com.yandex.payment.sdk.core.di.modules.GooglePayModule;
import com.yandex.payment.sdk.core.di.modules.GooglePayModule_ProvideGoogelPayAvailabilityCheckerFactory;
import com.yandex.payment.sdk.core.di.modules.GooglePayModule_ProvideGooglePayApiFactory;
import com.yandex.payment.sdk.core.di.modules.GooglePayModule_ProvidePayBindingServiceFactory;
import com.yandex.payment.sdk.core.di.modules.PayingModule;
import com.yandex.payment.sdk.core.di.modules.PayingModule_ProvideBillingServiceFactory;
import com.yandex.payment.sdk.core.di.modules.PayingModule_ProvidePaymentRequestSynchronizerFactory;
import com.yandex.payment.sdk.core.impl.PaymentProcessing;
import com.yandex.payment.sdk.core.impl.PaymentProcessing_Factory;
import com.yandex.payment.sdk.core.impl.bind.BindApiImpl;
import com.yandex.payment.sdk.core.impl.google.GooglePayWrapper_Factory;
import com.yandex.payment.sdk.core.impl.nspk.BankAppsProvider;
import com.yandex.payment.sdk.core.impl.nspk.BankAppsProvider_Factory;
import com.yandex.xplat.common.NetworkInterceptor;
import com.yandex.xplat.payment.sdk.BindingEnvironment;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;
import com.yandex.xplat.payment.sdk.IPaymentService;
import com.yandex.xplat.payment.sdk.PaymentEnvironment;
import com.yandex.xplat.payment.sdk.RawPaymentMethodsProvider;
import com.yandex.xplat.payment.sdk.ShowSbpTokensFlag;
import com.yandex.xplat.payment.sdk.XThemeProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Nothing here creates an instance of this class; callers reach the graph only through builder().
 */
public abstract class DaggerApiComponent {
  /**
   * Each call returns a fresh Builder with every field null, so settings given to one builder
   * never carry over into another component.
   */
  public static ApiComponent.Builder builder() {
    return new Builder();
  }

  /**
   * The field decides which provider receives the value. build() lets only googlePayHandler,
   * googlePayData, sdkName, currency, partition, debrandingEnabled and passportToken stay unset.
   * Every other field must be set, or build() throws.
   */
  private static final class Builder implements ApiComponent.Builder {
    private String sdkName;

    private String userAgent;

    private Boolean debrandingEnabled;

    private BioChallengeCallbacks bioChallengeCallbacks;

    private Context context;

    private Payer payer;

    private Merchant merchant;

    private PaymentCallbacks paymentCallbacks;

    private GooglePayHandler googlePayHandler;

    private ShowSbpTokensFlag showSbpTokensFlag;

    /**
     * Boolean and Integer objects rather than primitives let null mean the setter was never
     * called, which is exactly what build() tests for exchangeOauthToken,
     * useCardVerificationStatusPolling, regionId, debugMode and cashEnabled.
     */
    private Boolean exchangeOauthToken;

    private String partition;

    private Boolean useCardVerificationStatusPolling;

    private String currency;

    private Integer regionId;

    private GooglePayData googlePayData;

    private Boolean debugMode;

    private Boolean cashEnabled;

    private String passportToken;

    private AppInfo appInfo;

    /**
     * Raw List; build() only checks that it was set, so an empty list passes.
     */
    private List browserCards;

    private PaymentMethodsFilter paymentMethodsFilter;

    private GooglePayAllowedCardNetworks googlePayAllowedCardNetworks;

    private PaymentSdkEnvironment paymentSdkEnvironment;

    private ConsoleLoggingMode consoleLoggingMode;

    private ExtendedEventReporter extendedEventReporter;

    private PaymentEnvironment paymentEnvironment;

    private BindingEnvironment bindingEnvironment;

    private NetworkInterceptor networkInterceptor;

    private XThemeProvider themeProvider;

    @Override
    public Builder setUserAgent(String userAgent) {
      // It reaches mobileBackendApi, diehardBackendApi and nspkBackendApi, and build() requires it.
      this.userAgent = Preconditions.checkNotNull(userAgent);
      return this;
    }

    /**
     * Only each paying component's paymentRequestSynchronizer reads it, through appInfoProvider; a
     * null argument throws NullPointerException here rather than waiting for build().
     */
    @Override
    public Builder setAppInfo(AppInfo appInfo) {
      this.appInfo = Preconditions.checkNotNull(appInfo);
      return this;
    }

    @Override
    public Builder setExchangeOauthToken(boolean exchangeOauthToken) {
      // Both backend APIs read it through exchangeOauthTokenProvider.
      this.exchangeOauthToken = Preconditions.checkNotNull(exchangeOauthToken);
      return this;
    }

    @Override
    public Builder setUseCardVerificationStatusPolling(boolean useCardVerificationStatusPolling) {
      // Only bindingService reads it.
      this.useCardVerificationStatusPolling = Preconditions.checkNotNull(useCardVerificationStatusPolling);
      return this;
    }

    @Override
    public Builder setBrowserCards(List browserCards) {
      // paymentMethodsDecorator and every PaymentProcessing read it through browserCardsProvider.
      this.browserCards = Preconditions.checkNotNull(browserCards);
      return this;
    }

    @Override
    public Builder setDebugMode(boolean debugMode) {
      // Only mobileBackendApi reads it.
      this.debugMode = Preconditions.checkNotNull(debugMode);
      return this;
    }

    /**
     * May be null; createNullable keeps the null, so googlePayWrapper receives null when no
     * handler was set.
     */
    @Override
    public Builder setGooglePayHandler(GooglePayHandler googlePayHandler) {
      this.googlePayHandler = googlePayHandler;
      return this;
    }

    /**
     * May be null; it feeds googlePayWrapper and, per payment, paymentRequestSynchronizer.
     */
    @Override
    public Builder setGooglePayData(GooglePayData googlePayData) {
      this.googlePayData = googlePayData;
      return this;
    }

    /**
     * Stored as extendedEventReporter and passed to the three backend APIs, tokenization, binding,
     * Google Pay binding, raw payment methods, the payment service, bankAppsProvider and each
     * paying component's services.
     */
    @Override
    public Builder setEventReporter(ExtendedEventReporter eventReporter) {
      this.extendedEventReporter = Preconditions.checkNotNull(eventReporter);
      return this;
    }

    /**
     * The int is boxed, so the null check cannot fail, as in the boolean setters; calling the
     * setter is what makes build() accept regionId. bindingService and googlePayBindingService
     * read it.
     */
    @Override
    public Builder setRegionId(int regionId) {
      this.regionId = Preconditions.checkNotNull(regionId);
      return this;
    }

    /**
     * Read by mobileBackendApi, bindingService, googlePayBindingService and nspkBackendApi.
     */
    @Override
    public Builder setMerchant(Merchant merchant) {
      this.merchant = Preconditions.checkNotNull(merchant);
      return this;
    }

    @Override
    public Builder setSdkName(String sdkName) {
      // Only mobileBackendApi reads it. It is optional.
      this.sdkName = sdkName;
      return this;
    }

    @Override
    public Builder setCurrency(String currency) {
      // Only bindingService reads it. It is optional.
      this.currency = currency;
      return this;
    }

    /**
     * Read by rawPaymentMethodsProvider and by each paying component's billingService.
     */
    @Override
    public Builder setShowSbpTokensFlag(ShowSbpTokensFlag flag) {
      this.showSbpTokensFlag = Preconditions.checkNotNull(flag);
      return this;
    }

    @Override
    public Builder setPartition(String partition) {
      // mobileBackendApi and diehardBackendApi read it. It is optional.
      this.partition = partition;
      return this;
    }

    @Override
    public Builder setDebrandingEnabled(Boolean debrandingEnabled) {
      // For mobileBackendApi. It stays null when this setter is not called, since build() does
      // not check it.
      this.debrandingEnabled = debrandingEnabled;
      return this;
    }

    /**
     * Handed to all three backend APIs: mobile, diehard and nspk.
     */
    @Override
    public Builder setNetworkInterceptor(NetworkInterceptor interceptor) {
      this.networkInterceptor = Preconditions.checkNotNull(interceptor);
      return this;
    }

    /**
     * Stored as googlePayNetworksProvider and read only by googlePayWrapper.
     */
    @Override
    public Builder setGooglePayAllowedCardNetworks(GooglePayAllowedCardNetworks networks) {
      this.googlePayAllowedCardNetworks = Preconditions.checkNotNull(networks);
      return this;
    }

    @Override
    public Builder setCashEnabled(boolean cashEnabled) {
      // Feeds only paymentMethodsDecorator.
      this.cashEnabled = Preconditions.checkNotNull(cashEnabled);
      return this;
    }

    /**
     * Only mobileBackendApi reads it, through the ApiComponentImpl field that is itself named
     * themeProvider.
     */
    @Override
    public Builder setThemeProvider(XThemeProvider themeProvider) {
      this.themeProvider = Preconditions.checkNotNull(themeProvider);
      return this;
    }

    /**
     * Shared by the three backend APIs, the card data cipher, shared preferences, the Google Pay
     * availability checker, bankAppsProvider and each PaymentProcessing.
     */
    @Override
    public Builder setContext(Context context) {
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    /**
     * Read by mobileBackendApi, diehardBackendApi, bindingService and googlePayBindingService, and
     * per payment by billingService and PaymentProcessing.
     */
    @Override
    public Builder setPayer(Payer payer) {
      this.payer = Preconditions.checkNotNull(payer);
      return this;
    }

    /**
     * The same callbacks object reaches bindApi and each PaymentProcessing.
     */
    @Override
    public Builder setPaymentCallbacks(PaymentCallbacks paymentCallbacks) {
      this.paymentCallbacks = Preconditions.checkNotNull(paymentCallbacks);
      return this;
    }

    /**
     * Read by bindingService and each paying component's billingService.
     */
    @Override
    public Builder setPaymentEnvironment(PaymentEnvironment paymentEnvironment) {
      this.paymentEnvironment = Preconditions.checkNotNull(paymentEnvironment);
      return this;
    }

    /**
     * Read by the three backend APIs and by bankAppsProvider.
     */
    @Override
    public Builder setConsoleLoggingMode(ConsoleLoggingMode consoleLoggingMode) {
      this.consoleLoggingMode = Preconditions.checkNotNull(consoleLoggingMode);
      return this;
    }

    /**
     * ApiComponentImpl holds it only for PaymentProcessing; no service at the API level reads it.
     */
    @Override
    public Builder setBioChallengeCallbacks(BioChallengeCallbacks callbacks) {
      this.bioChallengeCallbacks = Preconditions.checkNotNull(callbacks);
      return this;
    }

    @Override
    public Builder setBindingEnvironment(BindingEnvironment bindingEnvironment) {
      this.bindingEnvironment = Preconditions.checkNotNull(bindingEnvironment);
      return this;
    }

    /**
     * Read only by paymentMethodsDecorator, which also sees cashEnabled and browserCards.
     */
    @Override
    public Builder setPaymentMethodsFilter(PaymentMethodsFilter filter) {
      this.paymentMethodsFilter = Preconditions.checkNotNull(filter);
      return this;
    }

    /**
     * Its only direct reader is libraryBuildConfig; every other service that depends on the
     * environment does so through that single build config instance.
     */
    @Override
    public Builder setEnvironment(PaymentSdkEnvironment environment) {
      this.paymentSdkEnvironment = Preconditions.checkNotNull(environment);
      return this;
    }

    @Override
    public Builder setPassportToken(String passportToken) {
      // Both backend APIs read it. It is optional.
      this.passportToken = passportToken;
      return this;
    }

    @Override
    public ApiComponent build() {
      Preconditions.checkBuilderRequirement(context, Context.class);
      Preconditions.checkBuilderRequirement(payer, Payer.class);
      Preconditions.checkBuilderRequirement(merchant, Merchant.class);
      Preconditions.checkBuilderRequirement(paymentCallbacks, PaymentCallbacks.class);
      Preconditions.checkBuilderRequirement(showSbpTokensFlag, ShowSbpTokensFlag.class);
      Preconditions.checkBuilderRequirement(exchangeOauthToken, Boolean.class);
      Preconditions.checkBuilderRequirement(useCardVerificationStatusPolling, Boolean.class);
      Preconditions.checkBuilderRequirement(regionId, Integer.class);
      Preconditions.checkBuilderRequirement(debugMode, Boolean.class);
      Preconditions.checkBuilderRequirement(cashEnabled, Boolean.class);
      Preconditions.checkBuilderRequirement(appInfo, AppInfo.class);
      Preconditions.checkBuilderRequirement(browserCards, List.class);
      Preconditions.checkBuilderRequirement(paymentMethodsFilter, PaymentMethodsFilter.class);
      Preconditions.checkBuilderRequirement(googlePayAllowedCardNetworks, GooglePayAllowedCardNetworks.class);
      Preconditions.checkBuilderRequirement(paymentSdkEnvironment, PaymentSdkEnvironment.class);
      Preconditions.checkBuilderRequirement(consoleLoggingMode, ConsoleLoggingMode.class);
      Preconditions.checkBuilderRequirement(extendedEventReporter, ExtendedEventReporter.class);
      Preconditions.checkBuilderRequirement(paymentEnvironment, PaymentEnvironment.class);
      Preconditions.checkBuilderRequirement(bindingEnvironment, BindingEnvironment.class);
      Preconditions.checkBuilderRequirement(networkInterceptor, NetworkInterceptor.class);
      Preconditions.checkBuilderRequirement(themeProvider, XThemeProvider.class);
      Preconditions.checkBuilderRequirement(userAgent, String.class);
      Preconditions.checkBuilderRequirement(bioChallengeCallbacks, BioChallengeCallbacks.class);
      // Argument order must match the constructor's parameter order exactly. Neighbours such as
      // partition and currency share a type, so swapping them still compiles but feeds each value
      // to the wrong service.
      return new ApiComponentImpl(new BaseApiModule(), new BindModule(), new GooglePayModule(), context, payer, merchant, paymentCallbacks, googlePayHandler, showSbpTokensFlag, exchangeOauthToken, partition, useCardVerificationStatusPolling, currency, regionId, googlePayData, debugMode, cashEnabled, passportToken, appInfo, browserCards, paymentMethodsFilter, googlePayAllowedCardNetworks, paymentSdkEnvironment, consoleLoggingMode, extendedEventReporter, paymentEnvironment, bindingEnvironment, networkInterceptor, themeProvider, sdkName, userAgent, debrandingEnabled, bioChallengeCallbacks);
    }
  }

  /**
   * Collects the per-payment inputs for a child component and keeps the parent ApiComponentImpl so
   * the child can reuse its providers; orderInfo is the only value that may stay unset.
   */
  private static final class PayingComponentBuilder implements PayingComponent.Builder {
    private PaymentToken paymentToken;

    private OrderInfo orderInfo;

    private Boolean enabled;

    private Function0 callback;

    private final ApiComponentImpl apiComponent;

    @Override
    public PayingComponentBuilder setPaymentToken(PaymentToken paymentToken) {
      this.paymentToken = Preconditions.checkNotNull(paymentToken);
      return this;
    }

    /**
     * Unlike the other setters it accepts null; createNullable later turns it into
     * orderInfoProvider for billingService and PaymentProcessing.
     */
    @Override
    public PayingComponentBuilder setOrderInfo(OrderInfo orderInfo) {
      this.orderInfo = orderInfo;
      return this;
    }

    /**
     * Stored as enabled. Boxing means the null check cannot fail, but build() still needs this
     * setter to have been called. It reaches paymentRequestSynchronizer and PaymentProcessing.
     */
    @Override
    public PayingComponentBuilder setFlag(boolean flag) {
      this.enabled = Preconditions.checkNotNull(flag);
      return this;
    }

    /**
     * Only PaymentProcessing receives this handler.
     */
    @Override
    public PayingComponentBuilder setCompletionHandler(Function0 handler) {
      this.callback = Preconditions.checkNotNull(handler);
      return this;
    }

    @Override
    public PayingComponent build() {
      Preconditions.checkBuilderRequirement(paymentToken, PaymentToken.class);
      Preconditions.checkBuilderRequirement(enabled, Boolean.class);
      Preconditions.checkBuilderRequirement(callback, Function0.class);
      return new PayingComponentImpl(apiComponent, new PayingModule(), paymentToken, orderInfo, enabled, callback);
    }

    /**
     * Private, so a builder exists only through getPayingComponentBuilder, which always supplies
     * the parent.
     */
    private PayingComponentBuilder(ApiComponentImpl apiComponent) {
      this.apiComponent = apiComponent;
    }
  }

  /**
   * Holds one provider per input and one per service. Fields are assigned only during
   * construction, and PayingComponentImpl reads many of them directly, so renaming or dropping a
   * field here also changes every child component.
   */
  private static final class ApiComponentImpl implements ApiComponent {
    /**
     * Raw Provider fields; the getters cast what get() returns, so a wrong binding fails with
     * ClassCastException at the getter rather than at compile time.
     */
    Provider contextProvider;

    Provider payerProvider;

    Provider merchantProvider;

    Provider paymentCallbacksProvider;

    Provider googlePayHandlerProvider;

    Provider showSbpTokensFlagProvider;

    Provider exchangeOauthTokenProvider;

    Provider partitionProvider;

    Provider useCardVerificationStatusPollingProvider;

    Provider currencyProvider;

    Provider regionIdProvider;

    Provider googlePayDataProvider;

    Provider debugModeProvider;

    Provider cashEnabledProvider;

    Provider passportTokenProvider;

    Provider appInfoProvider;

    Provider browserCardsProvider;

    Provider paymentMethodsFilterProvider;

    Provider googlePayNetworksProvider;

    Provider paymentSdkEnvironmentProvider;

    Provider consoleLoggingModeProvider;

    Provider extendedEventReporterProvider;

    Provider paymentEnvironmentProvider;

    Provider networkInterceptorProvider;

    Provider themeProvider;

    Provider sdkNameProvider;

    Provider userAgentProvider;

    Provider debrandingEnabledProvider;

    Provider bioChallengeCallbacksProvider;

    /**
     * From here down, each field holds a DoubleCheck-wrapped service that is built lazily and only
     * once per ApiComponentImpl.
     */
    Provider libraryBuildConfig;

    Provider checkPaymentPollingConfig;

    Provider cardDataCipher;

    Provider diehardBackendApi;

    Provider mobileBackendApi;

    Provider tokenizationService;

    Provider cardBindingModel;

    Provider bindingService;

    Provider sharedPreferences;

    Provider bindApi;

    Provider googlePayWrapper;

    Provider googlePayBindingService;

    Provider googlePayApi;

    Provider paymentService;

    Provider googlePayAvailabilityChecker;

    Provider paymentMethodsDecorator;

    Provider rawPaymentMethodsProvider;

    Provider nspkBackendApi;

    Provider bankAppsProvider;

    /**
     * Passed to each PayingComponentBuilder as its parent.
     */
    private final ApiComponentImpl self = this;

    ApiComponentImpl(BaseApiModule baseApiModuleParam, BindModule bindModuleParam,
        GooglePayModule googlePayModuleParam, Context contextParam, Payer payerParam,
        Merchant merchantParam, PaymentCallbacks paymentCallbacksParam,
        GooglePayHandler googlePayHandlerParam, ShowSbpTokensFlag showSbpTokensFlagParam,
        Boolean exchangeOauthTokenParam, String partitionParam, Boolean useCardVerificationStatusPollingParam,
        String currencyParam, Integer regionIdParam, GooglePayData googlePayDataParam,
        Boolean debugModeParam, Boolean cashEnabledParam, String passportTokenParam,
        AppInfo appInfoParam, List browserCardsParam, PaymentMethodsFilter paymentMethodsFilterParam,
        GooglePayAllowedCardNetworks googlePayAllowedCardNetworksParam,
        PaymentSdkEnvironment paymentSdkEnvironmentParam, ConsoleLoggingMode consoleLoggingModeParam,
        ExtendedEventReporter extendedEventReporterParam, PaymentEnvironment paymentEnvironmentParam,
        BindingEnvironment bindingEnvironmentParam, NetworkInterceptor networkInterceptorParam,
        XThemeProvider themeProviderParam, String sdkNameParam, String userAgentParam,
        Boolean debrandingEnabledParam, BioChallengeCallbacks bioChallengeCallbacksParam) {
      // This must run before initializeBindingProviders. The binding step passes
      // libraryBuildConfig, mobileBackendApi, currencyProvider and other core fields into its
      // factories, and those would still be null if the two calls were swapped.
      initializeCoreProviders(baseApiModuleParam, bindModuleParam, googlePayModuleParam, contextParam, payerParam, merchantParam, paymentCallbacksParam, googlePayHandlerParam, showSbpTokensFlagParam, exchangeOauthTokenParam, partitionParam, useCardVerificationStatusPollingParam, currencyParam, regionIdParam, googlePayDataParam, debugModeParam, cashEnabledParam, passportTokenParam, appInfoParam, browserCardsParam, paymentMethodsFilterParam, googlePayAllowedCardNetworksParam, paymentSdkEnvironmentParam, consoleLoggingModeParam, extendedEventReporterParam, paymentEnvironmentParam, bindingEnvironmentParam, networkInterceptorParam, themeProviderParam, sdkNameParam, userAgentParam, debrandingEnabledParam, bioChallengeCallbacksParam);
      initializeBindingProviders(baseApiModuleParam, bindModuleParam, googlePayModuleParam, contextParam, payerParam, merchantParam, paymentCallbacksParam, googlePayHandlerParam, showSbpTokensFlagParam, exchangeOauthTokenParam, partitionParam, useCardVerificationStatusPollingParam, currencyParam, regionIdParam, googlePayDataParam, debugModeParam, cashEnabledParam, passportTokenParam, appInfoParam, browserCardsParam, paymentMethodsFilterParam, googlePayAllowedCardNetworksParam, paymentSdkEnvironmentParam, consoleLoggingModeParam, extendedEventReporterParam, paymentEnvironmentParam, bindingEnvironmentParam, networkInterceptorParam, themeProviderParam, sdkNameParam, userAgentParam, debrandingEnabledParam, bioChallengeCallbacksParam);
    }

    /**
     * Assigns input providers and the services that need only them, in dependency order. Each
     * factory captures the provider objects given to its create call, so an input field must be
     * assigned above every line that hands it on.
     */
    private void initializeCoreProviders(BaseApiModule baseApiModuleParam, BindModule bindModuleParam,
        GooglePayModule googlePayModuleParam, Context contextParam, Payer payerParam,
        Merchant merchantParam, PaymentCallbacks paymentCallbacksParam,
        GooglePayHandler googlePayHandlerParam, ShowSbpTokensFlag showSbpTokensFlagParam,
        Boolean exchangeOauthTokenParam, String partitionParam, Boolean useCardVerificationStatusPollingParam,
        String currencyParam, Integer regionIdParam, GooglePayData googlePayDataParam,
        Boolean debugModeParam, Boolean cashEnabledParam, String passportTokenParam,
        AppInfo appInfoParam, List browserCardsParam, PaymentMethodsFilter paymentMethodsFilterParam,
        GooglePayAllowedCardNetworks googlePayAllowedCardNetworksParam,
        PaymentSdkEnvironment paymentSdkEnvironmentParam, ConsoleLoggingMode consoleLoggingModeParam,
        ExtendedEventReporter extendedEventReporterParam, PaymentEnvironment paymentEnvironmentParam,
        BindingEnvironment bindingEnvironmentParam, NetworkInterceptor networkInterceptorParam,
        XThemeProvider themeProviderParam, String sdkNameParam, String userAgentParam,
        Boolean debrandingEnabledParam, BioChallengeCallbacks bioChallengeCallbacksParam) {
      // InstanceFactory.create throws NullPointerException for null, which cannot happen for
      // values build() has checked.
      this.contextProvider = InstanceFactory.create(contextParam);
      this.payerProvider = InstanceFactory.create(payerParam);
      this.merchantProvider = InstanceFactory.create(merchantParam);
      this.exchangeOauthTokenProvider = InstanceFactory.create(exchangeOauthTokenParam);
      this.debugModeProvider = InstanceFactory.create(debugModeParam);
      // passportToken, partition, sdkName, debrandingEnabled and currency go through
      // createNullable, so their consumers may receive null from get().
      this.passportTokenProvider = InstanceFactory.createNullable(passportTokenParam);
      this.partitionProvider = InstanceFactory.createNullable(partitionParam);
      this.paymentSdkEnvironmentProvider = InstanceFactory.create(paymentSdkEnvironmentParam);
      // Needs only paymentSdkEnvironmentProvider. As one DoubleCheck instance, the same build
      // config object reaches mobileBackendApi, the availability checker and, later, the binding,
      // Google Pay, nspk and paying services.
      this.libraryBuildConfig = DoubleCheck.provider(BaseApiModule_ProvideLibraryBuildConfigFactory.create(baseApiModuleParam, paymentSdkEnvironmentProvider));
      this.consoleLoggingModeProvider = InstanceFactory.create(consoleLoggingModeParam);
      this.extendedEventReporterProvider = InstanceFactory.create(extendedEventReporterParam);
      this.networkInterceptorProvider = InstanceFactory.create(networkInterceptorParam);
      this.sdkNameProvider = InstanceFactory.createNullable(sdkNameParam);
      this.userAgentProvider = InstanceFactory.create(userAgentParam);
      this.debrandingEnabledProvider = InstanceFactory.createNullable(debrandingEnabledParam);
      this.themeProvider = InstanceFactory.create(themeProviderParam);
      // Every provider listed here is assigned above; moving any of those assignments below this
      // line would capture null.
      this.mobileBackendApi = DoubleCheck.provider(BaseApiModule_ProvideMobileBackendApiFactory.create(baseApiModuleParam, contextProvider, payerProvider, merchantProvider, exchangeOauthTokenProvider, debugModeProvider, passportTokenProvider, partitionProvider, libraryBuildConfig, consoleLoggingModeProvider, extendedEventReporterProvider, networkInterceptorProvider, sdkNameProvider, userAgentProvider, debrandingEnabledProvider, themeProvider));
      this.showSbpTokensFlagProvider = InstanceFactory.create(showSbpTokensFlagParam);
      // Both paymentMethodsDecorator and, in the next step, googlePayApi receive this same checker
      // instance.
      this.googlePayAvailabilityChecker = DoubleCheck.provider(GooglePayModule_ProvideGoogelPayAvailabilityCheckerFactory.create(googlePayModuleParam, contextProvider, libraryBuildConfig));
      this.cashEnabledProvider = InstanceFactory.create(cashEnabledParam);
      this.browserCardsProvider = InstanceFactory.create(browserCardsParam);
      this.paymentMethodsFilterProvider = InstanceFactory.create(paymentMethodsFilterParam);
      // Shared with every paying component's paymentRequestSynchronizer, so its inputs
      // (availability checker, cash flag, browser cards, filter) stay fixed for the life of this
      // component.
      this.paymentMethodsDecorator = DoubleCheck.provider(BaseApiModule_ProvidePaymentMethodsDecoratorFactory.create(baseApiModuleParam, googlePayAvailabilityChecker, cashEnabledProvider, browserCardsProvider, paymentMethodsFilterProvider));
      // Must follow mobileBackendApi and paymentMethodsDecorator, which it captures; the first
      // getRawPaymentMethodsProvider call builds those two if nothing has yet.
      this.rawPaymentMethodsProvider = DoubleCheck.provider(BaseApiModule_ProvideRawPaymentMethodsProviderFactory.create(baseApiModuleParam, mobileBackendApi, showSbpTokensFlagProvider, paymentMethodsDecorator, extendedEventReporterProvider));
      // Assigned here although only bindingService in the binding step reads it; that placement is
      // one reason the constructor must run this method first.
      this.currencyProvider = InstanceFactory.createNullable(currencyParam);
    }

    /**
     * Builds the binding, tokenization, Google Pay, payment service and bank-app services on top
     * of the core providers, plus the input providers that only the paying components read.
     */
    private void initializeBindingProviders(BaseApiModule baseApiModuleParam, BindModule bindModuleParam,
        GooglePayModule googlePayModuleParam, Context contextParam, Payer payerParam,
        Merchant merchantParam, PaymentCallbacks paymentCallbacksParam,
        GooglePayHandler googlePayHandlerParam, ShowSbpTokensFlag showSbpTokensFlagParam,
        Boolean exchangeOauthTokenParam, String partitionParam, Boolean useCardVerificationStatusPollingParam,
        String currencyParam, Integer regionIdParam, GooglePayData googlePayDataParam,
        Boolean debugModeParam, Boolean cashEnabledParam, String passportTokenParam,
        AppInfo appInfoParam, List browserCardsParam, PaymentMethodsFilter paymentMethodsFilterParam,
        GooglePayAllowedCardNetworks googlePayAllowedCardNetworksParam,
        PaymentSdkEnvironment paymentSdkEnvironmentParam, ConsoleLoggingMode consoleLoggingModeParam,
        ExtendedEventReporter extendedEventReporterParam, PaymentEnvironment paymentEnvironmentParam,
        BindingEnvironment bindingEnvironmentParam, NetworkInterceptor networkInterceptorParam,
        XThemeProvider themeProviderParam, String sdkNameParam, String userAgentParam,
        Boolean debrandingEnabledParam, BioChallengeCallbacks bioChallengeCallbacksParam) {
      this.regionIdProvider = InstanceFactory.create(regionIdParam);
      this.useCardVerificationStatusPollingProvider = InstanceFactory.create(useCardVerificationStatusPollingParam);
      // Derived only from libraryBuildConfig; one instance is shared by bindingService,
      // paymentService and each billingService.
      this.checkPaymentPollingConfig = DoubleCheck.provider(BaseApiModule_ProvideCheckPaymentPollingConfigFactory.create(baseApiModuleParam, libraryBuildConfig));
      this.cardDataCipher = DoubleCheck.provider(BindModule_ProvidesCardDataCipherFactory.create(bindModuleParam, contextProvider, libraryBuildConfig));
      // Its single instance is shared by tokenizationService, bindingService,
      // googlePayBindingService and each billingService.
      this.diehardBackendApi = DoubleCheck.provider(BaseApiModule_ProvideDiehardBackendApiFactory.create(baseApiModuleParam, libraryBuildConfig, passportTokenProvider, partitionProvider, consoleLoggingModeProvider, extendedEventReporterProvider, networkInterceptorProvider, contextProvider, payerProvider, exchangeOauthTokenProvider, userAgentProvider));
      // Must follow diehardBackendApi, which it captures; the same instance reaches
      // bindingService, paymentService and each billingService.
      this.tokenizationService = DoubleCheck.provider(BindModule_ProvideTokenizationServiceFactory.create(bindModuleParam, diehardBackendApi, extendedEventReporterProvider));
      this.paymentEnvironmentProvider = InstanceFactory.create(paymentEnvironmentParam);
      // Mixes core providers (mobileBackendApi, currencyProvider, libraryBuildConfig) with those
      // assigned just above; a missing currency reaches it as null because currencyProvider is
      // nullable.
      this.bindingService = DoubleCheck.provider(BindModule_ProvideBindingServiceFactory.create(bindModuleParam, payerProvider, merchantProvider, currencyProvider, regionIdProvider, useCardVerificationStatusPollingProvider, checkPaymentPollingConfig, cardDataCipher, tokenizationService, mobileBackendApi, diehardBackendApi, extendedEventReporterProvider, paymentEnvironmentProvider, libraryBuildConfig));
      // Wraps the same bindingService instance that bindApi also receives below, so both work with
      // one bindingService object.
      this.cardBindingModel = DoubleCheck.provider(BindModule_ProvideCardBindingModelFactory.create(bindModuleParam, bindingService));
      // Must precede bindApi, which captures it; PaymentProcessing reads this field later as well.
      this.paymentCallbacksProvider = InstanceFactory.create(paymentCallbacksParam);
      // Depends only on context, and only bindApi uses it.
      this.sharedPreferences = DoubleCheck.provider(BindModule_ProvideSharedPreferencesFactory.create(bindModuleParam, contextProvider));
      this.bindApi = DoubleCheck.provider(BindModule_ProvideBindApiFactory.create(bindModuleParam, cardBindingModel, bindingService, paymentCallbacksProvider, sharedPreferences));
      // Nullable because build() lets Google Pay data and handler stay unset; googlePayWrapper
      // then gets null from these providers.
      this.googlePayDataProvider = InstanceFactory.createNullable(googlePayDataParam);
      this.googlePayHandlerProvider = InstanceFactory.createNullable(googlePayHandlerParam);
      this.googlePayNetworksProvider = InstanceFactory.create(googlePayAllowedCardNetworksParam);
      // One wrapper per ApiComponentImpl, shared by googlePayApi and by each paying component's
      // paymentRequestSynchronizer and PaymentProcessing.
      this.googlePayWrapper = DoubleCheck.provider(GooglePayWrapper_Factory.create(googlePayDataProvider, googlePayHandlerProvider, libraryBuildConfig, googlePayNetworksProvider));
      // Captures diehardBackendApi and regionIdProvider, both assigned earlier in this method;
      // each billingService reuses this instance.
      this.googlePayBindingService = DoubleCheck.provider(GooglePayModule_ProvidePayBindingServiceFactory.create(googlePayModuleParam, payerProvider, merchantProvider, diehardBackendApi, regionIdProvider, extendedEventReporterProvider));
      // Reuses googlePayAvailabilityChecker from the core step, another reason that step must run
      // first.
      this.googlePayApi = DoubleCheck.provider(GooglePayModule_ProvideGooglePayApiFactory.create(googlePayModuleParam, googlePayWrapper, googlePayBindingService, googlePayAvailabilityChecker));
      // Combines core mobileBackendApi with tokenizationService and the polling config from this
      // step; only getPaymentService triggers its creation.
      this.paymentService = DoubleCheck.provider(BaseApiModule_ProvideIPaymentServiceFactory.create(baseApiModuleParam, mobileBackendApi, extendedEventReporterProvider, tokenizationService, checkPaymentPollingConfig));
      // Third backend API, built from merchant, context, userAgent and logging inputs;
      // bankAppsProvider is its only consumer.
      this.nspkBackendApi = DoubleCheck.provider(BaseApiModule_ProvideNspkBackendApiFactory.create(baseApiModuleParam, merchantProvider, libraryBuildConfig, consoleLoggingModeProvider, networkInterceptorProvider, extendedEventReporterProvider, contextProvider, userAgentProvider));
      this.bankAppsProvider = DoubleCheck.provider(BankAppsProvider_Factory.create(contextProvider, nspkBackendApi, libraryBuildConfig, consoleLoggingModeProvider, extendedEventReporterProvider));
      // Placed last because nothing in ApiComponentImpl reads these two; only PayingComponentImpl
      // does, and only after this constructor has finished.
      this.appInfoProvider = InstanceFactory.create(appInfoParam);
      this.bioChallengeCallbacksProvider = InstanceFactory.create(bioChallengeCallbacksParam);
    }

    /**
     * The first call creates the service and every provider it depends on; later calls, from any
     * thread, get the same instance because DoubleCheck locks that first creation.
     */
    @Override
    public IPaymentService getPaymentService() {
      return (IPaymentService) paymentService.get();
    }

    /**
     * Returns a new builder on each call; every child built from it shares this component's
     * services.
     */
    @Override
    public PayingComponent.Builder getPayingComponentBuilder() {
      return new PayingComponentBuilder(self);
    }

    /**
     * The first call also builds googlePayWrapper and googlePayBindingService, which paying
     * components later reuse.
     */
    @Override
    public PaymentApi.GooglePayApi getGooglePayApi() {
      return (PaymentApi.GooglePayApi) googlePayApi.get();
    }

    @Override
    public RawPaymentMethodsProvider getRawPaymentMethodsProvider() {
      return (RawPaymentMethodsProvider) rawPaymentMethodsProvider.get();
    }

    /**
     * Returns the concrete BindApiImpl; its first call also creates cardBindingModel,
     * bindingService and sharedPreferences.
     */
    @Override
    public BindApiImpl getBindApi() {
      return (BindApiImpl) bindApi.get();
    }

    /**
     * The first call also creates nspkBackendApi, which has no other consumer.
     */
    @Override
    public BankAppsProvider getBankAppsProvider() {
      return (BankAppsProvider) bankAppsProvider.get();
    }
  }

  /**
   * Per-payment child graph. Its own DoubleCheck providers give one billingService,
   * paymentRequestSynchronizer and PaymentProcessing per child, while every other dependency comes
   * from the parent's fields.
   */
  private static final class PayingComponentImpl implements PayingComponent {
    Provider paymentTokenProvider;

    Provider orderInfoProvider;

    Provider billingService;

    Provider enabledProvider;

    Provider paymentRequestSynchronizer;

    Provider callbackProvider;

    Provider paymentProcessing;

    private final PayingComponentImpl self = this;

    private final ApiComponentImpl apiComponent;

    private final PaymentToken paymentToken;

    /**
     * apiComponent must be assigned before initializePayingProviders, which reads the parent's
     * provider fields through it; in the reverse order that call would throw NullPointerException.
     */
    PayingComponentImpl(ApiComponentImpl apiComponentParam, PayingModule payingModuleParam,
        PaymentToken paymentTokenParam, OrderInfo orderInfoParam, Boolean enabledParam,
        Function0 callbackParam) {
      this.apiComponent = apiComponentParam;
      this.paymentToken = paymentTokenParam;
      initializePayingProviders(payingModuleParam, paymentTokenParam, orderInfoParam, enabledParam, callbackParam);
    }

    private void initializePayingProviders(PayingModule payingModuleParam,
        PaymentToken paymentTokenParam, OrderInfo orderInfoParam, Boolean enabledParam,
        Function0 callbackParam) {
      this.paymentTokenProvider = InstanceFactory.create(paymentTokenParam);
      // Nullable because PayingComponentBuilder allows a missing order; billingService and
      // PaymentProcessing then receive null.
      this.orderInfoProvider = InstanceFactory.createNullable(orderInfoParam);
      // Combines this payment's token and order info with the parent's shared backends, Google Pay
      // binding service, polling config and build config; there is one instance per child.
      this.billingService = DoubleCheck.provider(PayingModule_ProvideBillingServiceFactory.create(payingModuleParam, apiComponent.payerProvider, apiComponent.showSbpTokensFlagProvider, paymentTokenProvider, orderInfoProvider, apiComponent.diehardBackendApi, apiComponent.mobileBackendApi, apiComponent.googlePayBindingService, apiComponent.checkPaymentPollingConfig, apiComponent.extendedEventReporterProvider, apiComponent.paymentEnvironmentProvider, apiComponent.tokenizationService, apiComponent.libraryBuildConfig));
      this.enabledProvider = InstanceFactory.create(enabledParam);
      // Takes the child's billingService and the parent's googlePayWrapper,
      // paymentMethodsDecorator, appInfo and googlePayData, so Google Pay data reaches it even
      // when null.
      this.paymentRequestSynchronizer = DoubleCheck.provider(PayingModule_ProvidePaymentRequestSynchronizerFactory.create(payingModuleParam, billingService, apiComponent.googlePayWrapper, apiComponent.paymentMethodsDecorator, apiComponent.appInfoProvider, apiComponent.googlePayDataProvider, enabledProvider, apiComponent.extendedEventReporterProvider));
      this.callbackProvider = InstanceFactory.create(callbackParam);
      // Shares billingService with paymentRequestSynchronizer, so both act on one billing object
      // for this payment; it is the only consumer of the completion handler and
      // bioChallengeCallbacks.
      this.paymentProcessing = DoubleCheck.provider(PaymentProcessing_Factory.create(apiComponent.contextProvider, paymentRequestSynchronizer, apiComponent.paymentCallbacksProvider, apiComponent.payerProvider, orderInfoProvider, apiComponent.googlePayWrapper, billingService, apiComponent.browserCardsProvider, enabledProvider, callbackProvider, apiComponent.extendedEventReporterProvider, apiComponent.bioChallengeCallbacksProvider));
    }

    /**
     * Repeated calls on one child return the same PaymentProcessing; a new payment needs a new
     * child from getPayingComponentBuilder.
     */
    @Override
    public PaymentProcessing getPaymentProcessing() {
      return (PaymentProcessing) paymentProcessing.get();
    }
  }
}
