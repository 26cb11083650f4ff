/*
 * Supplies TransportBannerAuthInitializer objects to Dagger from seven providers: analytics, the
 * auth repository, the Android Context, the environment, the passport adapter, the passport
 * credentials and the payer. create() stores the providers. get() resolves all of them and passes
 * the values to newInstance(), which calls the initializer's constructor. No result is cached, so
 * each get() returns a fresh initializer built from whatever the providers return at that moment.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.widget;

import android.content.Context;

import com.yandex.finsdtechsdk.adapters.passport.sdk.api.PassportAdapter;
import com.yandex.fintechsdk.core.analytics.api.Analytics;
import com.yandex.fintechsdk.data.auth.api.AuthRepository;
import com.yandex.fintechsdk.entities.auth.PassportCredentials;
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment;
import com.yandex.fintechsdk.flows.payment.kit.api.model.Payer;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TransportBannerAuthInitializer_Factory implements Factory<TransportBannerAuthInitializer> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DefaultEnvironment> environmentProvider;

  private final Provider<PassportAdapter> passportAdapterProvider;

  private final Provider<PassportCredentials> passportCredentialsProvider;

  private final Provider<Payer> payerProvider;

  /**
   * Only create() calls this constructor. It keeps the providers as given and defers every lookup
   * until an initializer is requested.
   */
  private TransportBannerAuthInitializer_Factory(Provider<Analytics> analyticsProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<Context> contextProvider,
      Provider<DefaultEnvironment> environmentProvider,
      Provider<PassportAdapter> passportAdapterProvider,
      Provider<PassportCredentials> passportCredentialsProvider, Provider<Payer> payerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.contextProvider = contextProvider;
    this.environmentProvider = environmentProvider;
    this.passportAdapterProvider = passportAdapterProvider;
    this.passportCredentialsProvider = passportCredentialsProvider;
    this.payerProvider = payerProvider;
  }

  @Override
  public TransportBannerAuthInitializer get() {
    // Arguments are evaluated left to right, so the providers are called in this order: analytics,
    // auth repository, context, environment, passport adapter, credentials, payer. A provider that
    // throws stops the chain before the constructor runs.
    return newInstance(analyticsProvider.get(), authRepositoryProvider.get(), contextProvider.get(), environmentProvider.get(), passportAdapterProvider.get(), passportCredentialsProvider.get(), payerProvider.get());
  }

  public static TransportBannerAuthInitializer_Factory create(
      Provider<Analytics> analyticsProvider, Provider<AuthRepository> authRepositoryProvider,
      Provider<Context> contextProvider, Provider<DefaultEnvironment> environmentProvider,
      Provider<PassportAdapter> passportAdapterProvider,
      Provider<PassportCredentials> passportCredentialsProvider, Provider<Payer> payerProvider) {
    return new TransportBannerAuthInitializer_Factory(analyticsProvider, authRepositoryProvider, contextProvider, environmentProvider, passportAdapterProvider, passportCredentialsProvider, payerProvider);
  }

  /**
   * The values are passed by position, so this parameter order must match the initializer's
   * constructor exactly. get() depends on the same order.
   */
  public static TransportBannerAuthInitializer newInstance(Analytics analytics,
      AuthRepository authRepository, Context context, DefaultEnvironment environment,
      PassportAdapter passportAdapter, PassportCredentials passportCredentials, Payer payer) {
    return new TransportBannerAuthInitializer(analytics, authRepository, context, environment, passportAdapter, passportCredentials, payer);
  }
}
