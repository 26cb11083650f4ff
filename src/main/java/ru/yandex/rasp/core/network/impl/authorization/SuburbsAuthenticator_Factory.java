/*
 * Builds SuburbsAuthenticator from an AuthTokenDataSource, in the same shape as
 * AuthTokenInterceptor_Factory. Both outputs are passed together into the module's OkHttpClient
 * setup.
 */
package ru.yandex.rasp.core.network.impl.authorization;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SuburbsAuthenticator_Factory implements Factory<SuburbsAuthenticator> {
  private final Provider<AuthTokenDataSource> sourceProvider;

  public SuburbsAuthenticator_Factory(Provider<AuthTokenDataSource> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public SuburbsAuthenticator get() {
    // The data source is resolved on every call, so the authenticator and the token interceptor
    // see the same source only if the provider returns it each time.
    return newInstance(sourceProvider.get());
  }

  public static SuburbsAuthenticator_Factory create(Provider<AuthTokenDataSource> sourceProvider) {
    return new SuburbsAuthenticator_Factory(sourceProvider);
  }

  public static SuburbsAuthenticator newInstance(AuthTokenDataSource source) {
    return new SuburbsAuthenticator(source);
  }
}
