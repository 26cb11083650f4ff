/*
 * Creates a RoundaboutAdapter from four item-slab providers: add-new, phonish, account and child.
 * Unlike the other factories here, get() hands the Provider objects themselves to the adapter and
 * does not call get() on them, so no slab is built when the adapter is created.
 */
package com.yandex.passport.internal.ui.login.roundabout;

import com.yandex.passport.internal.ui.login.roundabout.items.AccountSlab;
import com.yandex.passport.internal.ui.login.roundabout.items.AddNewSlab;
import com.yandex.passport.internal.ui.login.roundabout.items.ChildSlab;
import com.yandex.passport.internal.ui.login.roundabout.items.PhonishSlab;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoundaboutAdapter_Factory implements Factory<RoundaboutAdapter> {
  private final Provider<AddNewSlab> addNewSlabProvider;

  private final Provider<PhonishSlab> phonishSlabProvider;

  private final Provider<AccountSlab> accountSlabProvider;

  private final Provider<ChildSlab> childSlabProvider;

  public RoundaboutAdapter_Factory(Provider<AddNewSlab> addNewSlabProvider,
      Provider<PhonishSlab> phonishSlabProvider, Provider<AccountSlab> accountSlabProvider,
      Provider<ChildSlab> childSlabProvider) {
    this.addNewSlabProvider = addNewSlabProvider;
    this.phonishSlabProvider = phonishSlabProvider;
    this.accountSlabProvider = accountSlabProvider;
    this.childSlabProvider = childSlabProvider;
  }

  @Override
  public RoundaboutAdapter get() {
    // Passing the providers unresolved leaves slab construction to the adapter, which can call
    // get() on each one as often as it needs. Resolving them here would hand the adapter a single
    // fixed instance of each slab kind, because its constructor would then take instances rather
    // than providers.
    return newInstance(addNewSlabProvider, phonishSlabProvider, accountSlabProvider, childSlabProvider);
  }

  public static RoundaboutAdapter_Factory create(Provider<AddNewSlab> addNewSlabProvider,
      Provider<PhonishSlab> phonishSlabProvider, Provider<AccountSlab> accountSlabProvider,
      Provider<ChildSlab> childSlabProvider) {
    return new RoundaboutAdapter_Factory(addNewSlabProvider, phonishSlabProvider, accountSlabProvider, childSlabProvider);
  }

  /**
   * The four providers go to the constructor in the same order it declares them. Each Provider has
   * a different type parameter, so swapping two arguments fails to compile.
   */
  public static RoundaboutAdapter newInstance(Provider<AddNewSlab> addNewSlabProvider,
      Provider<PhonishSlab> phonishSlabProvider, Provider<AccountSlab> accountSlabProvider,
      Provider<ChildSlab> childSlabProvider) {
    return new RoundaboutAdapter(addNewSlabProvider, phonishSlabProvider, accountSlabProvider, childSlabProvider);
  }
}
