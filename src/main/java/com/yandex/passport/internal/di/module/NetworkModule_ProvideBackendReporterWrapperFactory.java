/*
 * Supplies the BackendReporterWrapper interface to Dagger. get() resolves the concrete
 * BackendReporterWrapperImpl and hands it to NetworkModule.provideBackendReporterWrapper, which
 * returns it under the interface type. The result is null-checked.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.data.network.core.BackendReporterWrapper;
import com.yandex.passport.internal.network.BackendReporterWrapperImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideBackendReporterWrapperFactory implements Factory<BackendReporterWrapper> {
  private final NetworkModule module;

  /**
   * The concrete implementation is resolved here, so consumers of this factory see only the
   * interface.
   */
  private final Provider<BackendReporterWrapperImpl> implProvider;

  public NetworkModule_ProvideBackendReporterWrapperFactory(NetworkModule module,
      Provider<BackendReporterWrapperImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  public static NetworkModule_ProvideBackendReporterWrapperFactory create(NetworkModule module,
      Provider<BackendReporterWrapperImpl> implProvider) {
    return new NetworkModule_ProvideBackendReporterWrapperFactory(module, implProvider);
  }

  public static BackendReporterWrapper proxyProvideBackendReporterWrapper(NetworkModule instance,
      BackendReporterWrapperImpl impl) {
    // The module method receives the impl and returns the interface type. A null return throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideBackendReporterWrapper(impl));
  }

  @Override
  public BackendReporterWrapper get() {
    return proxyProvideBackendReporterWrapper(module, implProvider.get());
  }
}
