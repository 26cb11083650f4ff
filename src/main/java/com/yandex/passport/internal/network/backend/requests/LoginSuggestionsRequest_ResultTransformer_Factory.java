/*
 * Provides LoginSuggestionsRequest.ResultTransformer, which takes no dependencies. The factory
 * therefore has no state, and create returns one shared instance of it.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.backend.requests.LoginSuggestionsRequest.ResultTransformer;

import dagger.internal.Factory;

public final class LoginSuggestionsRequest_ResultTransformer_Factory implements Factory<ResultTransformer> {
  @Override
  public ResultTransformer get() {
    // Only the factory is shared; each call still constructs a new transformer.
    return newInstance();
  }

  public static LoginSuggestionsRequest_ResultTransformer_Factory create() {
    // InstanceHolder is initialized on first access, so the JVM's class initialization creates the
    // shared factory once and on demand.
    return InstanceHolder.INSTANCE;
  }

  public static ResultTransformer newInstance() {
    return new ResultTransformer();
  }

  private static final class InstanceHolder {
    private static final LoginSuggestionsRequest_ResultTransformer_Factory INSTANCE = new LoginSuggestionsRequest_ResultTransformer_Factory();
  }
}
