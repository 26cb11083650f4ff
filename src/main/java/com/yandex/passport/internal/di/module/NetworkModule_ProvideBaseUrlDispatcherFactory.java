/*
 * Supplies the BaseUrlDispatcher interface to Dagger. get() resolves BaseUrlDispatcherImpl and
 * hands it to NetworkModule.provideBaseUrlDispatcher through the static proxy, which rejects null.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.network.BaseUrlDispatcher;
import com.yandex.passport.internal.network.BaseUrlDispatcherImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideBaseUrlDispatcherFactory implements Factory<BaseUrlDispatcher> {
  private final NetworkModule module;

  /**
   * The concrete impl is fetched on every get(). The factory stores no dispatcher.
   */
  private final Provider<BaseUrlDispatcherImpl> implProvider;

  public NetworkModule_ProvideBaseUrlDispatcherFactory(NetworkModule module,
      Provider<BaseUrlDispatcherImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  public static NetworkModule_ProvideBaseUrlDispatcherFactory create(NetworkModule module,
      Provider<BaseUrlDispatcherImpl> implProvider) {
    return new NetworkModule_ProvideBaseUrlDispatcherFactory(module, implProvider);
  }

  public static BaseUrlDispatcher proxyProvideBaseUrlDispatcher(NetworkModule instance,
      BaseUrlDispatcherImpl impl) {
    // A null result becomes a NullPointerException here, so the production backend client factory
    // never gets a null dispatcher from this path.
    return Preconditions.checkNotNullFromProvides(instance.provideBaseUrlDispatcher(impl));
  }

  @Override
  public BaseUrlDispatcher get() {
    return proxyProvideBaseUrlDispatcher(module, implProvider.get());
  }
}
