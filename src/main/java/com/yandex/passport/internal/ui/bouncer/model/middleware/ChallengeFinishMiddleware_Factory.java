/*
 * Hands out ChallengeFinishMiddleware instances via one shared factory object; since the
 * middleware has no constructor arguments, get() delegates to newInstance(), which builds a new
 * middleware per call.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import dagger.internal.Factory;

public final class ChallengeFinishMiddleware_Factory implements Factory<ChallengeFinishMiddleware> {
  @Override
  public ChallengeFinishMiddleware get() {
    return newInstance();
  }

  public static ChallengeFinishMiddleware_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChallengeFinishMiddleware newInstance() {
    return new ChallengeFinishMiddleware();
  }

  private static final class InstanceHolder {
    private static final ChallengeFinishMiddleware_Factory INSTANCE = new ChallengeFinishMiddleware_Factory();
  }
}
