/*
 * Builds a Network from a NetworkConfig through XFlagsModule.provideNetwork. create keeps the
 * module and the config provider. Each get() reads the config and passes it to provideInstance,
 * which throws a NullPointerException if the module returns null. The resulting Network type is
 * what XFlagsModule_ProvideFlagsSyncFactory consumes.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.xplat.common.Network;
import com.yandex.xplat.common.NetworkConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class XFlagsModule_ProvideNetworkFactory implements Factory<Network> {
  private final XFlagsModule module;

  private final Provider<NetworkConfig> configProvider;

  private XFlagsModule_ProvideNetworkFactory(XFlagsModule module,
      Provider<NetworkConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  public static XFlagsModule_ProvideNetworkFactory create(XFlagsModule module,
      Provider<NetworkConfig> configProvider) {
    return new XFlagsModule_ProvideNetworkFactory(module, configProvider);
  }

  public static Network provideInstance(XFlagsModule module, NetworkConfig config) {
    return Preconditions.checkNotNullFromProvides(module.provideNetwork(config));
  }

  @Override
  public Network get() {
    return provideInstance(module, configProvider.get());
  }
}
