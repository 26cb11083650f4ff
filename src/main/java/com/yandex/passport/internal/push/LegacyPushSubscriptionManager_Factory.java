/*
 * Makes LegacyPushSubscriptionManager objects by joining a GcmTokenUpdater provider and a
 * GcmSubscriber provider. get() resolves the updater first and the subscriber second, then passes
 * both to newInstance, which runs the constructor. Nothing is cached between calls, so each get()
 * yields a new manager.
 */
package com.yandex.passport.internal.push;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LegacyPushSubscriptionManager_Factory implements Factory<LegacyPushSubscriptionManager> {
  private final Provider<GcmTokenUpdater> updaterProvider;

  private final Provider<GcmSubscriber> subscriberProvider;

  public LegacyPushSubscriptionManager_Factory(Provider<GcmTokenUpdater> updaterProvider,
      Provider<GcmSubscriber> subscriberProvider) {
    this.updaterProvider = updaterProvider;
    this.subscriberProvider = subscriberProvider;
  }

  @Override
  public LegacyPushSubscriptionManager get() {
    return newInstance(updaterProvider.get(), subscriberProvider.get());
  }

  public static LegacyPushSubscriptionManager_Factory create(Provider<GcmTokenUpdater> updaterProvider,
                                                          Provider<GcmSubscriber> subscriberProvider) {
    return new LegacyPushSubscriptionManager_Factory(updaterProvider, subscriberProvider);
  }

  public static LegacyPushSubscriptionManager newInstance(GcmTokenUpdater updater,
      GcmSubscriber subscriber) {
    return new LegacyPushSubscriptionManager(updater, subscriber);
  }
}
