/*
 * Creates the FlagsSync by giving a Network and a FlagConfigurationsStore to
 * XFlagsModule.provideFlagsSync. Each get() resolves the network first and the store second, then
 * calls provideInstance, which rejects a null result with a NullPointerException. The input types
 * match the outputs of XFlagsModule_ProvideNetworkFactory and
 * XFlagsModule_ProvideFlagsStoreFactory; which bindings actually feed this factory is decided
 * where create is called.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.xplat.common.Network;
import com.yandex.xplat.xflags.FlagConfigurationsStore;
import com.yandex.xplat.xflags.FlagsSync;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class XFlagsModule_ProvideFlagsSyncFactory implements Factory<FlagsSync> {
  private final XFlagsModule module;

  private final Provider<Network> networkProvider;

  private final Provider<FlagConfigurationsStore> storeProvider;

  /**
   * Stores references only; nothing is resolved here.
   */
  private XFlagsModule_ProvideFlagsSyncFactory(XFlagsModule module,
      Provider<Network> networkProvider, Provider<FlagConfigurationsStore> storeProvider) {
    this.module = module;
    this.networkProvider = networkProvider;
    this.storeProvider = storeProvider;
  }

  public static XFlagsModule_ProvideFlagsSyncFactory create(XFlagsModule module,
      Provider<Network> networkProvider, Provider<FlagConfigurationsStore> storeProvider) {
    return new XFlagsModule_ProvideFlagsSyncFactory(module, networkProvider, storeProvider);
  }

  public static FlagsSync provideInstance(XFlagsModule module, Network network,
      FlagConfigurationsStore store) {
    return Preconditions.checkNotNullFromProvides(module.provideFlagsSync(network, store));
  }

  @Override
  public FlagsSync get() {
    return provideInstance(module, networkProvider.get(), storeProvider.get());
  }
}
