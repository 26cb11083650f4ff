/*
 * Dagger Factory for NeedRequestAllSubscriptionsBus with no dependencies. create() returns one
 * shared factory from a lazily initialised holder class, while get() and newInstance() build a new
 * bus on every call.
 */
package ru.yandex.rasp.subscription;

import dagger.internal.Factory;

public final class NeedRequestAllSubscriptionsBus_Factory
    implements Factory<NeedRequestAllSubscriptionsBus> {
  @Override
  public NeedRequestAllSubscriptionsBus get() {
    return newInstance();
  }

  public static NeedRequestAllSubscriptionsBus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NeedRequestAllSubscriptionsBus newInstance() {
    return new NeedRequestAllSubscriptionsBus();
  }

  private abstract static class InstanceHolder {
    static final NeedRequestAllSubscriptionsBus_Factory INSTANCE = new NeedRequestAllSubscriptionsBus_Factory();
  }
}
