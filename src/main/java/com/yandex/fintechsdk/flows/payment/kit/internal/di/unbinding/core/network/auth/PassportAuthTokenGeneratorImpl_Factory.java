/*
 * Supplies PassportAuthTokenGeneratorImpl instances to a Dagger graph from six dependency
 * providers. create captures the providers, get resolves each one and hands the values to
 * newInstance, and newInstance forwards them unchanged to the constructor. newInstance can also be
 * called directly with ready values, without going through providers. No instance is cached, so
 * each get call builds a new generator.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.network.auth;

import android.content.Context;

import com.yandex.finsdtechsdk.adapters.passport.sdk.api.PassportAdapter;
import com.yandex.fintechsdk.core.analytics.api.Analytics;
import com.yandex.fintechsdk.data.auth.api.AuthRepository;
import com.yandex.fintechsdk.entities.auth.PassportCredentials;
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PassportAuthTokenGeneratorImpl_Factory implements Factory<PassportAuthTokenGeneratorImpl> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<AuthRepository> repositoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DefaultEnvironment> environmentProvider;

  private final Provider<PassportAdapter> adapterProvider;

  private final Provider<PassportCredentials> credentialsProvider;

  /**
   * Private so that instances come only through create; the six provider fields are set once here
   * and never reassigned.
   */
  private PassportAuthTokenGeneratorImpl_Factory(Provider<Analytics> analyticsProvider,
      Provider<AuthRepository> repositoryProvider, Provider<Context> contextProvider,
      Provider<DefaultEnvironment> environmentProvider,
      Provider<PassportAdapter> adapterProvider,
      Provider<PassportCredentials> credentialsProvider) {
    this.analyticsProvider = analyticsProvider;
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
    this.environmentProvider = environmentProvider;
    this.adapterProvider = adapterProvider;
    this.credentialsProvider = credentialsProvider;
  }

  @Override
  public PassportAuthTokenGeneratorImpl get() {
    // Providers are resolved left to right in constructor parameter order, and an exception from
    // any of them stops the generator from being built. Whether each get returns a shared or a
    // fresh object depends on how that binding is scoped.
    return newInstance(analyticsProvider.get(), repositoryProvider.get(), contextProvider.get(), environmentProvider.get(), adapterProvider.get(), credentialsProvider.get());
  }

  public static PassportAuthTokenGeneratorImpl_Factory create(
      Provider<Analytics> analyticsProvider, Provider<AuthRepository> repositoryProvider,
      Provider<Context> contextProvider, Provider<DefaultEnvironment> environmentProvider,
      Provider<PassportAdapter> adapterProvider,
      Provider<PassportCredentials> credentialsProvider) {
    return new PassportAuthTokenGeneratorImpl_Factory(analyticsProvider, repositoryProvider, contextProvider, environmentProvider, adapterProvider, credentialsProvider);
  }

  /**
   * Arguments are passed positionally, so their order must match the constructor exactly:
   * analytics, repository, context, environment, adapter, credentials.
   */
  public static PassportAuthTokenGeneratorImpl newInstance(Analytics analytics,
      AuthRepository repository, Context context, DefaultEnvironment environment,
      PassportAdapter adapter, PassportCredentials credentials) {
    return new PassportAuthTokenGeneratorImpl(analytics, repository, context, environment, adapter, credentials);
  }
}
