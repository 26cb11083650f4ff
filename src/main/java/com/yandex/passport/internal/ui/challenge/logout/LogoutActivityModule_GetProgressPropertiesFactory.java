/*
 * Supplies the module's progress properties to the dependency graph: get hands off to the static
 * provideProgressProperties, which calls LogoutActivityModule.getProgressProperties and rejects a
 * null result through Dagger's checkNotNullFromProvides.
 */
package com.yandex.passport.internal.ui.challenge.logout;

import com.yandex.passport.internal.properties.ProgressPropertiesImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LogoutActivityModule_GetProgressPropertiesFactory implements Factory<ProgressPropertiesImpl> {
  /**
   * The same module instance is kept for the factory's lifetime, and every get call asks it again,
   * so nothing is cached at this level.
   */
  private final LogoutActivityModule module;

  public LogoutActivityModule_GetProgressPropertiesFactory(LogoutActivityModule module) {
    this.module = module;
  }

  @Override
  public ProgressPropertiesImpl get() {
    return provideProgressProperties(module);
  }

  public static LogoutActivityModule_GetProgressPropertiesFactory create(LogoutActivityModule module) {
    return new LogoutActivityModule_GetProgressPropertiesFactory(module);
  }

  public static ProgressPropertiesImpl provideProgressProperties(LogoutActivityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getProgressProperties());
  }
}
