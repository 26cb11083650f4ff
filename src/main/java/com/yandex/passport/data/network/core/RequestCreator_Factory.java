/*
 * Creates RequestCreator instances around a BackendUrlDispatcher. create stores the provider, and
 * get resolves it and constructs through newInstance.
 */
package com.yandex.passport.data.network.core;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestCreator_Factory implements Factory<RequestCreator> {
  private final Provider<BackendUrlDispatcher> backendUrlDispatcherProvider;

  public RequestCreator_Factory(Provider<BackendUrlDispatcher> backendUrlDispatcherProvider) {
    this.backendUrlDispatcherProvider = backendUrlDispatcherProvider;
  }

  public static RequestCreator_Factory create(
      Provider<BackendUrlDispatcher> backendUrlDispatcherProvider) {
    return new RequestCreator_Factory(backendUrlDispatcherProvider);
  }

  public static RequestCreator newInstance(BackendUrlDispatcher backendUrlDispatcher) {
    return new RequestCreator(backendUrlDispatcher);
  }

  @Override
  public RequestCreator get() {
    // The provider is resolved on every call and a new RequestCreator is returned each time;
    // nothing is cached by this factory.
    return newInstance(backendUrlDispatcherProvider.get());
  }
}
