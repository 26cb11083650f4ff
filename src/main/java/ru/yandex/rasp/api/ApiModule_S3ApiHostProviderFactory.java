/*
 * Dagger factory that supplies a new DefaultS3ApiHostProvider from the module on each get,
 * rejecting a null return.
 */
package ru.yandex.rasp.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.yandex.rasp.network.DefaultS3ApiHostProvider;

public final class ApiModule_S3ApiHostProviderFactory implements Factory<DefaultS3ApiHostProvider> {
  private final ApiModule module;

  public ApiModule_S3ApiHostProviderFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public DefaultS3ApiHostProvider get() {
    return proxyS3ApiHostProvider(module);
  }

  public static ApiModule_S3ApiHostProviderFactory create(ApiModule module) {
    return new ApiModule_S3ApiHostProviderFactory(module);
  }

  /**
   * Static form usable without a factory instance, applying the same not-null check.
   */
  public static DefaultS3ApiHostProvider proxyS3ApiHostProvider(ApiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.s3ApiHostProvider());
  }
}
