/*
 * Builds UserMenuSlothSlabProvider from a UserMenuSlothDependenciesFactory, BaseSlothUiSettings
 * and a UserMenuWishConsumer. get() resolves the three providers in that order and passes them to
 * newInstance. Nothing is cached, so every get() returns a new slab provider built from freshly
 * requested inputs.
 */
package com.yandex.passport.internal.ui.sloth.menu;

import com.yandex.passport.internal.ui.bouncer.sloth.BaseSlothUiSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserMenuSlothSlabProvider_Factory implements Factory<UserMenuSlothSlabProvider> {
  /**
   * Holding providers defers building the dependencies factory, settings and wish consumer until
   * get() is called.
   */
  private final Provider<UserMenuSlothDependenciesFactory> dependenciesFactoryProvider;

  private final Provider<BaseSlothUiSettings> settingsProvider;

  private final Provider<UserMenuWishConsumer> wishConsumerProvider;

  public UserMenuSlothSlabProvider_Factory(
      Provider<UserMenuSlothDependenciesFactory> dependenciesFactoryProvider,
      Provider<BaseSlothUiSettings> settingsProvider,
      Provider<UserMenuWishConsumer> wishConsumerProvider) {
    this.dependenciesFactoryProvider = dependenciesFactoryProvider;
    this.settingsProvider = settingsProvider;
    this.wishConsumerProvider = wishConsumerProvider;
  }

  @Override
  public UserMenuSlothSlabProvider get() {
    return newInstance(dependenciesFactoryProvider.get(), settingsProvider.get(), wishConsumerProvider.get());
  }

  public static UserMenuSlothSlabProvider_Factory create(
      Provider<UserMenuSlothDependenciesFactory> dependenciesFactoryProvider,
      Provider<BaseSlothUiSettings> settingsProvider,
      Provider<UserMenuWishConsumer> wishConsumerProvider) {
    return new UserMenuSlothSlabProvider_Factory(dependenciesFactoryProvider, settingsProvider, wishConsumerProvider);
  }

  /**
   * Lets callers that already hold the three values build a slab provider directly, bypassing the
   * providers entirely.
   */
  public static UserMenuSlothSlabProvider newInstance(
      UserMenuSlothDependenciesFactory dependenciesFactory, BaseSlothUiSettings settings,
      UserMenuWishConsumer wishConsumer) {
    return new UserMenuSlothSlabProvider(dependenciesFactory, settings, wishConsumer);
  }
}
