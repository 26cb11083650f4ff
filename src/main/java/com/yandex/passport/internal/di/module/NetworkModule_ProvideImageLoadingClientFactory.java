/*
 * Supplies an ImageLoadingClient to Dagger. get() resolves an OkHttpClient and passes it through
 * the static proxy to NetworkModule.provideImageLoadingClient, rejecting a null result.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.internal.network.requester.ImageLoadingClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideImageLoadingClientFactory implements Factory<ImageLoadingClient> {
  private final NetworkModule module;

  /**
   * The HTTP client is resolved on each get(). Whether it is shared with other factories depends
   * on how Dagger binds OkHttpClient.
   */
  private final Provider<OkHttpClient> clientProvider;

  public NetworkModule_ProvideImageLoadingClientFactory(NetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  public static NetworkModule_ProvideImageLoadingClientFactory create(NetworkModule module,
      Provider<OkHttpClient> clientProvider) {
    return new NetworkModule_ProvideImageLoadingClientFactory(module, clientProvider);
  }

  public static ImageLoadingClient proxyProvideImageLoadingClient(NetworkModule instance,
      OkHttpClient client) {
    // A null ImageLoadingClient from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideImageLoadingClient(client));
  }

  @Override
  public ImageLoadingClient get() {
    return proxyProvideImageLoadingClient(module, clientProvider.get());
  }
}
