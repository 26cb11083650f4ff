/*
 * Dagger factory making ContextProvider objects. Every get() returns a fresh provider, and
 * create() returns the one factory InstanceHolder keeps, since the factory holds no dependencies.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider;

import dagger.internal.Factory;

public final class ContextProvider_Factory implements Factory<ContextProvider> {
  @Override
  public ContextProvider get() {
    return newInstance();
  }

  public static ContextProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ContextProvider newInstance() {
    return new ContextProvider();
  }

  private abstract static class InstanceHolder {
    static final ContextProvider_Factory INSTANCE = new ContextProvider_Factory();
  }
}
