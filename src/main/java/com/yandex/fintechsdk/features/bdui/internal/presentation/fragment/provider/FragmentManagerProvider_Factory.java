/*
 * Dagger factory for FragmentManagerProvider. create() always yields the same factory from
 * InstanceHolder, and each get() builds another provider, because nothing in this class keeps one.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider;

import dagger.internal.Factory;

public final class FragmentManagerProvider_Factory implements Factory<FragmentManagerProvider> {
  @Override
  public FragmentManagerProvider get() {
    return newInstance();
  }

  public static FragmentManagerProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FragmentManagerProvider newInstance() {
    return new FragmentManagerProvider();
  }

  private abstract static class InstanceHolder {
    static final FragmentManagerProvider_Factory INSTANCE = new FragmentManagerProvider_Factory();
  }
}
