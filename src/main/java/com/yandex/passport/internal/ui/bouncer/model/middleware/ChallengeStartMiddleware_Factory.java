/*
 * Builds ChallengeStartMiddleware with a ChallengeHelper taken from a provider. The provider is
 * kept and consulted on each get(), not at factory construction, so the helper is resolved only
 * when a middleware is actually requested.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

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
   * newInstance bypasses the provider for callers that already hold a helper.
   */
  public static ChallengeStartMiddleware newInstance(ChallengeHelper helper) {
    return new ChallengeStartMiddleware(helper);
  }
}
