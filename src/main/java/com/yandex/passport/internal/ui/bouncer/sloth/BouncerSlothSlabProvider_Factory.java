/*
 * Supplies BouncerSlothSlabProvider objects for Dagger from five providers:
 * SlothUiDependenciesFactory, BaseSlothUiSettings, BouncerSlothWishConsumer, SlothWebViewSettings
 * and Properties. The providers are stored when the factory is built. Each get() resolves all five
 * in that order and hands the results through newInstance to the BouncerSlothSlabProvider
 * constructor. The static create method builds the factory, and newInstance serves callers who
 * already have the five values. The settings and wish-consumer dependencies are the types built by
 * BaseSlothUiSettings_Factory and BouncerSlothWishConsumer_Factory, though which factory backs
 * each provider is decided when the providers are passed in.
 */
package com.yandex.passport.internal.ui.bouncer.sloth;

import com.yandex.passport.internal.properties.Properties;
import com.yandex.passport.internal.ui.sloth.SlothUiDependenciesFactory;
import com.yandex.passport.sloth.ui.dependencies.SlothWebViewSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BouncerSlothSlabProvider_Factory implements Factory<BouncerSlothSlabProvider> {
  /**
   * Provides the SlothUiDependenciesFactory. Despite the field's name, this is a provider and not
   * the factory itself.
   */
  private final Provider<SlothUiDependenciesFactory> factoryProvider;

  private final Provider<BaseSlothUiSettings> settingsProvider;

  /**
   * Typed to the concrete BouncerSlothWishConsumer, not the SlothWishConsumer interface that the
   * module method maps it to.
   */
  private final Provider<BouncerSlothWishConsumer> consumerProvider;

  private final Provider<SlothWebViewSettings> webViewSettingsProvider;

  private final Provider<Properties> propertiesProvider;

  public BouncerSlothSlabProvider_Factory(Provider<SlothUiDependenciesFactory> factoryProvider,
      Provider<BaseSlothUiSettings> settingsProvider,
      Provider<BouncerSlothWishConsumer> consumerProvider,
      Provider<SlothWebViewSettings> webViewSettingsProvider,
      Provider<Properties> propertiesProvider) {
    this.factoryProvider = factoryProvider;
    this.settingsProvider = settingsProvider;
    this.consumerProvider = consumerProvider;
    this.webViewSettingsProvider = webViewSettingsProvider;
    this.propertiesProvider = propertiesProvider;
  }

  /**
   * Wraps the five providers in a new factory without resolving any of them.
   */
  public static BouncerSlothSlabProvider_Factory create(
      Provider<SlothUiDependenciesFactory> factoryProvider,
      Provider<BaseSlothUiSettings> settingsProvider,
      Provider<BouncerSlothWishConsumer> consumerProvider,
      Provider<SlothWebViewSettings> webViewSettingsProvider,
      Provider<Properties> propertiesProvider) {
    return new BouncerSlothSlabProvider_Factory(factoryProvider, settingsProvider, consumerProvider, webViewSettingsProvider, propertiesProvider);
  }

  public static BouncerSlothSlabProvider newInstance(SlothUiDependenciesFactory factory,
      BaseSlothUiSettings settings, BouncerSlothWishConsumer consumer,
      SlothWebViewSettings webViewSettings, Properties properties) {
    // Builds the provider object directly from resolved values, with no provider lookup.
    return new BouncerSlothSlabProvider(factory, settings, consumer, webViewSettings, properties);
  }

  @Override
  public BouncerSlothSlabProvider get() {
    // Each call makes five lookups, from the dependencies factory to the properties, and returns a
    // fresh BouncerSlothSlabProvider. A failing lookup stops the call before construction.
    return newInstance(factoryProvider.get(), settingsProvider.get(), consumerProvider.get(), webViewSettingsProvider.get(), propertiesProvider.get());
  }
}
