/*
 * Provides the LoginProperties held by the module. get() calls the static getLoginProperties,
 * which reads them from the module and throws on null. The theme and web-view settings factories
 * in this package take LoginProperties as their input.
 */
package com.yandex.passport.internal.ui.bouncer;

import com.yandex.passport.internal.properties.LoginProperties;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BouncerActivityModule_GetLoginPropertiesFactory
    implements Factory<LoginProperties> {
  private final BouncerActivityModule module;

  public BouncerActivityModule_GetLoginPropertiesFactory(BouncerActivityModule module) {
    this.module = module;
  }

  @Override
  public LoginProperties get() {
    return getLoginProperties(module);
  }

  public static BouncerActivityModule_GetLoginPropertiesFactory create(
      BouncerActivityModule module) {
    return new BouncerActivityModule_GetLoginPropertiesFactory(module);
  }

  /**
   * Reads the properties straight from the module on each call; a null value raises
   * NullPointerException instead of being injected.
   */
  public static LoginProperties getLoginProperties(BouncerActivityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getLoginProperties());
  }
}
