/*
 * Supplies UserMenuProperties by passing each get() call on to the module's getProperties(). It
 * holds no value of its own.
 */
package com.yandex.passport.internal.ui.sloth.menu;

import com.yandex.passport.internal.properties.UserMenuProperties;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserMenuActivityModule_GetPropertiesFactory implements Factory<UserMenuProperties> {
  private final UserMenuActivityModule module;

  public UserMenuActivityModule_GetPropertiesFactory(UserMenuActivityModule module) {
    this.module = module;
  }

  @Override
  public UserMenuProperties get() {
    return provideProperties(module);
  }

  public static UserMenuActivityModule_GetPropertiesFactory create(UserMenuActivityModule module) {
    return new UserMenuActivityModule_GetPropertiesFactory(module);
  }

  public static UserMenuProperties provideProperties(UserMenuActivityModule instance) {
    // A null result is rejected with a NullPointerException, so injection sites never receive null
    // through this binding.
    return Preconditions.checkNotNullFromProvides(instance.getProperties());
  }
}
