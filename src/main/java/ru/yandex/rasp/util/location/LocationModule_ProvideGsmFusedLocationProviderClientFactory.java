/*
 * Supplies the Google Play services FusedLocationProviderClient: each get() resolves a Context and
 * passes it to LocationModule.provideGmsFusedLocationProviderClient, then rejects a null result.
 * No client is cached here, so every request reaches the module.
 */
package ru.yandex.rasp.util.location;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationModule_ProvideGsmFusedLocationProviderClientFactory implements Factory<FusedLocationProviderClient> {
  private final LocationModule module;

  private final Provider<Context> contextProvider;

  public LocationModule_ProvideGsmFusedLocationProviderClientFactory(LocationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FusedLocationProviderClient get() {
    // contextProvider.get() runs before the module method, so a failure in the Context provider
    // surfaces here before any client is built.
    return proxyProvideGsmFusedLocationProviderClient(module, contextProvider.get());
  }

  public static LocationModule_ProvideGsmFusedLocationProviderClientFactory create(
      LocationModule module, Provider<Context> contextProvider) {
    return new LocationModule_ProvideGsmFusedLocationProviderClientFactory(module, contextProvider);
  }

  public static FusedLocationProviderClient proxyProvideGsmFusedLocationProviderClient(
      LocationModule instance, Context context) {
    // checkNotNull throws a NullPointerException with this message when the module returns null;
    // no fallback client is created.
    return Preconditions.checkNotNull(instance.provideGmsFusedLocationProviderClient(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
