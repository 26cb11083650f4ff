/*
 * Produces the HMS FusedLocationProviderClient by delegating to
 * HmsLocationModule.provideFusedLocationClient, using a Context taken from the provider on each
 * get(). The constructor and create() only store the module and provider, so nothing is built
 * before get().
 */
package ru.yandex.rasp.util.location;

import android.content.Context;

import com.huawei.hms.location.FusedLocationProviderClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class HmsLocationModule_ProvideHmsFusedLocationProviderClientFactory implements Factory<FusedLocationProviderClient> {
  private final HmsLocationModule module;

  private final Provider<Context> contextProvider;

  public HmsLocationModule_ProvideHmsFusedLocationProviderClientFactory(HmsLocationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FusedLocationProviderClient get() {
    return provideFusedLocationProviderClient(module, contextProvider.get());
  }

  public static HmsLocationModule_ProvideHmsFusedLocationProviderClientFactory create(
      HmsLocationModule module, Provider<Context> contextProvider) {
    return new HmsLocationModule_ProvideHmsFusedLocationProviderClientFactory(module, contextProvider);
  }

  public static FusedLocationProviderClient provideFusedLocationProviderClient(
      HmsLocationModule module, Context context) {
    // checkNotNullFromProvides makes a null from the module throw here instead of being injected
    // into a consumer.
    return Preconditions.checkNotNullFromProvides(module.provideFusedLocationClient(context));
  }
}
