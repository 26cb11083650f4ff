/*
 * Builds AuthRepositoryImpl objects from two providers, one for auth options and one for secure
 * token storage. create() stores both providers, because the constructor is private. Each get()
 * call resolves them and hands the results to newInstance, which is the only place the repository
 * constructor is called.
 */
package com.yandex.fintechsdk.data.auth.impl.internal.auth;

import com.yandex.fintechsdk.core.security.api.token.SecureTokenStorage;
import com.yandex.fintechsdk.data.auth.api.AuthOptionsProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthRepositoryImpl_Factory implements Factory<AuthRepositoryImpl> {
  private final Provider<AuthOptionsProvider> optionsProvider;

  private final Provider<SecureTokenStorage> storageProvider;

  private AuthRepositoryImpl_Factory(Provider<AuthOptionsProvider> optionsProvider,
      Provider<SecureTokenStorage> storageProvider) {
    this.optionsProvider = optionsProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public AuthRepositoryImpl get() {
    // Options are resolved before storage on every call, and nothing is cached here, so each call
    // yields a new repository.
    return newInstance(optionsProvider.get(), storageProvider.get());
  }

  public static AuthRepositoryImpl_Factory create(
      Provider<AuthOptionsProvider> optionsProvider, Provider<SecureTokenStorage> storageProvider) {
    return new AuthRepositoryImpl_Factory(optionsProvider, storageProvider);
  }

  /**
   * Static route for callers that already hold both dependencies; get() also goes through it.
   */
  public static AuthRepositoryImpl newInstance(AuthOptionsProvider optionsProvider,
      SecureTokenStorage storage) {
    return new AuthRepositoryImpl(optionsProvider, storage);
  }
}
