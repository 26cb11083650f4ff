/*
 * Supplies NetworkTimingTracker objects to Dagger: create wraps a provider of
 * CoreNetworkEventsListener, and every get call resolves that provider once and passes the
 * listener to newInstance, which constructs a new tracker.
 */
package com.yandex.fintechsdk.core.network.impl.internal.performance;

import com.yandex.fintechsdk.core.network.impl.api.performance.CoreNetworkEventsListener;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NetworkTimingTracker_Factory implements Factory<NetworkTimingTracker> {
  private final Provider<CoreNetworkEventsListener> listenerProvider;

  private NetworkTimingTracker_Factory(Provider<CoreNetworkEventsListener> listenerProvider) {
    this.listenerProvider = listenerProvider;
  }

  @Override
  public NetworkTimingTracker get() {
    // The listener is fetched on each call, not at create time.
    return newInstance(listenerProvider.get());
  }

  public static NetworkTimingTracker_Factory create(
      Provider<CoreNetworkEventsListener> listenerProvider) {
    return new NetworkTimingTracker_Factory(listenerProvider);
  }

  public static NetworkTimingTracker newInstance(CoreNetworkEventsListener listener) {
    return new NetworkTimingTracker(listener);
  }
}
