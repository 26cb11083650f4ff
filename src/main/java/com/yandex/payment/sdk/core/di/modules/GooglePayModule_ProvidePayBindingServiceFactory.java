/*
 * Creates the PayBinding used by the Google Pay API from a payer, a merchant, the Diehard backend
 * API, an integer index and the event reporter. get() resolves the five providers and passes them
 * to the module's createPayBinding through providePayBinding, which rejects a null result.
 */
package com.yandex.payment.sdk.core.di.modules;

import com.yandex.payment.sdk.core.data.Merchant;
import com.yandex.payment.sdk.core.data.Payer;
import com.yandex.xplat.payment.sdk.DiehardBackendApi;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;
import com.yandex.xplat.payment.sdk.PayBinding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class GooglePayModule_ProvidePayBindingServiceFactory implements Factory<PayBinding> {
  private final GooglePayModule module;

  private final Provider<Payer> payerProvider;

  private final Provider<Merchant> merchantProvider;

  private final Provider<DiehardBackendApi> apiProvider;

  /**
   * The Integer is unboxed into the int index parameter of providePayBinding, so a provider that
   * returns null throws NullPointerException inside get().
   */
  private final Provider<Integer> indexProvider;

  private final Provider<ExtendedEventReporter> reporterProvider;

  private GooglePayModule_ProvidePayBindingServiceFactory(GooglePayModule module,
      Provider<Payer> payerProvider, Provider<Merchant> merchantProvider,
      Provider<DiehardBackendApi> apiProvider, Provider<Integer> indexProvider,
      Provider<ExtendedEventReporter> reporterProvider) {
    this.module = module;
    this.payerProvider = payerProvider;
    this.merchantProvider = merchantProvider;
    this.apiProvider = apiProvider;
    this.indexProvider = indexProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public PayBinding get() {
    // Resolves every provider on each call, so the payer, merchant and index reflect what the
    // providers return at that moment.
    return providePayBinding(module, payerProvider.get(), merchantProvider.get(), apiProvider.get(), indexProvider.get(), reporterProvider.get());
  }

  public static GooglePayModule_ProvidePayBindingServiceFactory create(GooglePayModule module,
      Provider<Payer> payerProvider, Provider<Merchant> merchantProvider,
      Provider<DiehardBackendApi> apiProvider, Provider<Integer> indexProvider,
      Provider<ExtendedEventReporter> reporterProvider) {
    return new GooglePayModule_ProvidePayBindingServiceFactory(module, payerProvider, merchantProvider, apiProvider, indexProvider, reporterProvider);
  }

  public static PayBinding providePayBinding(GooglePayModule module, Payer payer,
      Merchant merchant, DiehardBackendApi api, int index, ExtendedEventReporter reporter) {
    // Arguments reach createPayBinding in declared order; a null binding throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.createPayBinding(payer, merchant, api, index, reporter));
  }
}
