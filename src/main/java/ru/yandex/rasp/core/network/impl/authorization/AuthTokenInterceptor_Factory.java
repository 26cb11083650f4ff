/*
 * Builds AuthTokenInterceptor from an AuthTokenDataSource, resolved from the stored provider on
 * each get call. SuburbsAuthenticator_Factory takes a provider of the same type.
 */
package ru.yandex.rasp.core.network.impl.authorization;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthTokenInterceptor_Factory implements Factory<AuthTokenInterceptor> {
  private final Provider<AuthTokenDataSource> sourceProvider;

  public AuthTokenInterceptor_Factory(Provider<AuthTokenDataSource> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public AuthTokenInterceptor get() {
    // Each call builds a new interceptor. The only shared state is whatever data source the
    // provider returns.
    return newInstance(sourceProvider.get());
  }

  public static AuthTokenInterceptor_Factory create(Provider<AuthTokenDataSource> sourceProvider) {
    return new AuthTokenInterceptor_Factory(sourceProvider);
  }

  public static AuthTokenInterceptor newInstance(AuthTokenDataSource source) {
    return new AuthTokenInterceptor(source);
  }
}
