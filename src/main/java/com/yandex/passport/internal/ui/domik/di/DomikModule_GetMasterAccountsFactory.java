/*
 * Dagger factory that provides MasterAccounts by calling DomikModule.getMasterAccounts.
 */
package com.yandex.passport.internal.ui.domik.di;

import com.yandex.passport.internal.account.MasterAccounts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DomikModule_GetMasterAccountsFactory implements Factory<MasterAccounts> {
  private final DomikModule module;

  public DomikModule_GetMasterAccountsFactory(DomikModule module) {
    this.module = module;
  }

  @Override
  public MasterAccounts get() {
    return provideMasterAccounts(module);
  }

  public static MasterAccounts provideMasterAccounts(DomikModule module) {
    // checkNotNullFromComponent throws if the module returns null, so null never reaches an
    // injected consumer.
    return Preconditions.checkNotNullFromComponent(module.getMasterAccounts());
  }

  public static DomikModule_GetMasterAccountsFactory create(DomikModule module) {
    return new DomikModule_GetMasterAccountsFactory(module);
  }
}
