/*
 * Dagger factory for TransportCardsViewModel: it holds six providers and, on each get, pulls one
 * value from every provider and passes them in order to the view model constructor through
 * newInstance. A new view model is built on each get.
 */
package com.yandex.payment.sdk.transportcards.ui;


import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter;
import com.yandex.payment.sdk.flex.bind.CardBindingRepositoryImpl;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.Map;

import okhttp3.OkHttpClient;

public final class TransportCardsViewModel_Factory implements Factory<TransportCardsViewModel> {
  private final Provider<FlexAdapter> adapterProvider;

  /**
   * Raw Map provider; newInstance passes its value on as transportConfig.
   */
  private final Provider<Map> mapProvider;

  private final Provider<ExtendedEventReporter> reporterProvider;

  private final Provider<CardBindingRepositoryImpl> repositoryProvider;

  private final Provider<OkHttpClient> clientProvider;

  /**
   * Plain String provider whose value becomes paymentApiHost in newInstance.
   */
  private final Provider<String> stringProvider;

  private TransportCardsViewModel_Factory(Provider<FlexAdapter> adapterProvider,
      Provider<Map> mapProvider,
      Provider<ExtendedEventReporter> reporterProvider,
      Provider<CardBindingRepositoryImpl> repositoryProvider, Provider<OkHttpClient> clientProvider,
      Provider<String> stringProvider) {
    this.adapterProvider = adapterProvider;
    this.mapProvider = mapProvider;
    this.reporterProvider = reporterProvider;
    this.repositoryProvider = repositoryProvider;
    this.clientProvider = clientProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public TransportCardsViewModel get() {
    // Providers are queried left to right in constructor order, so a provider that throws stops
    // the build before the later providers are asked.
    return newInstance(adapterProvider.get(), mapProvider.get(), reporterProvider.get(), repositoryProvider.get(), clientProvider.get(), stringProvider.get());
  }

  public static TransportCardsViewModel_Factory create(Provider<FlexAdapter> adapterProvider,
      Provider<Map> mapProvider,
      Provider<ExtendedEventReporter> reporterProvider,
      Provider<CardBindingRepositoryImpl> repositoryProvider, Provider<OkHttpClient> clientProvider,
      Provider<String> stringProvider) {
    return new TransportCardsViewModel_Factory(adapterProvider, mapProvider, reporterProvider, repositoryProvider, clientProvider, stringProvider);
  }

  /**
   * Also usable without Dagger: the arguments map one to one onto the TransportCardsViewModel
   * constructor in the same order.
   */
  public static TransportCardsViewModel newInstance(FlexAdapter adapter,
      Map transportConfig, ExtendedEventReporter eventReporter,
      CardBindingRepositoryImpl repository, OkHttpClient okHttpClient, String paymentApiHost) {
    return new TransportCardsViewModel(adapter, transportConfig, eventReporter, repository, okHttpClient, paymentApiHost);
  }
}
