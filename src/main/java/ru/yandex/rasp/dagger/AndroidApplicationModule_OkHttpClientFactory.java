/*
 * Dagger Factory that supplies an OkHttpClient by calling the module's createOkHttpClient through
 * proxyOkHttpClient. That method builds a new client each time, so every get() yields a separate
 * client with its own builder setup.
 */
package ru.yandex.rasp.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class AndroidApplicationModule_OkHttpClientFactory
    implements Factory<OkHttpClient> {
  private final AndroidApplicationModule module;

  public AndroidApplicationModule_OkHttpClientFactory(AndroidApplicationModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return proxyOkHttpClient(module);
  }

  public static AndroidApplicationModule_OkHttpClientFactory create(
      AndroidApplicationModule module) {
    return new AndroidApplicationModule_OkHttpClientFactory(module);
  }

  public static OkHttpClient proxyOkHttpClient(AndroidApplicationModule instance) {
    // A null client would throw NullPointerException here.
    return Preconditions.checkNotNullFromProvides(
        instance.createOkHttpClient());
  }
}
