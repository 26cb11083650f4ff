/*
 * Supplies ContainerWithoutInsetsProvider to Dagger. The factory is stateless, so create() hands
 * out the single instance held in InstanceHolder, yet each get() or newInstance call constructs a
 * separate provider object.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider;

import dagger.internal.Factory;

public final class ContainerWithoutInsetsProvider_Factory implements Factory<ContainerWithoutInsetsProvider> {
  @Override
  public ContainerWithoutInsetsProvider get() {
    return newInstance();
  }

  public static ContainerWithoutInsetsProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ContainerWithoutInsetsProvider newInstance() {
    return new ContainerWithoutInsetsProvider();
  }

  private abstract static class InstanceHolder {
    static final ContainerWithoutInsetsProvider_Factory INSTANCE = new ContainerWithoutInsetsProvider_Factory();
  }
}
