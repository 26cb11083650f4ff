/*
 * Static helper that asks DeleteAccountModule for ProgressProperties derived from
 * DeleteAccountProperties and throws NullPointerException on a null result; the class is abstract,
 * so callers invoke this method directly.
 */
package com.yandex.passport.internal.ui.challenge.delete;

import com.yandex.passport.common.ui.progress.ProgressProperties;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class DeleteAccountModule_ProvideProgressPropertiesFactory implements Factory<ProgressProperties> {
  public static ProgressProperties provideProgressProperties(DeleteAccountModule instance,
      DeleteAccountProperties properties) {
    return Preconditions.checkNotNullFromProvides(instance.provideProgressProperties(properties));
  }
}
