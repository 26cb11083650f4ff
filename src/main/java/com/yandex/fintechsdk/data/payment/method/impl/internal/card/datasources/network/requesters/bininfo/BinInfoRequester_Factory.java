/*
 * Creates BinInfoRequester objects backed by a DiehardNetworkApi. create() stores the API
 * provider. Each get() resolves it and passes the API to newInstance, which calls the requester
 * constructor.
 */
package com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.requesters.bininfo;

import com.yandex.fintechsdk.core.network.api.network.DiehardNetworkApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BinInfoRequester_Factory implements Factory<BinInfoRequester> {
  private final Provider<DiehardNetworkApi> apiProvider;

  private BinInfoRequester_Factory(Provider<DiehardNetworkApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public BinInfoRequester get() {
    // The API is resolved on every call, and no requester is cached by this factory.
    return newInstance(apiProvider.get());
  }

  public static BinInfoRequester_Factory create(Provider<DiehardNetworkApi> apiProvider) {
    return new BinInfoRequester_Factory(apiProvider);
  }

  public static BinInfoRequester newInstance(DiehardNetworkApi api) {
    return new BinInfoRequester(api);
  }
}
