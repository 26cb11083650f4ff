/*
 * Turns a DefaultEnvironment into a PayEnvironment: get() fetches the environment from its
 * provider and hands it to the network module companion's map function, rejecting a null result.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.network;

import com.yandex.fintechsdk.entities.environment.DefaultEnvironment;
import com.yandex.fintechsdk.entities.environment.PayEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CoreNetworkModule_Companion_ProvidePayEnvironmentFactory implements Factory<PayEnvironment> {
  private final Provider<DefaultEnvironment> environmentProvider;

  private CoreNetworkModule_Companion_ProvidePayEnvironmentFactory(
      Provider<DefaultEnvironment> environmentProvider) {
    this.environmentProvider = environmentProvider;
  }

  @Override
  public PayEnvironment get() {
    // The mapping runs on every call, with the environment re-read from the provider each time.
    return providePayEnvironment(environmentProvider.get());
  }

  public static CoreNetworkModule_Companion_ProvidePayEnvironmentFactory create(
      Provider<DefaultEnvironment> environmentProvider) {
    return new CoreNetworkModule_Companion_ProvidePayEnvironmentFactory(environmentProvider);
  }

  public static PayEnvironment providePayEnvironment(DefaultEnvironment environment) {
    // NullPointerException is thrown here if map yields null for the given environment.
    return Preconditions.checkNotNullFromProvides(CoreNetworkModule.Companion.map(environment));
  }
}
