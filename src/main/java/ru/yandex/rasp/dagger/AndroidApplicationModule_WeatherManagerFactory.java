/*
 * Builds a WeatherManager through AndroidApplicationModule.provideWeatherManager, giving it a
 * Context and an OkHttpClient that are each taken from a provider when get() runs. get() resolves
 * both providers and forwards them to the static provideWeatherManager, which can also be called
 * directly when the arguments are already at hand.
 */
package ru.yandex.rasp.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import ru.yandex.weatherlib.WeatherManager;

public final class AndroidApplicationModule_WeatherManagerFactory implements Factory<WeatherManager> {
  private final AndroidApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public AndroidApplicationModule_WeatherManagerFactory(AndroidApplicationModule module,
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static AndroidApplicationModule_WeatherManagerFactory create(
      AndroidApplicationModule module, Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new AndroidApplicationModule_WeatherManagerFactory(module, contextProvider, okHttpClientProvider);
  }

  public static WeatherManager provideWeatherManager(AndroidApplicationModule module,
      Context context, OkHttpClient okHttpClient) {
    // A null WeatherManager from the module causes a NullPointerException here, so requesters
    // never see null.
    return Preconditions.checkNotNullFromProvides(module.provideWeatherManager(context, okHttpClient));
  }

  @Override
  public WeatherManager get() {
    // The context and client are looked up again on each call, because nothing is cached in this
    // factory.
    return provideWeatherManager(module, contextProvider.get(), okHttpClientProvider.get());
  }
}
