/*
 * Provides SocialRegistrationStartRequest.ResultTransformer, which takes no dependencies. The
 * factory therefore holds no state, and create always returns the same instance of it.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.backend.requests.SocialRegistrationStartRequest.ResultTransformer;

import dagger.internal.Factory;

public final class SocialRegistrationStartRequest_ResultTransformer_Factory implements Factory<ResultTransformer> {
  @Override
  public ResultTransformer get() {
    // The factory is shared, but each call still constructs a separate transformer.
    return newInstance();
  }

  public static SocialRegistrationStartRequest_ResultTransformer_Factory create() {
    // InstanceHolder is initialized on first access, so the JVM's class initialization creates the
    // single factory lazily and once.
    return InstanceHolder.INSTANCE;
  }

  public static ResultTransformer newInstance() {
    return new ResultTransformer();
  }

  private static final class InstanceHolder {
    private static final SocialRegistrationStartRequest_ResultTransformer_Factory INSTANCE = new SocialRegistrationStartRequest_ResultTransformer_Factory();
  }
}
