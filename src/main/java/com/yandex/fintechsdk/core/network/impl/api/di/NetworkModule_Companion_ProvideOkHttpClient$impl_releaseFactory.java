/*
 * Supplies an OkHttpClient by taking an OkHttpClient.Builder from its provider and handing it to
 * NetworkModule.Companion.provideOkHttpClient. Each get() asks the builder provider again, so the
 * client is configured entirely by whatever builder that provider returns.
 */
package com.yandex.fintechsdk.core.network.impl.api.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_Companion_ProvideOkHttpClient$impl_releaseFactory implements Factory<OkHttpClient> {
  private final Provider okHttpClientBuilderProvider;

  private NetworkModule_Companion_ProvideOkHttpClient$impl_releaseFactory(
      Provider okHttpClientBuilderProvider) {
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
  }

  public static NetworkModule_Companion_ProvideOkHttpClient$impl_releaseFactory create(
      Provider okHttpClientBuilderProvider) {
    return new NetworkModule_Companion_ProvideOkHttpClient$impl_releaseFactory(okHttpClientBuilderProvider);
  }

  public static OkHttpClient provideOkHttpClient(OkHttpClient.Builder builder) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideOkHttpClient(builder));
  }

  @Override
  public OkHttpClient get() {
    // The raw Provider is cast here, so a provider bound to another type fails with
    // ClassCastException.
    return provideOkHttpClient((OkHttpClient.Builder)okHttpClientBuilderProvider.get());
  }
}
