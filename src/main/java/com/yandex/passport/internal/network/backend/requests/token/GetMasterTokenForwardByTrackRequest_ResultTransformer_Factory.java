/*
 * Provides GetMasterTokenForwardByTrackRequest.ResultTransformer instances. Because the
 * transformer takes no arguments, the factory holds no state and one shared instance is handed out
 * by create.
 */
package com.yandex.passport.internal.network.backend.requests.token;

import dagger.internal.Factory;

public final class GetMasterTokenForwardByTrackRequest_ResultTransformer_Factory implements Factory<GetMasterTokenForwardByTrackRequest.ResultTransformer> {
  @Override
  public GetMasterTokenForwardByTrackRequest.ResultTransformer get() {
    // A new transformer is constructed on each call; only this factory is shared.
    return newInstance();
  }

  public static GetMasterTokenForwardByTrackRequest_ResultTransformer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetMasterTokenForwardByTrackRequest.ResultTransformer newInstance() {
    return new GetMasterTokenForwardByTrackRequest.ResultTransformer();
  }

  /**
   * The JVM initializes this holder on first access, so INSTANCE is created lazily and exactly
   * once.
   */
  private abstract static class InstanceHolder {
    private static final GetMasterTokenForwardByTrackRequest_ResultTransformer_Factory INSTANCE = new GetMasterTokenForwardByTrackRequest_ResultTransformer_Factory();
  }
}
