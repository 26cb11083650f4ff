/*
 * Supplies CustomViewFactoryDelegateCreatorImpl instances to the dependency graph. The factory
 * itself is a single shared instance, created when the holder class is first used. Each get builds
 * a new creator, since the creator takes no dependencies.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.customview;

import dagger.internal.Factory;

public final class CustomViewFactoryDelegateCreatorImpl_Factory implements Factory<CustomViewFactoryDelegateCreatorImpl> {
  @Override
  public CustomViewFactoryDelegateCreatorImpl get() {
    return newInstance();
  }

  public static CustomViewFactoryDelegateCreatorImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CustomViewFactoryDelegateCreatorImpl newInstance() {
    return new CustomViewFactoryDelegateCreatorImpl();
  }

  private abstract static class InstanceHolder {
    static final CustomViewFactoryDelegateCreatorImpl_Factory INSTANCE = new CustomViewFactoryDelegateCreatorImpl_Factory();
  }
}
