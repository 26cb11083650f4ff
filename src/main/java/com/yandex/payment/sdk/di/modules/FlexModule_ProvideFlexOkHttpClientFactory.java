/*
 * Builds an OkHttpClient by passing eight provided dependencies to
 * FlexModule.provideFlexOkHttpClient, among them the BackendAuthorizationService and the
 * LoadingHider. create stores the providers. On each call, get() resolves every one of them and
 * sends the values through provideInstance, which turns a null client into a NullPointerException.
 * Nothing is cached in this class, so each get() asks the module for a client again; whether that
 * yields a new client is up to the module.
 */
package com.yandex.payment.sdk.di.modules;

import android.content.Context;

import com.yandex.payment.sdk.core.data.Merchant;
import com.yandex.payment.sdk.core.data.Payer;
import com.yandex.payment.sdk.core.utils.LibraryBuildConfig;
import com.yandex.payment.sdk.transportcards.ui.LoadingHider;
import com.yandex.xplat.payment.sdk.AdditionalParamsHolder;
import com.yandex.xplat.payment.sdk.BackendAuthorizationService;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class FlexModule_ProvideFlexOkHttpClientFactory implements Factory<OkHttpClient> {
  private final FlexModule module;

  private final Provider<Payer> payerProvider;

  private final Provider<Merchant> merchantProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ExtendedEventReporter> reporterProvider;

  private final Provider<AdditionalParamsHolder> holderProvider;

  /**
   * Holds the same BackendAuthorizationService type that
   * FlexModule_ProvideBackendAuthorizationServiceFactory produces.
   */
  private final Provider<BackendAuthorizationService> serviceProvider;

  private final Provider<LibraryBuildConfig> configProvider;

  private final Provider<LoadingHider> hiderProvider;

  /**
   * Only stores the nine references. No provider is called until get().
   */
  private FlexModule_ProvideFlexOkHttpClientFactory(FlexModule module,
      Provider<Payer> payerProvider, Provider<Merchant> merchantProvider,
      Provider<Context> contextProvider, Provider<ExtendedEventReporter> reporterProvider,
      Provider<AdditionalParamsHolder> holderProvider,
      Provider<BackendAuthorizationService> serviceProvider,
      Provider<LibraryBuildConfig> configProvider, Provider<LoadingHider> hiderProvider) {
    this.module = module;
    this.payerProvider = payerProvider;
    this.merchantProvider = merchantProvider;
    this.contextProvider = contextProvider;
    this.reporterProvider = reporterProvider;
    this.holderProvider = holderProvider;
    this.serviceProvider = serviceProvider;
    this.configProvider = configProvider;
    this.hiderProvider = hiderProvider;
  }

  public static FlexModule_ProvideFlexOkHttpClientFactory create(FlexModule module,
      Provider<Payer> payerProvider, Provider<Merchant> merchantProvider,
      Provider<Context> contextProvider, Provider<ExtendedEventReporter> reporterProvider,
      Provider<AdditionalParamsHolder> holderProvider,
      Provider<BackendAuthorizationService> serviceProvider,
      Provider<LibraryBuildConfig> configProvider, Provider<LoadingHider> hiderProvider) {
    return new FlexModule_ProvideFlexOkHttpClientFactory(module, payerProvider, merchantProvider, contextProvider, reporterProvider, holderProvider, serviceProvider, configProvider, hiderProvider);
  }

  /**
   * The argument order must match the module method's signature. checkNotNullFromProvides throws
   * if the module returns null.
   */
  public static OkHttpClient provideInstance(FlexModule module, Payer payer, Merchant merchant,
      Context context, ExtendedEventReporter reporter, AdditionalParamsHolder holder,
      BackendAuthorizationService service, LibraryBuildConfig config, LoadingHider hider) {
    return Preconditions.checkNotNullFromProvides(module.provideFlexOkHttpClient(payer, merchant, context, reporter, holder, service, config, hider));
  }

  @Override
  public OkHttpClient get() {
    // Arguments are evaluated left to right, so the payer is resolved first and the hider last. An
    // exception from any provider stops the call before the module method runs.
    return provideInstance(module, payerProvider.get(), merchantProvider.get(), contextProvider.get(), reporterProvider.get(), holderProvider.get(), serviceProvider.get(), configProvider.get(), hiderProvider.get());
  }
}
