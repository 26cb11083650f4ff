/*
 * Supplies the BackendUrlDispatcher interface to Dagger. get() resolves BackendUrlDispatcherImpl
 * and passes it through the static proxy to NetworkModule.provideBackendUrlDispatcher, rejecting a
 * null result.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.data.network.core.BackendUrlDispatcher;
import com.yandex.passport.internal.network.BackendUrlDispatcherImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideBackendUrlDispatcherFactory implements Factory<BackendUrlDispatcher> {
  private final NetworkModule module;

  /**
   * The impl provider is read on each get(). No dispatcher is cached in this class.
   */
  private final Provider<BackendUrlDispatcherImpl> implProvider;

  public NetworkModule_ProvideBackendUrlDispatcherFactory(NetworkModule module,
      Provider<BackendUrlDispatcherImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  public static NetworkModule_ProvideBackendUrlDispatcherFactory create(NetworkModule module,
      Provider<BackendUrlDispatcherImpl> implProvider) {
    return new NetworkModule_ProvideBackendUrlDispatcherFactory(module, implProvider);
  }

  public static BackendUrlDispatcher proxyProvideBackendUrlDispatcher(NetworkModule instance,
      BackendUrlDispatcherImpl impl) {
    // A null dispatcher from the module method throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideBackendUrlDispatcher(impl));
  }

  @Override
  public BackendUrlDispatcher get() {
    return proxyProvideBackendUrlDispatcher(module, implProvider.get());
  }
}
