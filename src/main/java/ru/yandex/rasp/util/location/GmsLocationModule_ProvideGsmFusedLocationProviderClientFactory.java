/*
 * Supplies a FusedLocationProviderClient from GmsLocationModule.createFusedLocationClient,
 * resolving the Context provider on every get() and caching nothing. checkNotNullFromProvides
 * rejects a null client with a NullPointerException, and the cast narrows its result back to the
 * client type. create builds the factory from a module and a Context provider.
 */
package ru.yandex.rasp.util.location;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class GmsLocationModule_ProvideGsmFusedLocationProviderClientFactory implements Factory<FusedLocationProviderClient> {
  private final GmsLocationModule module;

  private final Provider<Context> contextProvider;

  public GmsLocationModule_ProvideGsmFusedLocationProviderClientFactory(GmsLocationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FusedLocationProviderClient get() {
    return provideInstance(module, contextProvider.get());
  }

  public static GmsLocationModule_ProvideGsmFusedLocationProviderClientFactory create(
      GmsLocationModule module, Provider<Context> contextProvider) {
    return new GmsLocationModule_ProvideGsmFusedLocationProviderClientFactory(module, contextProvider);
  }

  public static FusedLocationProviderClient provideInstance(GmsLocationModule module,
      Context context) {
    return (FusedLocationProviderClient) Preconditions.checkNotNullFromProvides(module.createFusedLocationClient(context));
  }
}
