/*
 * Builds ChallengeStartMiddleware objects around a ChallengeHelper. The helper provider is stored
 * at construction and queried only inside get, so each middleware receives the helper value
 * current at that call.
 */
package com.yandex.passport.internal.ui.login.model.middleware;

import com.yandex.passport.internal.ui.challenge.ChallengeHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChallengeStartMiddleware_Factory implements Factory<ChallengeStartMiddleware> {
  private final Provider<ChallengeHelper> helperProvider;

  public ChallengeStartMiddleware_Factory(Provider<ChallengeHelper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  @Override
  public ChallengeStartMiddleware get() {
    return newInstance(helperProvider.get());
  }

  public static ChallengeStartMiddleware_Factory create(Provider<ChallengeHelper> helperProvider) {
    return new ChallengeStartMiddleware_Factory(helperProvider);
  }

  /**
   * Direct construction path for a caller that already has the helper; no provider is involved.
   */
  public static ChallengeStartMiddleware newInstance(ChallengeHelper helper) {
    return new ChallengeStartMiddleware(helper);
  }
}
