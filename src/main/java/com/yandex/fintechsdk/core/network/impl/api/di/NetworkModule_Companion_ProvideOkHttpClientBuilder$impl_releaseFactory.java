/*
 * Assembles the OkHttpClient.Builder that the client factory consumes from five inputs: a Set, a
 * NetworkTimingTracker, an Optional, the URL-override interceptor and the retry interceptor. get()
 * resolves each provider in field order, casts it, and passes all five to
 * NetworkModule.Companion.provideOkHttpClientBuilder, which decides how they are wired into the
 * builder. The static provideOkHttpClientBuilder lets callers that already hold instances skip the
 * providers.
 */
package com.yandex.fintechsdk.core.network.impl.api.di;

import com.yandex.fintechsdk.core.network.impl.internal.interceptor.OverrideTovarischUrlInterceptor;
import com.yandex.fintechsdk.core.network.impl.internal.interceptor.RetryInterceptor;
import com.yandex.fintechsdk.core.network.impl.internal.performance.NetworkTimingTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Optional;
import java.util.Set;

import okhttp3.OkHttpClient;

public final class NetworkModule_Companion_ProvideOkHttpClientBuilder$impl_releaseFactory implements Factory<OkHttpClient.Builder> {
  /**
   * The element types of this Set and of the Optional are not fixed here; the raw casts in get()
   * only check for Set and Optional.
   */
  private final Provider setProvider;

  private final Provider trackerProvider;

  private final Provider optionalProvider;

  private final Provider overrideTovarischUrlInterceptorProvider;

  private final Provider retryInterceptorProvider;

  /**
   * Only stores providers; nothing is resolved until get(), so building the factory creates no
   * dependencies.
   */
  private NetworkModule_Companion_ProvideOkHttpClientBuilder$impl_releaseFactory(
      Provider setProvider, Provider trackerProvider, Provider optionalProvider,
      Provider overrideTovarischUrlInterceptorProvider, Provider retryInterceptorProvider) {
    this.setProvider = setProvider;
    this.trackerProvider = trackerProvider;
    this.optionalProvider = optionalProvider;
    this.overrideTovarischUrlInterceptorProvider = overrideTovarischUrlInterceptorProvider;
    this.retryInterceptorProvider = retryInterceptorProvider;
  }

  public static NetworkModule_Companion_ProvideOkHttpClientBuilder$impl_releaseFactory create(
      Provider setProvider, Provider trackerProvider, Provider optionalProvider,
      Provider overrideTovarischUrlInterceptorProvider, Provider retryInterceptorProvider) {
    return new NetworkModule_Companion_ProvideOkHttpClientBuilder$impl_releaseFactory(setProvider, trackerProvider, optionalProvider, overrideTovarischUrlInterceptorProvider, retryInterceptorProvider);
  }

  public static OkHttpClient.Builder provideOkHttpClientBuilder(Set set,
      NetworkTimingTracker tracker, Optional optional,
      OverrideTovarischUrlInterceptor overrideTovarischUrlInterceptor,
      RetryInterceptor retryInterceptor) {
    // A null from the module method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideOkHttpClientBuilder(set, tracker, optional, overrideTovarischUrlInterceptor, retryInterceptor));
  }

  @Override
  public OkHttpClient.Builder get() {
    // All five providers are resolved again on every call, in the order written, and each is cast
    // to its declared type before the module method runs.
    return provideOkHttpClientBuilder((Set)setProvider.get(), (NetworkTimingTracker)trackerProvider.get(), (Optional)optionalProvider.get(), (OverrideTovarischUrlInterceptor)overrideTovarischUrlInterceptorProvider.get(), (RetryInterceptor)retryInterceptorProvider.get());
  }
}
