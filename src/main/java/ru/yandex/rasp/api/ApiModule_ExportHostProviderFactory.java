/*
 * Dagger factory for ExportHostProvider. Each get pulls a Context from the held provider and
 * passes it to the module's exportHostProvider, which wraps it in a new ExportHostProvider.
 */
package ru.yandex.rasp.api;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.network.ExportHostProvider;

public final class ApiModule_ExportHostProviderFactory implements Factory<ExportHostProvider> {
  private final ApiModule module;

  private final Provider<Context> provider;

  public ApiModule_ExportHostProviderFactory(ApiModule module, Provider<Context> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ExportHostProvider get() {
    // The Context is fetched on every get rather than at construction, so the factory stores only
    // the provider.
    return proxyExportHostProvider(module, provider.get());
  }

  public static ApiModule_ExportHostProviderFactory create(ApiModule module,
      Provider<Context> provider) {
    return new ApiModule_ExportHostProviderFactory(module, provider);
  }

  public static ExportHostProvider proxyExportHostProvider(ApiModule instance, Context context) {
    // A null result from the module is rejected by checkNotNullFromProvides instead of being
    // handed to the caller.
    return Preconditions.checkNotNullFromProvides(instance.exportHostProvider(context));
  }
}
