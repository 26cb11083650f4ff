/*
 * Exposes the PassportDeleteAccountPropertiesImpl held by a DeleteForeverActivityModule to Dagger,
 * reading it through getProperties() on every get() call.
 */
package com.yandex.passport.internal.ui.challenge.delete;

import com.yandex.passport.internal.properties.PassportDeleteAccountPropertiesImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeleteForeverActivityModule_GetPropertiesFactory implements Factory<PassportDeleteAccountPropertiesImpl> {
  private final DeleteForeverActivityModule module;

  public DeleteForeverActivityModule_GetPropertiesFactory(DeleteForeverActivityModule module) {
    this.module = module;
  }

  @Override
  public PassportDeleteAccountPropertiesImpl get() {
    return provideProperties(module);
  }

  public static DeleteForeverActivityModule_GetPropertiesFactory create(
      DeleteForeverActivityModule module) {
    return new DeleteForeverActivityModule_GetPropertiesFactory(module);
  }

  public static PassportDeleteAccountPropertiesImpl provideProperties(
      DeleteForeverActivityModule instance) {
    // A null from the module makes checkNotNullFromProvides throw NullPointerException, so
    // injected properties are never null.
    return Preconditions.checkNotNullFromProvides(instance.getProperties());
  }
}
