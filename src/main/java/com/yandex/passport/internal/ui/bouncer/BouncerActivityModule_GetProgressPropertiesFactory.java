/*
 * Binds ProgressPropertiesImpl from the module. get() forwards to the static
 * getProgressProperties, which reads the module's getProgressProperties2 accessor and rejects
 * null.
 */
package com.yandex.passport.internal.ui.bouncer;

import com.yandex.passport.internal.properties.ProgressPropertiesImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BouncerActivityModule_GetProgressPropertiesFactory
    implements Factory<ProgressPropertiesImpl> {
  private final BouncerActivityModule module;

  public BouncerActivityModule_GetProgressPropertiesFactory(BouncerActivityModule module) {
    this.module = module;
  }

  @Override
  public ProgressPropertiesImpl get() {
    return getProgressProperties(module);
  }

  public static BouncerActivityModule_GetProgressPropertiesFactory create(
      BouncerActivityModule module) {
    return new BouncerActivityModule_GetProgressPropertiesFactory(module);
  }

  public static ProgressPropertiesImpl getProgressProperties(BouncerActivityModule instance) {
    // The static method and the module accessor have different names, so renaming either side
    // means updating this call; a null return throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.getProgressProperties2());
  }
}
