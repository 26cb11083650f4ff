/*
 * Dagger factory that builds a new IdentifierSmartLockViewModel on each call; the view model takes
 * no dependencies.
 */
package com.yandex.passport.internal.ui.domik.identifier;

import dagger.internal.Factory;

public final class IdentifierSmartLockViewModel_Factory implements Factory<IdentifierSmartLockViewModel> {
  @Override
  public IdentifierSmartLockViewModel get() {
    return newInstance();
  }

  public static IdentifierSmartLockViewModel newInstance() {
    return new IdentifierSmartLockViewModel();
  }
}
