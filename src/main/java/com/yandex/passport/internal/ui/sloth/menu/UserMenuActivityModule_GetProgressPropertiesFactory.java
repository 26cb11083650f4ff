/*
 * Supplies ProgressPropertiesImpl by asking UserMenuActivityModule for it on each get() call. The
 * module is fixed at construction and shared by every call.
 */
package com.yandex.passport.internal.ui.sloth.menu;

import com.yandex.passport.internal.properties.ProgressPropertiesImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserMenuActivityModule_GetProgressPropertiesFactory implements Factory<ProgressPropertiesImpl> {
  private final UserMenuActivityModule module;

  public UserMenuActivityModule_GetProgressPropertiesFactory(UserMenuActivityModule module) {
    this.module = module;
  }

  @Override
  public ProgressPropertiesImpl get() {
    return provideProgressProperties(module);
  }

  public static UserMenuActivityModule_GetProgressPropertiesFactory create(UserMenuActivityModule module) {
    return new UserMenuActivityModule_GetProgressPropertiesFactory(module);
  }

  public static ProgressPropertiesImpl provideProgressProperties(
      UserMenuActivityModule instance) {
    // A null from getProgressProperties() becomes a NullPointerException here, so consumers can
    // assume the value is non-null.
    return Preconditions.checkNotNullFromProvides(instance.getProgressProperties());
  }
}
