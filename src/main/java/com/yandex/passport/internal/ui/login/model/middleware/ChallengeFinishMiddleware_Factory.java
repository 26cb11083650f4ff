/*
 * Supplies ChallengeFinishMiddleware objects through one shared factory; each get call builds a
 * new middleware, since it needs no dependencies.
 */
package com.yandex.passport.internal.ui.login.model.middleware;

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

  /**
   * Loaded on the first create call, so exactly one factory object exists and every caller
   * receives that same object.
   */
  private static final class InstanceHolder {
    private static final ChallengeFinishMiddleware_Factory INSTANCE = new ChallengeFinishMiddleware_Factory();
  }
}
