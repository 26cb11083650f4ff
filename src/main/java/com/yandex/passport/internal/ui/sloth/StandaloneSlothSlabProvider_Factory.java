/*
 * Assembles a StandaloneSlothSlabProvider from three injected dependencies. get() resolves the
 * dependencies factory, the wish consumer and the UI settings from their providers, in that order,
 * and hands them to newInstance, which calls the constructor. create() only stores the providers,
 * so nothing is resolved until get() runs.
 */
package com.yandex.passport.internal.ui.sloth;

import com.yandex.passport.sloth.ui.dependencies.SlothUiSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StandaloneSlothSlabProvider_Factory implements Factory<StandaloneSlothSlabProvider> {
  private final Provider<SlothUiDependenciesFactory> factoryProvider;

  private final Provider<StandaloneWishConsumer> consumerProvider;

  private final Provider<SlothUiSettings> settingsProvider;

  public StandaloneSlothSlabProvider_Factory(Provider<SlothUiDependenciesFactory> factoryProvider,
      Provider<StandaloneWishConsumer> consumerProvider,
      Provider<SlothUiSettings> settingsProvider) {
    this.factoryProvider = factoryProvider;
    this.consumerProvider = consumerProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public StandaloneSlothSlabProvider get() {
    // Every get() builds a new StandaloneSlothSlabProvider; any sharing of its parts depends on
    // how the three providers are scoped.
    return newInstance(factoryProvider.get(), consumerProvider.get(), settingsProvider.get());
  }

  public static StandaloneSlothSlabProvider_Factory create(
      Provider<SlothUiDependenciesFactory> factoryProvider,
      Provider<StandaloneWishConsumer> consumerProvider,
      Provider<SlothUiSettings> settingsProvider) {
    return new StandaloneSlothSlabProvider_Factory(factoryProvider, consumerProvider, settingsProvider);
  }

  /**
   * Argument order must match the StandaloneSlothSlabProvider constructor: factory, consumer,
   * settings.
   */
  public static StandaloneSlothSlabProvider newInstance(SlothUiDependenciesFactory factory,
      StandaloneWishConsumer consumer, SlothUiSettings settings) {
    return new StandaloneSlothSlabProvider(factory, consumer, settings);
  }
}
