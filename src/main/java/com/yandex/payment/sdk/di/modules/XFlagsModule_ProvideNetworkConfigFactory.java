/*
 * Wraps XFlagsModule.provideNetworkConfig as a NetworkConfig factory that needs no other
 * dependency. Each get() calls the module again, and a null config raises a NullPointerException.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.xplat.common.NetworkConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class XFlagsModule_ProvideNetworkConfigFactory implements Factory<NetworkConfig> {
  private final XFlagsModule module;

  private XFlagsModule_ProvideNetworkConfigFactory(XFlagsModule module) {
    this.module = module;
  }

  public static XFlagsModule_ProvideNetworkConfigFactory create(XFlagsModule module) {
    return new XFlagsModule_ProvideNetworkConfigFactory(module);
  }

  /**
   * The NetworkConfig returned here is the input type of XFlagsModule_ProvideNetworkFactory.
   */
  public static NetworkConfig provideInstance(XFlagsModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideNetworkConfig());
  }

  @Override
  public NetworkConfig get() {
    return provideInstance(module);
  }
}
