/*
 * Creates FragmentActivityProvider for Dagger. The factory carries no dependencies, so a single
 * instance from InstanceHolder serves all create() calls, while get() and newInstance return a new
 * provider each time.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider;

import dagger.internal.Factory;

public final class FragmentActivityProvider_Factory implements Factory<FragmentActivityProvider> {
  @Override
  public FragmentActivityProvider get() {
    return newInstance();
  }

  public static FragmentActivityProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FragmentActivityProvider newInstance() {
    return new FragmentActivityProvider();
  }

  private abstract static class InstanceHolder {
    static final FragmentActivityProvider_Factory INSTANCE = new FragmentActivityProvider_Factory();
  }
}
