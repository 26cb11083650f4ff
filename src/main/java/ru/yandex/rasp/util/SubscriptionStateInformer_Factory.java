/*
 * Dagger factory kept as a lazily created singleton through its holder class. Each get returns a
 * new SubscriptionStateInformer, which holds no state.
 */
package ru.yandex.rasp.util;

import dagger.internal.Factory;

public final class SubscriptionStateInformer_Factory implements Factory<SubscriptionStateInformer> {
  private static final class InstanceHolder {
    private static final SubscriptionStateInformer_Factory INSTANCE = new SubscriptionStateInformer_Factory();
  }

  @Override
  public SubscriptionStateInformer get() {
    return newInstance();
  }

  public static SubscriptionStateInformer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SubscriptionStateInformer newInstance() {
    return new SubscriptionStateInformer();
  }
}
