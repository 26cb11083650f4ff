/*
 * Supplies the HMS FusedLocationProviderClient from com.huawei.hms.location: each get() resolves a
 * Context and passes it to LocationModule.provideHmsFusedLocationProviderClient, then rejects a
 * null result. No client is cached here, so every request reaches the module.
 */
package ru.yandex.rasp.util.location;

import android.content.Context;

import com.huawei.hms.location.FusedLocationProviderClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationModule_ProvideHmsFusedLocationProviderClientFactory implements Factory<FusedLocationProviderClient> {
  private final LocationModule module;

  private final Provider<Context> contextProvider;

  public LocationModule_ProvideHmsFusedLocationProviderClientFactory(LocationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FusedLocationProviderClient get() {
    // contextProvider.get() runs before the module method, so a failure in the Context provider
    // surfaces here before any client is built.
    return proxyProvideHmsFusedLocationProviderClient(module, contextProvider.get());
  }

  public static LocationModule_ProvideHmsFusedLocationProviderClientFactory create(
      LocationModule module, Provider<Context> contextProvider) {
    return new LocationModule_ProvideHmsFusedLocationProviderClientFactory(module, contextProvider);
  }

  public static FusedLocationProviderClient proxyProvideHmsFusedLocationProviderClient(
      LocationModule instance, Context context) {
    // checkNotNull throws a NullPointerException with this message when the module returns null;
    // no fallback client is created.
    return Preconditions.checkNotNull(instance.provideHmsFusedLocationProviderClient(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
