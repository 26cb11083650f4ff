/*
 * Supplies GetMasterTokenByCodeRequest.ResponseTransformer objects, which need no dependencies.
 * One shared factory serves all callers, yet get still makes a new transformer on every call.
 */
package com.yandex.passport.data.network.token;

import dagger.internal.Factory;

public final class GetMasterTokenByCodeRequest_ResponseTransformer_Factory implements Factory<GetMasterTokenByCodeRequest.ResponseTransformer> {
  @Override
  public GetMasterTokenByCodeRequest.ResponseTransformer get() {
    return newInstance();
  }

  public static GetMasterTokenByCodeRequest_ResponseTransformer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetMasterTokenByCodeRequest.ResponseTransformer newInstance() {
    return new GetMasterTokenByCodeRequest.ResponseTransformer();
  }

  /**
   * The JVM initialises this holder on the first create call only, so INSTANCE is built lazily,
   * exactly once, and with thread safety from class initialisation.
   */
  private abstract static class InstanceHolder {
    private static final GetMasterTokenByCodeRequest_ResponseTransformer_Factory INSTANCE = new GetMasterTokenByCodeRequest_ResponseTransformer_Factory();
  }
}
