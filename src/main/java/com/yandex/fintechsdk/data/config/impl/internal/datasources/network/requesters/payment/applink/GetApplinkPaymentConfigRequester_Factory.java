/*
 * Creates GetApplinkPaymentConfigRequester objects from a FrontbackNetworkApi provider. create()
 * stores the provider. Each get() resolves the provider and passes the API to newInstance, which
 * calls the requester constructor.
 */
package com.yandex.fintechsdk.data.config.impl.internal.datasources.network.requesters.payment.applink;

import com.yandex.fintechsdk.core.network.api.network.FrontbackNetworkApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetApplinkPaymentConfigRequester_Factory implements Factory<GetApplinkPaymentConfigRequester> {
  private final Provider<FrontbackNetworkApi> apiProvider;

  private GetApplinkPaymentConfigRequester_Factory(Provider<FrontbackNetworkApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public GetApplinkPaymentConfigRequester get() {
    // The API is looked up again on every call, so each new requester receives whatever the
    // provider currently returns.
    return newInstance(apiProvider.get());
  }

  public static GetApplinkPaymentConfigRequester_Factory create(
      Provider<FrontbackNetworkApi> apiProvider) {
    return new GetApplinkPaymentConfigRequester_Factory(apiProvider);
  }

  public static GetApplinkPaymentConfigRequester newInstance(FrontbackNetworkApi api) {
    return new GetApplinkPaymentConfigRequester(api);
  }
}
