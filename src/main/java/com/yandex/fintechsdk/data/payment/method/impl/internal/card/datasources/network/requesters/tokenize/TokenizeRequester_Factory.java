/*
 * Builds TokenizeRequester objects for Dagger: on every get call it takes a DiehardNetworkApi from
 * the stored provider and hands it to newInstance, which calls the requester's constructor.
 */
package com.yandex.fintechsdk.data.payment.method.impl.internal.card.datasources.network.requesters.tokenize;

import com.yandex.fintechsdk.core.network.api.network.DiehardNetworkApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TokenizeRequester_Factory implements Factory<TokenizeRequester> {
  private final Provider<DiehardNetworkApi> networkApiProvider;

  private TokenizeRequester_Factory(Provider<DiehardNetworkApi> networkApiProvider) {
    this.networkApiProvider = networkApiProvider;
  }

  @Override
  public TokenizeRequester get() {
    return newInstance(networkApiProvider.get());
  }

  public static TokenizeRequester_Factory create(
      Provider<DiehardNetworkApi> networkApiProvider) {
    return new TokenizeRequester_Factory(networkApiProvider);
  }

  /**
   * Callers that already hold an API instance can use this directly without a factory, and get
   * also routes through it.
   */
  public static TokenizeRequester newInstance(DiehardNetworkApi networkApi) {
    return new TokenizeRequester(networkApi);
  }
}
