/*
 * Assembles an AuthSdkSlothSlabProvider from a SlothUiDependenciesFactory and a
 * StandaloneWishConsumer, both resolved from their providers on each get() and passed to the
 * constructor through newInstance. Unlike the standalone slab factory, no SlothUiSettings is
 * taken.
 */
package com.yandex.passport.internal.ui.sloth.authsdk;

import com.yandex.passport.internal.ui.sloth.SlothUiDependenciesFactory;
import com.yandex.passport.internal.ui.sloth.StandaloneWishConsumer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthSdkSlothSlabProvider_Factory implements Factory<AuthSdkSlothSlabProvider> {
  private final Provider<SlothUiDependenciesFactory> factoryProvider;

  private final Provider<StandaloneWishConsumer> consumerProvider;

  public AuthSdkSlothSlabProvider_Factory(Provider<SlothUiDependenciesFactory> factoryProvider,
      Provider<StandaloneWishConsumer> consumerProvider) {
    this.factoryProvider = factoryProvider;
    this.consumerProvider = consumerProvider;
  }

  @Override
  public AuthSdkSlothSlabProvider get() {
    // Resolves the factory before the consumer; each call builds a fresh slab provider.
    return newInstance(factoryProvider.get(), consumerProvider.get());
  }

  public static AuthSdkSlothSlabProvider_Factory create(
      Provider<SlothUiDependenciesFactory> factoryProvider,
      Provider<StandaloneWishConsumer> consumerProvider) {
    return new AuthSdkSlothSlabProvider_Factory(factoryProvider, consumerProvider);
  }

  /**
   * Parameter order must match the AuthSdkSlothSlabProvider constructor: factory, then consumer.
   */
  public static AuthSdkSlothSlabProvider newInstance(SlothUiDependenciesFactory factory,
      StandaloneWishConsumer consumer) {
    return new AuthSdkSlothSlabProvider(factory, consumer);
  }
}
