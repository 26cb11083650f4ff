/*
 * Supplies the MasterTokenTombstoneManager interface to Dagger. get() resolves
 * MasterTokenTombstoneManagerImpl and hands it to NetworkModule.provideMasterTokenTombstoneManager
 * through the static proxy, which returns it under the interface type and rejects null.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.data.network.core.MasterTokenTombstoneManager;
import com.yandex.passport.internal.network.MasterTokenTombstoneManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideMasterTokenTombstoneManagerFactory implements Factory<MasterTokenTombstoneManager> {
  private final NetworkModule module;

  /**
   * The concrete impl is resolved here, so dependents only see the interface type.
   */
  private final Provider<MasterTokenTombstoneManagerImpl> implProvider;

  public NetworkModule_ProvideMasterTokenTombstoneManagerFactory(NetworkModule module,
      Provider<MasterTokenTombstoneManagerImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  /**
   * The static create method is equivalent to the constructor: it stores the module and the impl
   * provider without resolving anything.
   */
  public static NetworkModule_ProvideMasterTokenTombstoneManagerFactory create(
      NetworkModule module, Provider<MasterTokenTombstoneManagerImpl> implProvider) {
    return new NetworkModule_ProvideMasterTokenTombstoneManagerFactory(module, implProvider);
  }

  public static MasterTokenTombstoneManager proxyProvideMasterTokenTombstoneManager(
      NetworkModule instance, MasterTokenTombstoneManagerImpl impl) {
    // A null manager from the module method throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMasterTokenTombstoneManager(impl));
  }

  @Override
  public MasterTokenTombstoneManager get() {
    return proxyProvideMasterTokenTombstoneManager(module, implProvider.get());
  }
}
