/*
 * Dagger factory for BackendUrlDispatcherImpl, combining a BaseUrlDispatcher and an
 * EnvironmentDataMapper obtained from their providers.
 */
package com.yandex.passport.internal.network;

import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackendUrlDispatcherImpl_Factory implements Factory<BackendUrlDispatcherImpl> {
  private final Provider<BaseUrlDispatcher> dispatcherProvider;

  private final Provider<EnvironmentDataMapper> mapperProvider;

  public BackendUrlDispatcherImpl_Factory(
      Provider<BaseUrlDispatcher> dispatcherProvider,
      Provider<EnvironmentDataMapper> mapperProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public BackendUrlDispatcherImpl get() {
    // Each get() resolves both providers, dispatcher first, and builds a new instance; nothing is
    // cached in this factory.
    return newInstance(dispatcherProvider.get(), mapperProvider.get());
  }

  public static BackendUrlDispatcherImpl_Factory create(
      Provider<BaseUrlDispatcher> dispatcherProvider,
      Provider<EnvironmentDataMapper> mapperProvider) {
    return new BackendUrlDispatcherImpl_Factory(dispatcherProvider, mapperProvider);
  }

  /**
   * Builds the dispatcher straight from ready objects, bypassing providers; get() delegates here
   * so both routes construct it the same way.
   */
  public static BackendUrlDispatcherImpl newInstance(BaseUrlDispatcher dispatcher,
      EnvironmentDataMapper mapper) {
    return new BackendUrlDispatcherImpl(dispatcher, mapper);
  }
}
