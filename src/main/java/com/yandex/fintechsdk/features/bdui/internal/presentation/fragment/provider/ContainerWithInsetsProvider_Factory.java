/*
 * Dagger factory for ContainerWithInsetsProvider. Each get() builds a new provider through
 * newInstance. create() returns one shared factory, made when InstanceHolder first loads, since
 * the factory has no state.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider;

import dagger.internal.Factory;

public final class ContainerWithInsetsProvider_Factory implements Factory<ContainerWithInsetsProvider> {
  @Override
  public ContainerWithInsetsProvider get() {
    return newInstance();
  }

  public static ContainerWithInsetsProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ContainerWithInsetsProvider newInstance() {
    return new ContainerWithInsetsProvider();
  }

  private abstract static class InstanceHolder {
    static final ContainerWithInsetsProvider_Factory INSTANCE = new ContainerWithInsetsProvider_Factory();
  }
}
