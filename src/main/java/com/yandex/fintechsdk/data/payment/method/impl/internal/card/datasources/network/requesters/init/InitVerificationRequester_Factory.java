/*
 * Builds InitVerificationRequester objects for Dagger: the factory keeps a provider of
 * FrontbackNetworkApi and, on each get call, takes an API instance from it and passes it through
 * newInstance to the requester's constructor.
 */
package com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.requesters.init;

import com.yandex.fintechsdk.core.network.api.network.FrontbackNetworkApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class InitVerificationRequester_Factory implements Factory<InitVerificationRequester> {
  /**
   * The provider is asked once per get call, so its own scoping decides whether requesters share
   * one API instance.
   */
  private final Provider<FrontbackNetworkApi> networkApiProvider;

  private InitVerificationRequester_Factory(Provider<FrontbackNetworkApi> networkApiProvider) {
    this.networkApiProvider = networkApiProvider;
  }

  @Override
  public InitVerificationRequester get() {
    return newInstance(networkApiProvider.get());
  }

  public static InitVerificationRequester_Factory create(
      Provider<FrontbackNetworkApi> networkApiProvider) {
    return new InitVerificationRequester_Factory(networkApiProvider);
  }

  public static InitVerificationRequester newInstance(FrontbackNetworkApi networkApi) {
    return new InitVerificationRequester(networkApi);
  }
}
