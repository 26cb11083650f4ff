/*
 * Supplies a DefaultRaspHostProvider by taking a Context from its provider and passing it to the
 * module's defaultRaspHostProvider method. create builds the factory, and the static proxy makes
 * the call and turns a null result into a NullPointerException with the given message, so the
 * module method must not return null.
 */
package ru.yandex.rasp.api;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.yandex.rasp.network.DefaultRaspHostProvider;

public final class ApiModule_DefaultRaspHostProviderFactory implements Factory<DefaultRaspHostProvider> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  public ApiModule_DefaultRaspHostProviderFactory(ApiModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultRaspHostProvider get() {
    // A Context is fetched on every get, and every get calls the module method again.
    return proxyProvideDefaultRaspHostProvider(module, contextProvider.get());
  }

  public static ApiModule_DefaultRaspHostProviderFactory create(ApiModule module, Provider<Context> contextProvider) {
    return new ApiModule_DefaultRaspHostProviderFactory(module, contextProvider);
  }

  /** Proxies {@link ApiModule#defaultRaspHostProvider(Context)}. */
  public static DefaultRaspHostProvider proxyProvideDefaultRaspHostProvider(ApiModule instance, Context context) {
    return Preconditions.checkNotNull(instance.defaultRaspHostProvider(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
