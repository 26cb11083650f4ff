/*
 * Supplies RequestCreator instances to a Dagger graph. get() takes one BaseUrlDispatcher from its
 * provider and passes it to newInstance, which calls the RequestCreator constructor, so each get()
 * builds a new RequestCreator.
 */
package com.yandex.passport.internal.network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestCreator_Factory implements Factory<RequestCreator> {
  private final Provider<BaseUrlDispatcher> dispatcherProvider;

  public RequestCreator_Factory(Provider<BaseUrlDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  public static RequestCreator_Factory create(
      Provider<BaseUrlDispatcher> dispatcherProvider) {
    return new RequestCreator_Factory(dispatcherProvider);
  }

  public static RequestCreator newInstance(BaseUrlDispatcher dispatcher) {
    return new RequestCreator(dispatcher);
  }

  @Override
  public RequestCreator get() {
    return newInstance(dispatcherProvider.get());
  }
}
