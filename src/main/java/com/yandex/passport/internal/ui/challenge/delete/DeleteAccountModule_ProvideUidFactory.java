/*
 * Static helper returning the Uid that DeleteAccountModule.provideUid reads from
 * DeleteAccountProperties; a null result throws NullPointerException.
 */
package com.yandex.passport.internal.ui.challenge.delete;

import com.yandex.passport.common.core.Uid;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class DeleteAccountModule_ProvideUidFactory implements Factory<Uid> {
  public static Uid provideUid(DeleteAccountModule instance, DeleteAccountProperties properties) {
    return Preconditions.checkNotNullFromProvides(instance.provideUid(properties));
  }
}
