/*
 * Produces ViewModelScopeProvider instances for Dagger. create() returns the shared factory held
 * in InstanceHolder, and every get() call builds a separate provider.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider;

import dagger.internal.Factory;

public final class ViewModelScopeProvider_Factory implements Factory<ViewModelScopeProvider> {
  @Override
  public ViewModelScopeProvider get() {
    return newInstance();
  }

  public static ViewModelScopeProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ViewModelScopeProvider newInstance() {
    return new ViewModelScopeProvider();
  }

  private abstract static class InstanceHolder {
    static final ViewModelScopeProvider_Factory INSTANCE = new ViewModelScopeProvider_Factory();
  }
}
