/*
 * Dagger Factory for SubscriptionBus. The single factory lives in a holder class initialised on
 * the first create(), and get() constructs a separate bus each time.
 */
package ru.yandex.rasp.subscription;

import dagger.internal.Factory;

public final class SubscriptionBus_Factory implements Factory<SubscriptionBus> {
  @Override
  public SubscriptionBus get() {
    return newInstance();
  }

  public static SubscriptionBus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SubscriptionBus newInstance() {
    return new SubscriptionBus();
  }

  private abstract static class InstanceHolder {
    static final SubscriptionBus_Factory INSTANCE = new SubscriptionBus_Factory();
  }
}
