/*
 * Supplies UserMenuRequestsProcessor by handing a UserMenuMessageMapper to the module's
 * provideUserMenuRequestsProcessor. Each get() first pulls a mapper from mapperProvider and then
 * delegates to the module. The processor is therefore built again on every call, using whatever
 * mapper that provider yields.
 */
package com.yandex.passport.internal.ui.sloth.menu;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserMenuActivityModule_ProvideUserMenuRequestsProcessorFactory implements Factory<UserMenuRequestsProcessor> {
  private final UserMenuActivityModule module;

  private final Provider<UserMenuMessageMapper> mapperProvider;

  public UserMenuActivityModule_ProvideUserMenuRequestsProcessorFactory(UserMenuActivityModule module,
      Provider<UserMenuMessageMapper> mapperProvider) {
    this.module = module;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public UserMenuRequestsProcessor get() {
    return provideUserMenuRequestsProcessor(module, mapperProvider.get());
  }

  public static UserMenuActivityModule_ProvideUserMenuRequestsProcessorFactory create(
      UserMenuActivityModule module, Provider<UserMenuMessageMapper> mapperProvider) {
    return new UserMenuActivityModule_ProvideUserMenuRequestsProcessorFactory(module, mapperProvider);
  }

  public static UserMenuRequestsProcessor provideUserMenuRequestsProcessor(
      UserMenuActivityModule instance, UserMenuMessageMapper mapper) {
    // A null processor from the module becomes a NullPointerException here and never reaches the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.provideUserMenuRequestsProcessor(mapper));
  }
}
