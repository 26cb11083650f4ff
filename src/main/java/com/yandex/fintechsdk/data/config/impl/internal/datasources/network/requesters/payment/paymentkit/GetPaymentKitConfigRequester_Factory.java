/*
 * Creates GetPaymentKitConfigRequester objects from a FrontbackNetworkApi provider. create()
 * stores the provider. Each get() resolves the provider and passes the API to newInstance, which
 * calls the requester constructor.
 */
package com.yandex.fintechsdk.data.config.impl.internal.datasources.network.requesters.payment.paymentkit;

import com.yandex.fintechsdk.core.network.api.network.FrontbackNetworkApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetPaymentKitConfigRequester_Factory implements Factory<GetPaymentKitConfigRequester> {
  private final Provider<FrontbackNetworkApi> apiProvider;

  private GetPaymentKitConfigRequester_Factory(Provider<FrontbackNetworkApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public GetPaymentKitConfigRequester get() {
    // Each call resolves the API anew and builds a fresh requester, because this factory keeps no
    // cached instance.
    return newInstance(apiProvider.get());
  }

  public static GetPaymentKitConfigRequester_Factory create(
      Provider<FrontbackNetworkApi> apiProvider) {
    return new GetPaymentKitConfigRequester_Factory(apiProvider);
  }

  public static GetPaymentKitConfigRequester newInstance(FrontbackNetworkApi api) {
    return new GetPaymentKitConfigRequester(api);
  }
}
