/*
 * Creates PassportRequestAuthUpdaterImpl objects for a Dagger graph. It holds the
 * AuthTokenProvider provider given to create, and on each get resolves it and passes the result to
 * newInstance, which calls the constructor.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.network.auth;

import com.yandex.fintechsdk.core.network.api.auth.AuthTokenProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PassportRequestAuthUpdaterImpl_Factory implements Factory<PassportRequestAuthUpdaterImpl> {
  private final Provider<AuthTokenProvider> authTokenProvider;

  private PassportRequestAuthUpdaterImpl_Factory(Provider<AuthTokenProvider> authTokenProvider) {
    this.authTokenProvider = authTokenProvider;
  }

  @Override
  public PassportRequestAuthUpdaterImpl get() {
    // A fresh updater is built per call; only the token provider binding decides whether that
    // dependency is shared.
    return newInstance(authTokenProvider.get());
  }

  public static PassportRequestAuthUpdaterImpl_Factory create(
      Provider<AuthTokenProvider> authTokenProvider) {
    return new PassportRequestAuthUpdaterImpl_Factory(authTokenProvider);
  }

  public static PassportRequestAuthUpdaterImpl newInstance(AuthTokenProvider authTokenProvider) {
    return new PassportRequestAuthUpdaterImpl(authTokenProvider);
  }
}
