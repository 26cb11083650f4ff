/*
 * Provides LoginValidationRequest.ResultTransformer, which needs no inputs. The factory is
 * stateless, so create hands out one shared instance.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.network.backend.requests.LoginValidationRequest.ResultTransformer;

import dagger.internal.Factory;

public final class LoginValidationRequest_ResultTransformer_Factory implements Factory<ResultTransformer> {
  @Override
  public ResultTransformer get() {
    // Although the factory is shared, a new transformer is constructed on each call.
    return newInstance();
  }

  public static LoginValidationRequest_ResultTransformer_Factory create() {
    // The holder class is initialized on first use, so the JVM creates the single factory lazily
    // and only once.
    return InstanceHolder.INSTANCE;
  }

  public static ResultTransformer newInstance() {
    return new ResultTransformer();
  }

  private static final class InstanceHolder {
    private static final LoginValidationRequest_ResultTransformer_Factory INSTANCE = new LoginValidationRequest_ResultTransformer_Factory();
  }
}
