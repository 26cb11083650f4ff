/*
 * Creates RequestExecutor instances from an auth token provider, base headers, an OkHttpClient and
 * a user agent provider. get() resolves the four providers and passes them to newInstance, which
 * calls the constructor directly. Unlike the module-method factories, no null check wraps the
 * result, because a constructor cannot return null.
 */
package com.yandex.fintechsdk.core.network.impl.internal.executor;

import com.yandex.fintechsdk.core.network.api.auth.AuthTokenProvider;
import com.yandex.fintechsdk.core.network.impl.api.headers.BaseHeadersProvider;
import com.yandex.fintechsdk.core.utils.api.useragent.UserAgentProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class RequestExecutor_Factory implements Factory<RequestExecutor> {
  private final Provider authTokenProvider;

  private final Provider baseHeadersProvider;

  private final Provider okHttpClientProvider;

  private final Provider userAgentProvider;

  private RequestExecutor_Factory(Provider authTokenProvider, Provider baseHeadersProvider,
      Provider okHttpClientProvider, Provider userAgentProvider) {
    this.authTokenProvider = authTokenProvider;
    this.baseHeadersProvider = baseHeadersProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.userAgentProvider = userAgentProvider;
  }

  public static RequestExecutor_Factory create(Provider authTokenProvider,
      Provider baseHeadersProvider, Provider okHttpClientProvider, Provider userAgentProvider) {
    return new RequestExecutor_Factory(authTokenProvider, baseHeadersProvider, okHttpClientProvider, userAgentProvider);
  }

  /**
   * Takes its arguments in the constructor's own order, so callers with ready instances can bypass
   * the providers.
   */
  public static RequestExecutor newInstance(AuthTokenProvider authTokenProvider,
      BaseHeadersProvider baseHeadersProvider, OkHttpClient okHttpClient,
      UserAgentProvider userAgentProvider) {
    return new RequestExecutor(authTokenProvider, baseHeadersProvider, okHttpClient, userAgentProvider);
  }

  @Override
  public RequestExecutor get() {
    // This factory caches nothing: each call resolves all four providers and constructs a new
    // RequestExecutor.
    return newInstance((AuthTokenProvider)authTokenProvider.get(), (BaseHeadersProvider)baseHeadersProvider.get(), (OkHttpClient)okHttpClientProvider.get(), (UserAgentProvider)userAgentProvider.get());
  }
}
