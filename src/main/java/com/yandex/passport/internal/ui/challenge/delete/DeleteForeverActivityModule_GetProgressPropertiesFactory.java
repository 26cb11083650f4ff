/*
 * Exposes the ProgressPropertiesImpl of a DeleteForeverActivityModule to Dagger; get() and the
 * static provideProgressProperties both call the module's getProgressProperties(), so the module
 * given at construction is the only source.
 */
package com.yandex.passport.internal.ui.challenge.delete;

import com.yandex.passport.internal.properties.ProgressPropertiesImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeleteForeverActivityModule_GetProgressPropertiesFactory implements Factory<ProgressPropertiesImpl> {
  private final DeleteForeverActivityModule module;

  public DeleteForeverActivityModule_GetProgressPropertiesFactory(
      DeleteForeverActivityModule module) {
    this.module = module;
  }

  @Override
  public ProgressPropertiesImpl get() {
    return provideProgressProperties(module);
  }

  public static DeleteForeverActivityModule_GetProgressPropertiesFactory create(
      DeleteForeverActivityModule module) {
    return new DeleteForeverActivityModule_GetProgressPropertiesFactory(module);
  }

  public static ProgressPropertiesImpl provideProgressProperties(
      DeleteForeverActivityModule instance) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException rather
    // than returning it.
    return Preconditions.checkNotNullFromProvides(instance.getProgressProperties());
  }
}
