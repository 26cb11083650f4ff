/*
 * Supplies BaseSlothUiSettings objects for Dagger from three providers: ProgressPropertiesImpl,
 * DefaultSlothThemeResource and Properties. They are stored when the factory is built and are read
 * only when get() runs, which then hands one value from each to the BaseSlothUiSettings
 * constructor through newInstance. The static create method builds the factory, and newInstance
 * serves callers who already hold the three values.
 */
package com.yandex.passport.internal.ui.bouncer.sloth;

import com.yandex.passport.internal.properties.ProgressPropertiesImpl;
import com.yandex.passport.internal.properties.Properties;
import com.yandex.passport.internal.ui.sloth.DefaultSlothThemeResource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseSlothUiSettings_Factory implements Factory<BaseSlothUiSettings> {
  /**
   * Typed to the concrete ProgressPropertiesImpl, so get() passes exactly that class to the
   * settings constructor.
   */
  private final Provider<ProgressPropertiesImpl> progressPropertiesProvider;

  private final Provider<DefaultSlothThemeResource> themeResourceProvider;

  private final Provider<Properties> propertiesProvider;

  public BaseSlothUiSettings_Factory(Provider<ProgressPropertiesImpl> progressPropertiesProvider,
      Provider<DefaultSlothThemeResource> themeResourceProvider,
      Provider<Properties> propertiesProvider) {
    this.progressPropertiesProvider = progressPropertiesProvider;
    this.themeResourceProvider = themeResourceProvider;
    this.propertiesProvider = propertiesProvider;
  }

  /**
   * Wraps the three providers in a new factory without resolving any of them.
   */
  public static BaseSlothUiSettings_Factory create(
      Provider<ProgressPropertiesImpl> progressPropertiesProvider,
      Provider<DefaultSlothThemeResource> themeResourceProvider,
      Provider<Properties> propertiesProvider) {
    return new BaseSlothUiSettings_Factory(progressPropertiesProvider, themeResourceProvider, propertiesProvider);
  }

  public static BaseSlothUiSettings newInstance(ProgressPropertiesImpl progressProperties,
      DefaultSlothThemeResource themeResource, Properties properties) {
    // Passes the progress properties, theme resource and properties to the constructor in that
    // order.
    return new BaseSlothUiSettings(progressProperties, themeResource, properties);
  }

  @Override
  public BaseSlothUiSettings get() {
    // Resolves the progress properties, then the theme resource, then the properties, and returns
    // a new settings object on each call.
    return newInstance(progressPropertiesProvider.get(), themeResourceProvider.get(), propertiesProvider.get());
  }
}
