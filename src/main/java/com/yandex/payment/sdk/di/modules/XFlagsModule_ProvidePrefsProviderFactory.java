/*
 * Wraps XFlagsModule.providePrefsProvider as a SharedPreferencesProvider factory with no inputs.
 * get() goes through provideInstance, which calls the module each time and throws a
 * NullPointerException instead of returning null.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.xplat.common.SharedPreferencesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class XFlagsModule_ProvidePrefsProviderFactory implements Factory<SharedPreferencesProvider> {
  private final XFlagsModule module;

  private XFlagsModule_ProvidePrefsProviderFactory(XFlagsModule module) {
    this.module = module;
  }

  public static XFlagsModule_ProvidePrefsProviderFactory create(XFlagsModule module) {
    return new XFlagsModule_ProvidePrefsProviderFactory(module);
  }

  /**
   * Supplies the type that XFlagsModule_ProvideFlagsProviderFactory expects.
   */
  public static SharedPreferencesProvider provideInstance(XFlagsModule module) {
    return Preconditions.checkNotNullFromProvides(module.providePrefsProvider());
  }

  @Override
  public SharedPreferencesProvider get() {
    return provideInstance(module);
  }
}
