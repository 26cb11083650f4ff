/*
 * Exposes the SetCurrentAccountPropertiesImpl of a SetCurrentAccountActivityModule to Dagger;
 * get() delegates to the static provideProperties, which reads the module's getProperties() on
 * every call.
 */
package com.yandex.passport.internal.ui.challenge.changecurrent;

import com.yandex.passport.internal.properties.SetCurrentAccountPropertiesImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SetCurrentAccountActivityModule_GetPropertiesFactory implements Factory<SetCurrentAccountPropertiesImpl> {
  private final SetCurrentAccountActivityModule module;

  public SetCurrentAccountActivityModule_GetPropertiesFactory(
      SetCurrentAccountActivityModule module) {
    this.module = module;
  }

  @Override
  public SetCurrentAccountPropertiesImpl get() {
    return provideProperties(module);
  }

  public static SetCurrentAccountActivityModule_GetPropertiesFactory create(
      SetCurrentAccountActivityModule module) {
    return new SetCurrentAccountActivityModule_GetPropertiesFactory(module);
  }

  public static SetCurrentAccountPropertiesImpl provideProperties(
      SetCurrentAccountActivityModule instance) {
    // A null from getProperties() makes checkNotNullFromProvides throw NullPointerException
    // instead of returning it.
    return Preconditions.checkNotNullFromProvides(instance.getProperties());
  }
}
