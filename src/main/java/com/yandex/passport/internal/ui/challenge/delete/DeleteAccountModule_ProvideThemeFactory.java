/*
 * Static helper returning the AppTheme that DeleteAccountModule derives from
 * DeleteAccountProperties, throwing NullPointerException if the module returns null.
 */
package com.yandex.passport.internal.ui.challenge.delete;

import com.yandex.passport.common.ui.AppTheme;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class DeleteAccountModule_ProvideThemeFactory implements Factory<AppTheme> {
  public static AppTheme provideTheme(DeleteAccountModule instance, DeleteAccountProperties properties) {
    return Preconditions.checkNotNullFromProvides(instance.provideTheme(properties));
  }
}
