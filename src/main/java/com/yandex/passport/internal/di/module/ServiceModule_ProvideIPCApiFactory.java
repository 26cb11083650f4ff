/*
 * Exposes an IPCImpl as the IPCApi binding through ServiceModule.provideIPCApi, so consumers see
 * only the interface.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.provider.communication.IPCApi;
import com.yandex.passport.internal.provider.communication.IPCImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideIPCApiFactory implements Factory<IPCApi> {
  private final ServiceModule module;

  private final Provider<IPCImpl> implProvider;

  public ServiceModule_ProvideIPCApiFactory(ServiceModule module, Provider<IPCImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public IPCApi get() {
    // The implementation is requested from its Provider on each call and then passed to the module
    // method.
    return proxyProvideIPCApi(module, implProvider.get());
  }

  public static ServiceModule_ProvideIPCApiFactory create(ServiceModule module,
      Provider<IPCImpl> implProvider) {
    return new ServiceModule_ProvideIPCApiFactory(module, implProvider);
  }

  public static IPCApi proxyProvideIPCApi(ServiceModule instance, IPCImpl impl) {
    // Throws NullPointerException if the module returns null for the API.
    return Preconditions.checkNotNullFromProvides(instance.provideIPCApi(impl));
  }
}
