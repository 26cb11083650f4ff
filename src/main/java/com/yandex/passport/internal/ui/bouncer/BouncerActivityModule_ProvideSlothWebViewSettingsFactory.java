/*
 * Derives SlothWebViewSettings from the bouncer's LoginProperties. The factory keeps the module
 * and a properties provider. On each get() it resolves the properties, passes them to the module's
 * provideSlothWebViewSettings and throws if the module yields null.
 */
package com.yandex.passport.internal.ui.bouncer;

import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.sloth.ui.dependencies.SlothWebViewSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BouncerActivityModule_ProvideSlothWebViewSettingsFactory
    implements Factory<SlothWebViewSettings> {
  private final BouncerActivityModule module;

  private final Provider<LoginProperties> loginPropertiesProvider;

  public BouncerActivityModule_ProvideSlothWebViewSettingsFactory(
      BouncerActivityModule module, Provider<LoginProperties> loginPropertiesProvider) {
    this.module = module;
    this.loginPropertiesProvider = loginPropertiesProvider;
  }

  @Override
  public SlothWebViewSettings get() {
    // LoginProperties are fetched at call time, so settings reflect whatever the properties
    // binding returns when the web view setup requests them.
    return provideSlothWebViewSettings(module, loginPropertiesProvider.get());
  }

  public static BouncerActivityModule_ProvideSlothWebViewSettingsFactory create(
      BouncerActivityModule module, Provider<LoginProperties> loginPropertiesProvider) {
    return new BouncerActivityModule_ProvideSlothWebViewSettingsFactory(
        module, loginPropertiesProvider);
  }

  /**
   * Usable directly with resolved properties; a null settings object from the module raises
   * NullPointerException.
   */
  public static SlothWebViewSettings provideSlothWebViewSettings(
      BouncerActivityModule instance, LoginProperties loginProperties) {
    return Preconditions.checkNotNullFromProvides(instance.provideSlothWebViewSettings(loginProperties));
  }
}
