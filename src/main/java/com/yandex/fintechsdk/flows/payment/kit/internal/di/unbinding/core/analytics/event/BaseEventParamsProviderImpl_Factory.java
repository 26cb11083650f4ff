/*
 * Builds BaseEventParamsProviderImpl from seven inputs: the Android Context, the API instance id,
 * the in-memory config source, the environment, the merchant, the payer and the session id.
 * create() stores one provider per input, and each get() resolves all of them afresh and passes
 * the values to the constructor in that fixed order.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.analytics.event;

import android.content.Context;

import com.yandex.fintechsdk.data.config.api.ConfigMemoryDataSource;
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment;
import com.yandex.fintechsdk.flows.payment.kit.api.model.Merchant;
import com.yandex.fintechsdk.flows.payment.kit.api.model.Payer;
import com.yandex.fintechsdk.flows.payment.kit.internal.model.identifiers.PaymentKitApiInstanceId;
import com.yandex.fintechsdk.flows.payment.kit.internal.model.identifiers.PaymentKitSessionId;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BaseEventParamsProviderImpl_Factory implements Factory<BaseEventParamsProviderImpl> {
  /**
   * One provider per constructor argument; none is resolved until get() runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<PaymentKitApiInstanceId> apiInstanceIdProvider;

  private final Provider<ConfigMemoryDataSource> sourceProvider;

  private final Provider<DefaultEnvironment> environmentProvider;

  private final Provider<Merchant> merchantProvider;

  private final Provider<Payer> payerProvider;

  private final Provider<PaymentKitSessionId> sessionIdProvider;

  /**
   * Private; instances come through create(), whose parameter order matches this one.
   */
  private BaseEventParamsProviderImpl_Factory(Provider<Context> contextProvider,
      Provider<PaymentKitApiInstanceId> apiInstanceIdProvider,
      Provider<ConfigMemoryDataSource> sourceProvider,
      Provider<DefaultEnvironment> environmentProvider, Provider<Merchant> merchantProvider,
      Provider<Payer> payerProvider, Provider<PaymentKitSessionId> sessionIdProvider) {
    this.contextProvider = contextProvider;
    this.apiInstanceIdProvider = apiInstanceIdProvider;
    this.sourceProvider = sourceProvider;
    this.environmentProvider = environmentProvider;
    this.merchantProvider = merchantProvider;
    this.payerProvider = payerProvider;
    this.sessionIdProvider = sessionIdProvider;
  }

  @Override
  public BaseEventParamsProviderImpl get() {
    // Java evaluates arguments left to right, so the providers are queried in field order, context
    // first and session id last; if one throws, the later ones are not called and no object is
    // built.
    return newInstance(contextProvider.get(), apiInstanceIdProvider.get(), sourceProvider.get(), environmentProvider.get(), merchantProvider.get(), payerProvider.get(), sessionIdProvider.get());
  }

  public static BaseEventParamsProviderImpl_Factory create(
      Provider<Context> contextProvider,
      Provider<PaymentKitApiInstanceId> apiInstanceIdProvider,
      Provider<ConfigMemoryDataSource> sourceProvider,
      Provider<DefaultEnvironment> environmentProvider, Provider<Merchant> merchantProvider,
      Provider<Payer> payerProvider, Provider<PaymentKitSessionId> sessionIdProvider) {
    return new BaseEventParamsProviderImpl_Factory(contextProvider, apiInstanceIdProvider, sourceProvider, environmentProvider, merchantProvider, payerProvider, sessionIdProvider);
  }

  /**
   * Static entry point for building the object from already resolved values, bypassing the
   * providers; no null checks are applied to the arguments here.
   */
  public static BaseEventParamsProviderImpl newInstance(Context context,
      PaymentKitApiInstanceId apiInstanceId, ConfigMemoryDataSource source,
      DefaultEnvironment environment, Merchant merchant, Payer payer,
      PaymentKitSessionId sessionId) {
    return new BaseEventParamsProviderImpl(context, apiInstanceId, source, environment, merchant, payer, sessionId);
  }
}
