/*
 * Dagger factory for RouterProvider that keeps no state: create() returns the holder's single
 * instance, and get() constructs a new RouterProvider per call.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider;

import dagger.internal.Factory;

public final class RouterProvider_Factory implements Factory<RouterProvider> {
  @Override
  public RouterProvider get() {
    return newInstance();
  }

  public static RouterProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RouterProvider newInstance() {
    return new RouterProvider();
  }

  private abstract static class InstanceHolder {
    static final RouterProvider_Factory INSTANCE = new RouterProvider_Factory();
  }
}
