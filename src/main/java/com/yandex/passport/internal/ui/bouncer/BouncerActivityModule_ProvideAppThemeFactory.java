/*
 * Builds the AppTheme for the bouncer from its LoginProperties. The factory holds the module and a
 * LoginProperties provider. On each get() it resolves the provider and passes the properties to
 * the module's provideAppTheme, rejecting a null theme.
 */
package com.yandex.passport.internal.ui.bouncer;

import com.yandex.passport.common.ui.AppTheme;
import com.yandex.passport.internal.properties.LoginProperties;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BouncerActivityModule_ProvideAppThemeFactory implements Factory<AppTheme> {
  private final BouncerActivityModule module;

  private final Provider<LoginProperties> loginPropertiesProvider;

  public BouncerActivityModule_ProvideAppThemeFactory(
      BouncerActivityModule module, Provider<LoginProperties> loginPropertiesProvider) {
    this.module = module;
    this.loginPropertiesProvider = loginPropertiesProvider;
  }

  @Override
  public AppTheme get() {
    // Resolving the provider inside get(), not in the constructor, defers LoginProperties lookup
    // until a theme is actually requested.
    return provideAppTheme(module, loginPropertiesProvider.get());
  }

  public static BouncerActivityModule_ProvideAppThemeFactory create(
      BouncerActivityModule module, Provider<LoginProperties> loginPropertiesProvider) {
    return new BouncerActivityModule_ProvideAppThemeFactory(module, loginPropertiesProvider);
  }

  /**
   * Takes already-resolved properties, so callers outside the factory must supply them; a null
   * theme from the module throws NullPointerException.
   */
  public static AppTheme provideAppTheme(
      BouncerActivityModule instance, LoginProperties loginProperties) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppTheme(loginProperties));
  }
}
