/*
 * Builds the OverrideTovarischUrlInterceptor that the OkHttpClient builder factory receives, from
 * a CustomBackendUrlProvider, a FrontbackUrlProvider and a WalletUrlProvider. get() resolves the
 * three providers in that order and passes them to the constructor through newInstance. The
 * frontback and wallet arguments are typed by interface, so any binding of FrontbackUrlProvider
 * and WalletUrlProvider fits, not only the Impl classes in the host package.
 */
package com.yandex.fintechsdk.core.network.impl.internal.interceptor;

import com.yandex.fintechsdk.core.network.api.host.FrontbackUrlProvider;
import com.yandex.fintechsdk.core.network.api.host.WalletUrlProvider;
import com.yandex.fintechsdk.core.network.impl.internal.host.custom.CustomBackendUrlProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OverrideTovarischUrlInterceptor_Factory implements Factory<OverrideTovarischUrlInterceptor> {
  private final Provider customBackendUrlProviderProvider;

  /**
   * Cast to the FrontbackUrlProvider interface in get(), so the concrete class depends on the
   * binding.
   */
  private final Provider frontbackUrlProviderProvider;

  private final Provider walletUrlProviderProvider;

  private OverrideTovarischUrlInterceptor_Factory(Provider customBackendUrlProviderProvider,
      Provider frontbackUrlProviderProvider, Provider walletUrlProviderProvider) {
    this.customBackendUrlProviderProvider = customBackendUrlProviderProvider;
    this.frontbackUrlProviderProvider = frontbackUrlProviderProvider;
    this.walletUrlProviderProvider = walletUrlProviderProvider;
  }

  public static OverrideTovarischUrlInterceptor_Factory create(
      Provider customBackendUrlProviderProvider, Provider frontbackUrlProviderProvider,
      Provider walletUrlProviderProvider) {
    return new OverrideTovarischUrlInterceptor_Factory(customBackendUrlProviderProvider, frontbackUrlProviderProvider, walletUrlProviderProvider);
  }

  public static OverrideTovarischUrlInterceptor newInstance(
      CustomBackendUrlProvider customBackendUrlProvider, FrontbackUrlProvider frontbackUrlProvider,
      WalletUrlProvider walletUrlProvider) {
    return new OverrideTovarischUrlInterceptor(customBackendUrlProvider, frontbackUrlProvider, walletUrlProvider);
  }

  @Override
  public OverrideTovarischUrlInterceptor get() {
    // Each call queries all three providers and constructs a new interceptor.
    return newInstance((CustomBackendUrlProvider)customBackendUrlProviderProvider.get(), (FrontbackUrlProvider)frontbackUrlProviderProvider.get(), (WalletUrlProvider)walletUrlProviderProvider.get());
  }
}
