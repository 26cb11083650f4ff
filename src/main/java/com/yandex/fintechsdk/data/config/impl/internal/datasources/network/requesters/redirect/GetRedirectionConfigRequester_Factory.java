/*
 * Creates GetRedirectionConfigRequester objects from a FrontbackNetworkApi provider. create()
 * stores the provider. Each get() resolves the provider and passes the API to newInstance, which
 * calls the requester constructor.
 */
package com.yandex.fintechsdk.data.config.impl.internal.datasources.network.requesters.redirect;

import com.yandex.fintechsdk.core.network.api.network.FrontbackNetworkApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetRedirectionConfigRequester_Factory implements Factory<GetRedirectionConfigRequester> {
  private final Provider<FrontbackNetworkApi> apiProvider;

  private GetRedirectionConfigRequester_Factory(Provider<FrontbackNetworkApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public GetRedirectionConfigRequester get() {
    // Each call resolves the API anew and builds a fresh requester, because this factory keeps no
    // cached instance.
    return newInstance(apiProvider.get());
  }

  public static GetRedirectionConfigRequester_Factory create(
      Provider<FrontbackNetworkApi> apiProvider) {
    return new GetRedirectionConfigRequester_Factory(apiProvider);
  }

  public static GetRedirectionConfigRequester newInstance(FrontbackNetworkApi api) {
    return new GetRedirectionConfigRequester(api);
  }
}
