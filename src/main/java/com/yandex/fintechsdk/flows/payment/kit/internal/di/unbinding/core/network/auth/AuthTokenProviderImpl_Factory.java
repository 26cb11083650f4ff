/*
 * Builds AuthTokenProviderImpl objects for a Dagger graph. create stores the repository provider
 * once, and each get call asks that provider for an AuthRepository and passes it to newInstance,
 * which calls the constructor.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.core.network.auth;

import com.yandex.fintechsdk.data.auth.api.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthTokenProviderImpl_Factory implements Factory<AuthTokenProviderImpl> {
  private final Provider<AuthRepository> repositoryProvider;

  private AuthTokenProviderImpl_Factory(Provider<AuthRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AuthTokenProviderImpl get() {
    // The repository is fetched again on every call, so whether it is shared is decided by its own
    // provider, not here.
    return newInstance(repositoryProvider.get());
  }

  public static AuthTokenProviderImpl_Factory create(Provider<AuthRepository> repositoryProvider) {
    return new AuthTokenProviderImpl_Factory(repositoryProvider);
  }

  public static AuthTokenProviderImpl newInstance(AuthRepository repository) {
    return new AuthTokenProviderImpl(repository);
  }
}
