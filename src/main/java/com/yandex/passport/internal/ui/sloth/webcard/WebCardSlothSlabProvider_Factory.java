/*
 * Assembles WebCardSlothSlabProvider instances from three injected dependencies: a
 * SlothUiDependenciesFactory, a StandaloneWishConsumer and SlothUiSettings. get() resolves each
 * provider in that order and passes the results to newInstance, which calls the constructor
 * directly, so each get() builds a new object. The static create and newInstance methods let other
 * wiring code build the factory from providers, or the object from values it already holds.
 */
package com.yandex.passport.internal.ui.sloth.webcard;

import com.yandex.passport.internal.ui.sloth.SlothUiDependenciesFactory;
import com.yandex.passport.internal.ui.sloth.StandaloneWishConsumer;
import com.yandex.passport.sloth.ui.dependencies.SlothUiSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebCardSlothSlabProvider_Factory implements Factory<WebCardSlothSlabProvider> {
  private final Provider<SlothUiDependenciesFactory> dependenciesFactoryProvider;

  private final Provider<StandaloneWishConsumer> wishConsumerProvider;

  private final Provider<SlothUiSettings> slothUiSettingsProvider;

  public WebCardSlothSlabProvider_Factory(
      Provider<SlothUiDependenciesFactory> dependenciesFactoryProvider,
      Provider<StandaloneWishConsumer> wishConsumerProvider,
      Provider<SlothUiSettings> slothUiSettingsProvider) {
    this.dependenciesFactoryProvider = dependenciesFactoryProvider;
    this.wishConsumerProvider = wishConsumerProvider;
    this.slothUiSettingsProvider = slothUiSettingsProvider;
  }

  @Override
  public WebCardSlothSlabProvider get() {
    // The argument order must match the WebCardSlothSlabProvider constructor: dependencies
    // factory, wish consumer, then UI settings.
    return newInstance(dependenciesFactoryProvider.get(), wishConsumerProvider.get(), slothUiSettingsProvider.get());
  }

  public static WebCardSlothSlabProvider_Factory create(
      Provider<SlothUiDependenciesFactory> dependenciesFactoryProvider,
      Provider<StandaloneWishConsumer> wishConsumerProvider,
      Provider<SlothUiSettings> slothUiSettingsProvider) {
    return new WebCardSlothSlabProvider_Factory(dependenciesFactoryProvider, wishConsumerProvider, slothUiSettingsProvider);
  }

  public static WebCardSlothSlabProvider newInstance(SlothUiDependenciesFactory dependenciesFactory,
      StandaloneWishConsumer wishConsumer, SlothUiSettings uiSettings) {
    // No null checks happen here; the values are passed on exactly as the providers returned them.
    return new WebCardSlothSlabProvider(dependenciesFactory, wishConsumer, uiSettings);
  }
}
