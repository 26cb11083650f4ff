/*
 * Exposes the ProgressPropertiesImpl held by a SetCurrentAccountActivityModule to Dagger; the
 * module is fixed at construction, and get() and the static provideProgressProperties both read it
 * through getProgressProperties().
 */
package com.yandex.passport.internal.ui.challenge.changecurrent;

import com.yandex.passport.internal.properties.ProgressPropertiesImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SetCurrentAccountActivityModule_GetProgressPropertiesFactory implements Factory<ProgressPropertiesImpl> {
  private final SetCurrentAccountActivityModule module;

  public SetCurrentAccountActivityModule_GetProgressPropertiesFactory(
      SetCurrentAccountActivityModule module) {
    this.module = module;
  }

  @Override
  public ProgressPropertiesImpl get() {
    return provideProgressProperties(module);
  }

  public static SetCurrentAccountActivityModule_GetProgressPropertiesFactory create(
      SetCurrentAccountActivityModule module) {
    return new SetCurrentAccountActivityModule_GetProgressPropertiesFactory(module);
  }

  public static ProgressPropertiesImpl provideProgressProperties(
      SetCurrentAccountActivityModule instance) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so no
    // null reaches consumers.
    return Preconditions.checkNotNullFromProvides(instance.getProgressProperties());
  }
}
