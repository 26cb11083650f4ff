/*
 * Supplies a CardBindingService by reading eight providers and passing the values, in a fixed
 * order, to BindModule.provideCardBindingService. The static create and the constructor only store
 * the module and providers; nothing is resolved until get is called.
 */
package com.yandex.payment.sdk.core.di.modules;

import com.yandex.payment.sdk.core.data.Merchant;
import com.yandex.payment.sdk.core.data.Payer;
import com.yandex.xplat.payment.sdk.CardBindingService;
import com.yandex.xplat.payment.sdk.CardDataCipher;
import com.yandex.xplat.payment.sdk.CheckPaymentPollingConfig;
import com.yandex.xplat.payment.sdk.DiehardBackendApi;
import com.yandex.xplat.payment.sdk.MobileBackendApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BindModule_ProvideCardBindingServiceFactory implements Factory<CardBindingService> {
  /**
   * The module instance whose provideCardBindingService method actually builds the service.
   */
  private final BindModule module;

  private final Provider<Payer> payerProvider;

  private final Provider<Merchant> merchantProvider;

  private final Provider<String> redirectURLProvider;

  /**
   * Kept boxed as Integer; get unboxes it for the int parameter, so a null from this provider
   * throws NullPointerException.
   */
  private final Provider<Integer> backPressTimeoutMillisProvider;

  private final Provider<CheckPaymentPollingConfig> checkPaymentPollingConfigProvider;

  private final Provider<CardDataCipher> cardDataCipherProvider;

  private final Provider<MobileBackendApi> apiProvider;

  private final Provider<DiehardBackendApi> diehardApiProvider;

  public BindModule_ProvideCardBindingServiceFactory(BindModule module,
      Provider<Payer> payerProvider, Provider<Merchant> merchantProvider,
      Provider<String> redirectURLProvider, Provider<Integer> backPressTimeoutMillisProvider,
      Provider<CheckPaymentPollingConfig> checkPaymentPollingConfigProvider,
      Provider<CardDataCipher> cardDataCipherProvider, Provider<MobileBackendApi> apiProvider,
      Provider<DiehardBackendApi> diehardApiProvider) {
    this.module = module;
    this.payerProvider = payerProvider;
    this.merchantProvider = merchantProvider;
    this.redirectURLProvider = redirectURLProvider;
    this.backPressTimeoutMillisProvider = backPressTimeoutMillisProvider;
    this.checkPaymentPollingConfigProvider = checkPaymentPollingConfigProvider;
    this.cardDataCipherProvider = cardDataCipherProvider;
    this.apiProvider = apiProvider;
    this.diehardApiProvider = diehardApiProvider;
  }

  /**
   * Gives the same result as the constructor, with arguments in the same order.
   */
  public static BindModule_ProvideCardBindingServiceFactory create(BindModule module,
      Provider<Payer> payerProvider, Provider<Merchant> merchantProvider,
      Provider<String> redirectURLProvider, Provider<Integer> backPressTimeoutMillisProvider,
      Provider<CheckPaymentPollingConfig> checkPaymentPollingConfigProvider,
      Provider<CardDataCipher> cardDataCipherProvider, Provider<MobileBackendApi> apiProvider,
      Provider<DiehardBackendApi> diehardApiProvider) {
    return new BindModule_ProvideCardBindingServiceFactory(module, payerProvider, merchantProvider, redirectURLProvider, backPressTimeoutMillisProvider, checkPaymentPollingConfigProvider, cardDataCipherProvider, apiProvider, diehardApiProvider);
  }

  /**
   * Lets callers with ready values skip the providers; a null returned by the module is turned
   * into a NullPointerException here instead of being handed on.
   */
  public static CardBindingService provideCardBindingService(BindModule instance, Payer payer,
      Merchant merchant, String redirectURL, int backPressTimeoutMillis,
      CheckPaymentPollingConfig checkPaymentPollingConfig, CardDataCipher cardDataCipher,
      MobileBackendApi api, DiehardBackendApi diehardApi) {
    return Preconditions.checkNotNullFromComponent(instance.provideCardBindingService(payer, merchant, redirectURL, backPressTimeoutMillis, checkPaymentPollingConfig, cardDataCipher, api, diehardApi));
  }

  /**
   * Every call resolves all eight providers again and asks the module for a service, so whether
   * services are shared depends on the module and providers.
   */
  @Override
  public CardBindingService get() {
    return provideCardBindingService(module, payerProvider.get(), merchantProvider.get(), redirectURLProvider.get(), backPressTimeoutMillisProvider.get(), checkPaymentPollingConfigProvider.get(), cardDataCipherProvider.get(), apiProvider.get(), diehardApiProvider.get());
  }
}
