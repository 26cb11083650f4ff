/*
 * Exposes ApiModule.provideOcrRetrofitProvider() to Dagger as the OcrRetrofitProvider binding,
 * holding the module and calling it on each get().
 */
package ru.yandex.rasp.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.yandex.rasp.api.ocr.OcrRetrofitProvider;

public final class ApiModule_ProvideOcrRetrofitProviderFactory implements Factory<OcrRetrofitProvider> {
  private final ApiModule module;

  public ApiModule_ProvideOcrRetrofitProviderFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public OcrRetrofitProvider get() {
    return provideOcrRetrofitProvider(module);
  }

  public static ApiModule_ProvideOcrRetrofitProviderFactory create(ApiModule module) {
    return new ApiModule_ProvideOcrRetrofitProviderFactory(module);
  }

  public static OcrRetrofitProvider provideOcrRetrofitProvider(ApiModule instance) {
    // Whether the same provider object comes back on every call is decided by the module method; a
    // null result raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideOcrRetrofitProvider());
  }
}
