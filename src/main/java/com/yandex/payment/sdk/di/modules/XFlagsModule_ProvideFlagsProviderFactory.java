/*
 * Produces the DefaultFlagsProvider through XFlagsModule.provideFlagsProvider, combining a
 * SharedPreferencesProvider with a map from String keys to Variable values. create stores both
 * providers. Each get() resolves the preferences provider first and the map second, then hands
 * them to provideInstance, which throws a NullPointerException if the module returns null. Nothing
 * is cached, so the module method runs once per get().
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.xplat.common.SharedPreferencesProvider;
import com.yandex.xplat.xflags.DefaultFlagsProvider;
import com.yandex.xplat.xflags.Variable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;

public final class XFlagsModule_ProvideFlagsProviderFactory implements Factory<DefaultFlagsProvider> {
  private final XFlagsModule module;

  /**
   * Yields a SharedPreferencesProvider object, which is the type
   * XFlagsModule_ProvidePrefsProviderFactory produces.
   */
  private final Provider<SharedPreferencesProvider> prefsProviderProvider;

  private final Provider<Map<String, Variable>> conditionsProvider;

  private XFlagsModule_ProvideFlagsProviderFactory(XFlagsModule module,
      Provider<SharedPreferencesProvider> prefsProviderProvider,
      Provider<Map<String, Variable>> conditionsProvider) {
    this.module = module;
    this.prefsProviderProvider = prefsProviderProvider;
    this.conditionsProvider = conditionsProvider;
  }

  public static XFlagsModule_ProvideFlagsProviderFactory create(XFlagsModule module,
      Provider<SharedPreferencesProvider> prefsProviderProvider,
      Provider<Map<String, Variable>> conditionsProvider) {
    return new XFlagsModule_ProvideFlagsProviderFactory(module, prefsProviderProvider, conditionsProvider);
  }

  public static DefaultFlagsProvider provideInstance(XFlagsModule module,
      SharedPreferencesProvider prefsProvider, Map<String, Variable> conditions) {
    return Preconditions.checkNotNullFromProvides(module.provideFlagsProvider(prefsProvider, conditions));
  }

  @Override
  public DefaultFlagsProvider get() {
    return provideInstance(module, prefsProviderProvider.get(), conditionsProvider.get());
  }
}
