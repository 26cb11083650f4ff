/*
 * Supplies a PaymentApi that BaseModule.createPaymentApi assembles from six inputs: a
 * PaymentInitFactory, the Payer, the Merchant, a PaymentCallbacksHolder, an AdditionalComponent
 * and BioChallengeCallbacksImpl. The factory stores the module and one Provider per input, and
 * calls none of them until get(). get() resolves all six in parameter order and passes them
 * through the static providePaymentApi, which rejects a null result. Changing the module method's
 * parameters means editing the fields, constructor, create(), providePaymentApi and get()
 * together.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.payment.sdk.biochallenge.BioChallengeCallbacksImpl;
import com.yandex.payment.sdk.core.PaymentApi;
import com.yandex.payment.sdk.core.PaymentInitFactory;
import com.yandex.payment.sdk.core.data.Merchant;
import com.yandex.payment.sdk.core.data.Payer;
import com.yandex.payment.sdk.core.utils.AdditionalComponent;
import com.yandex.payment.sdk.model.PaymentCallbacksHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BaseModule_ProvidePaymentApiFactory implements Factory<PaymentApi> {
  private final BaseModule module;

  private final Provider<PaymentInitFactory> initFactoryProvider;

  private final Provider<Payer> payerProvider;

  private final Provider<Merchant> merchantProvider;

  private final Provider<PaymentCallbacksHolder> holderProvider;

  private final Provider<AdditionalComponent> componentProvider;

  private final Provider<BioChallengeCallbacksImpl> bioCallbacksProvider;

  /**
   * The constructor is private, so instances come only from create(), which takes its arguments in
   * the same order.
   */
  private BaseModule_ProvidePaymentApiFactory(BaseModule module,
      Provider<PaymentInitFactory> initFactoryProvider, Provider<Payer> payerProvider,
      Provider<Merchant> merchantProvider,
      Provider<PaymentCallbacksHolder> holderProvider,
      Provider<AdditionalComponent> componentProvider,
      Provider<BioChallengeCallbacksImpl> bioCallbacksProvider) {
    this.module = module;
    this.initFactoryProvider = initFactoryProvider;
    this.payerProvider = payerProvider;
    this.merchantProvider = merchantProvider;
    this.holderProvider = holderProvider;
    this.componentProvider = componentProvider;
    this.bioCallbacksProvider = bioCallbacksProvider;
  }

  public static BaseModule_ProvidePaymentApiFactory create(BaseModule module,
      Provider<PaymentInitFactory> initFactoryProvider, Provider<Payer> payerProvider,
      Provider<Merchant> merchantProvider,
      Provider<PaymentCallbacksHolder> holderProvider,
      Provider<AdditionalComponent> componentProvider,
      Provider<BioChallengeCallbacksImpl> bioCallbacksProvider) {
    return new BaseModule_ProvidePaymentApiFactory(module, initFactoryProvider, payerProvider, merchantProvider, holderProvider, componentProvider, bioCallbacksProvider);
  }

  public static PaymentApi providePaymentApi(BaseModule instance,
      PaymentInitFactory paymentInitFactory, Payer payer,
      Merchant merchant,
      PaymentCallbacksHolder holder, AdditionalComponent component,
      BioChallengeCallbacksImpl bioCallbacks) {
    return Preconditions.checkNotNullFromProvides(instance.createPaymentApi(paymentInitFactory, payer, merchant, holder, component, bioCallbacks));
  }

  @Override
  public PaymentApi get() {
    // Arguments are evaluated left to right, so initFactoryProvider runs first and
    // bioCallbacksProvider last. For example, an exception from merchantProvider stops the call
    // before the holder, component and bio callbacks are fetched and before createPaymentApi runs.
    return providePaymentApi(module, initFactoryProvider.get(), payerProvider.get(), merchantProvider.get(), holderProvider.get(), componentProvider.get(), bioCallbacksProvider.get());
  }
}
