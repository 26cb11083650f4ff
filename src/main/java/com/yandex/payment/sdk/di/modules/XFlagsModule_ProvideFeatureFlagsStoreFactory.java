/*
 * Wraps XFlagsModule.provideFeatureFlagsStore as a FeatureFlagConfigurationsStore factory that
 * needs no arguments. Each get() calls the module again through provideInstance, and a null store
 * becomes a NullPointerException.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.xplat.payment.sdk.FeatureFlagConfigurationsStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class XFlagsModule_ProvideFeatureFlagsStoreFactory implements Factory<FeatureFlagConfigurationsStore> {
  private final XFlagsModule module;

  private XFlagsModule_ProvideFeatureFlagsStoreFactory(XFlagsModule module) {
    this.module = module;
  }

  public static XFlagsModule_ProvideFeatureFlagsStoreFactory create(XFlagsModule module) {
    return new XFlagsModule_ProvideFeatureFlagsStoreFactory(module);
  }

  /**
   * Can be used directly when only the module is available.
   */
  public static FeatureFlagConfigurationsStore provideInstance(XFlagsModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideFeatureFlagsStore());
  }

  @Override
  public FeatureFlagConfigurationsStore get() {
    return provideInstance(module);
  }
}
