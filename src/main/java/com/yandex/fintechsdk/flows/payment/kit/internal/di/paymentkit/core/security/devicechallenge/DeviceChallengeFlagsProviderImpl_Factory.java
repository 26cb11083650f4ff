/*
 * Builds DeviceChallengeFlagsProviderImpl objects from a ConfigRepository that it reads through an
 * injected provider. Every get call asks the provider again and constructs a new instance, so this
 * factory keeps no state beyond the provider it was given.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.core.security.devicechallenge;

import com.yandex.fintechsdk.data.config.api.ConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeviceChallengeFlagsProviderImpl_Factory implements Factory<DeviceChallengeFlagsProviderImpl> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  private DeviceChallengeFlagsProviderImpl_Factory(Provider<ConfigRepository> configRepositoryProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public DeviceChallengeFlagsProviderImpl get() {
    // The repository is fetched here, not in the constructor, so it is only created once an
    // instance is actually requested.
    return newInstance(configRepositoryProvider.get());
  }

  public static DeviceChallengeFlagsProviderImpl_Factory create(
      Provider<ConfigRepository> configRepositoryProvider) {
    return new DeviceChallengeFlagsProviderImpl_Factory(configRepositoryProvider);
  }

  public static DeviceChallengeFlagsProviderImpl newInstance(ConfigRepository configRepository) {
    return new DeviceChallengeFlagsProviderImpl(configRepository);
  }
}
