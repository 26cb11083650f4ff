/*
 * Creates HostDispatcher instances around a BackendUrlDispatcher. get fetches the dispatcher from
 * its provider on each call and passes it through newInstance to the constructor.
 */
package com.yandex.passport.data.network.core;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HostDispatcher_Factory implements Factory<HostDispatcher> {
  private final Provider<BackendUrlDispatcher> backendUrlDispatcherProvider;

  public HostDispatcher_Factory(Provider<BackendUrlDispatcher> backendUrlDispatcherProvider) {
    this.backendUrlDispatcherProvider = backendUrlDispatcherProvider;
  }

  public static HostDispatcher_Factory create(
      Provider<BackendUrlDispatcher> backendUrlDispatcherProvider) {
    return new HostDispatcher_Factory(backendUrlDispatcherProvider);
  }

  public static HostDispatcher newInstance(BackendUrlDispatcher backendUrlDispatcher) {
    return new HostDispatcher(backendUrlDispatcher);
  }

  @Override
  public HostDispatcher get() {
    // The factory keeps no result, so two get calls yield two HostDispatcher objects. They share a
    // dispatcher only if its provider returns the same one.
    return newInstance(backendUrlDispatcherProvider.get());
  }
}
