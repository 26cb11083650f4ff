/*
 * Supplies CommonBackendParams to Dagger. get() resolves a CommonParamsProvider and passes it
 * through the static proxy to NetworkModule.provideCommonBackendParams, and a null result throws.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.data.network.core.CommonBackendParams;
import com.yandex.passport.internal.report.CommonParamsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideCommonBackendParamsFactory implements Factory<CommonBackendParams> {
  private final NetworkModule module;

  /**
   * This is a Dagger Provider that yields a CommonParamsProvider, which is why the name repeats.
   * It is read on each get().
   */
  private final Provider<CommonParamsProvider> providerProvider;

  public NetworkModule_ProvideCommonBackendParamsFactory(NetworkModule module,
      Provider<CommonParamsProvider> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  public static NetworkModule_ProvideCommonBackendParamsFactory create(NetworkModule module,
      Provider<CommonParamsProvider> providerProvider) {
    return new NetworkModule_ProvideCommonBackendParamsFactory(module, providerProvider);
  }

  public static CommonBackendParams proxyProvideCommonBackendParams(NetworkModule instance,
      CommonParamsProvider provider) {
    // The module method turns the resolved CommonParamsProvider into CommonBackendParams. A null
    // return throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCommonBackendParams(provider));
  }

  @Override
  public CommonBackendParams get() {
    return proxyProvideCommonBackendParams(module, providerProvider.get());
  }
}
