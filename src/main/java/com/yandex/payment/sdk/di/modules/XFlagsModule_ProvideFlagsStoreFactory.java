/*
 * Exposes XFlagsModule.provideFlagsStore as a FlagConfigurationsStore factory with no inputs.
 * get() calls provideInstance, which asks the module each time and throws a NullPointerException
 * if the module returns null.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.xplat.xflags.FlagConfigurationsStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class XFlagsModule_ProvideFlagsStoreFactory implements Factory<FlagConfigurationsStore> {
  private final XFlagsModule module;

  private XFlagsModule_ProvideFlagsStoreFactory(XFlagsModule module) {
    this.module = module;
  }

  public static XFlagsModule_ProvideFlagsStoreFactory create(XFlagsModule module) {
    return new XFlagsModule_ProvideFlagsStoreFactory(module);
  }

  /**
   * The type returned here is the store type that XFlagsModule_ProvideFlagsSyncFactory takes as
   * input.
   */
  public static FlagConfigurationsStore provideInstance(XFlagsModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideFlagsStore());
  }

  @Override
  public FlagConfigurationsStore get() {
    return provideInstance(module);
  }
}
