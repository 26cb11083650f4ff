/*
 * Dagger factory for PaymentHelper that, unlike the fintech helper, also takes a Context. get()
 * resolves context, payment factory, settings and merchant in that order and forwards them to
 * newInstance. Its PaymentFactory, Merchant and AdditionalSettings come from the payment SDK
 * packages, which are distinct types from the fintech classes of the same simple names, so Dagger
 * binds each set separately.
 */
package ru.yandex.rasp.selling;

import android.content.Context;
import com.yandex.payment.sdk.PaymentFactory;
import com.yandex.payment.sdk.core.data.Merchant;
import com.yandex.payment.sdk.model.data.AdditionalSettings;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new PaymentHelper on each get() from the payment SDK factory, settings and merchant.
 */
public final class PaymentHelper_Factory implements Factory<PaymentHelper> {
  private final Provider<Context> contextProvider;
  private final Provider<PaymentFactory> paymentFactoryProvider;
  private final Provider<AdditionalSettings> settingsProvider;
  private final Provider<Merchant> merchantProvider;

  /**
   * Only stores the providers; resolution waits for get().
   */
  public PaymentHelper_Factory(Provider<Context> contextProvider, Provider<PaymentFactory> paymentFactoryProvider, Provider<AdditionalSettings> settingsProvider, Provider<Merchant> merchantProvider) {
    this.contextProvider = contextProvider;
    this.paymentFactoryProvider = paymentFactoryProvider;
    this.settingsProvider = settingsProvider;
    this.merchantProvider = merchantProvider;
  }

  @Override
  public PaymentHelper get() {
    // Java evaluates these arguments left to right, so a provider that throws stops the later ones
    // from being resolved.
    return newInstance(contextProvider.get(), paymentFactoryProvider.get(), settingsProvider.get(), merchantProvider.get());
  }

  public static PaymentHelper_Factory create(Provider<Context> contextProvider, Provider<PaymentFactory> paymentFactoryProvider, Provider<AdditionalSettings> settingsProvider, Provider<Merchant> merchantProvider) {
    return new PaymentHelper_Factory(contextProvider, paymentFactoryProvider, settingsProvider, merchantProvider);
  }

  public static PaymentHelper newInstance(Context context, PaymentFactory paymentFactory, AdditionalSettings settings, Merchant merchant) {
    return new PaymentHelper(context, paymentFactory, settings, merchant);
  }
}
