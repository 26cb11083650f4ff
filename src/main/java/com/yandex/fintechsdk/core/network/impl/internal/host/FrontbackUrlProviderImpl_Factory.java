/*
 * Produces a FrontbackUrlProviderImpl from a CustomBackendUrlProvider and a PayEnvironment, both
 * taken from providers at get() time. get() also goes through the static newInstance, so that
 * method is the single place where construction happens.
 */
package com.yandex.fintechsdk.core.network.impl.internal.host;

import com.yandex.fintechsdk.core.network.impl.internal.host.custom.CustomBackendUrlProvider;
import com.yandex.fintechsdk.entities.environment.PayEnvironment;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FrontbackUrlProviderImpl_Factory implements Factory<FrontbackUrlProviderImpl> {
  /**
   * Yields the same CustomBackendUrlProvider type that the wallet URL factory and the URL-override
   * interceptor factory also take.
   */
  private final Provider customBackendUrlProviderProvider;

  private final Provider environmentProvider;

  private FrontbackUrlProviderImpl_Factory(Provider customBackendUrlProviderProvider,
      Provider environmentProvider) {
    this.customBackendUrlProviderProvider = customBackendUrlProviderProvider;
    this.environmentProvider = environmentProvider;
  }

  public static FrontbackUrlProviderImpl_Factory create(Provider customBackendUrlProviderProvider,
      Provider environmentProvider) {
    return new FrontbackUrlProviderImpl_Factory(customBackendUrlProviderProvider, environmentProvider);
  }

  public static FrontbackUrlProviderImpl newInstance(CustomBackendUrlProvider customBackendUrlProvider,
      PayEnvironment environment) {
    return new FrontbackUrlProviderImpl(customBackendUrlProvider, environment);
  }

  @Override
  public FrontbackUrlProviderImpl get() {
    // Each call constructs a fresh FrontbackUrlProviderImpl; nothing is cached.
    return newInstance((CustomBackendUrlProvider)customBackendUrlProviderProvider.get(), (PayEnvironment)environmentProvider.get());
  }
}
