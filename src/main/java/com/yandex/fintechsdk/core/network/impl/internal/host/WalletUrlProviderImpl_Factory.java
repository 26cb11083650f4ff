/*
 * Produces a WalletUrlProviderImpl from a CustomBackendUrlProvider and an environment. It mirrors
 * the frontback factory, except that the environment is a DefaultEnvironment rather than a
 * PayEnvironment.
 */
package com.yandex.fintechsdk.core.network.impl.internal.host;

import com.yandex.fintechsdk.core.network.impl.internal.host.custom.CustomBackendUrlProvider;
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WalletUrlProviderImpl_Factory implements Factory<WalletUrlProviderImpl> {
  private final Provider customBackendUrlProviderProvider;

  /**
   * Cast to DefaultEnvironment in get(), so binding this to a provider of another environment type
   * fails with ClassCastException when it is resolved.
   */
  private final Provider environmentProvider;

  private WalletUrlProviderImpl_Factory(Provider customBackendUrlProviderProvider,
      Provider environmentProvider) {
    this.customBackendUrlProviderProvider = customBackendUrlProviderProvider;
    this.environmentProvider = environmentProvider;
  }

  public static WalletUrlProviderImpl_Factory create(Provider customBackendUrlProviderProvider,
      Provider environmentProvider) {
    return new WalletUrlProviderImpl_Factory(customBackendUrlProviderProvider, environmentProvider);
  }

  public static WalletUrlProviderImpl newInstance(CustomBackendUrlProvider customBackendUrlProvider,
      DefaultEnvironment environment) {
    return new WalletUrlProviderImpl(customBackendUrlProvider, environment);
  }

  @Override
  public WalletUrlProviderImpl get() {
    // Constructs a new WalletUrlProviderImpl on every call.
    return newInstance((CustomBackendUrlProvider)customBackendUrlProviderProvider.get(), (DefaultEnvironment)environmentProvider.get());
  }
}
