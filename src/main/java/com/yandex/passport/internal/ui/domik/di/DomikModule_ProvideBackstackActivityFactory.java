/*
 * Dagger factory that provides the BaseBackStackActivity held by DomikModule.
 */
package com.yandex.passport.internal.ui.domik.di;

import com.yandex.passport.internal.ui.base.BaseBackStackActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DomikModule_ProvideBackstackActivityFactory implements Factory<BaseBackStackActivity> {
  private final DomikModule module;

  public DomikModule_ProvideBackstackActivityFactory(DomikModule module) {
    this.module = module;
  }

  @Override
  public BaseBackStackActivity get() {
    return provideBackstackActivity(module);
  }

  public static BaseBackStackActivity provideBackstackActivity(DomikModule module) {
    // checkNotNullFromComponent throws if the module's provideBackstackActivity returns null, so
    // consumers always get an activity.
    return Preconditions.checkNotNullFromComponent(module.provideBackstackActivity());
  }

  public static DomikModule_ProvideBackstackActivityFactory create(DomikModule module) {
    return new DomikModule_ProvideBackstackActivityFactory(module);
  }
}
