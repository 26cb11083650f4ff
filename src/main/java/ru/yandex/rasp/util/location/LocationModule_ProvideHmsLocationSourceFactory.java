/*
 * Supplies an HmsLocationSource to Dagger: get() passes the module and the two Provider objects,
 * not resolved values, to LocationModule.provideHmsLocationSource. The HMS SettingsClient and
 * FusedLocationProviderClient are obtained only if and when the module method calls get() on those
 * providers, so building either client can be deferred or skipped. Each get() invokes the module
 * again; nothing is cached here.
 */
package ru.yandex.rasp.util.location;

import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.SettingsClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationModule_ProvideHmsLocationSourceFactory implements Factory<HmsLocationSource> {
  private final LocationModule module;

  private final Provider<SettingsClient> settingsClientProvider;

  private final Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider;

  public LocationModule_ProvideHmsLocationSourceFactory(LocationModule module,
      Provider<SettingsClient> settingsClientProvider,
      Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider) {
    this.module = module;
    this.settingsClientProvider = settingsClientProvider;
    this.fusedLocationProviderClientProvider = fusedLocationProviderClientProvider;
  }

  @Override
  public HmsLocationSource get() {
    // Neither provider is resolved at this point, unlike the Context-based client factories; both
    // are forwarded as they are.
    return proxyProvideHmsLocationSource(module, settingsClientProvider, fusedLocationProviderClientProvider);
  }

  public static LocationModule_ProvideHmsLocationSourceFactory create(LocationModule module,
      Provider<SettingsClient> settingsClientProvider,
      Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider) {
    return new LocationModule_ProvideHmsLocationSourceFactory(module, settingsClientProvider, fusedLocationProviderClientProvider);
  }

  public static HmsLocationSource proxyProvideHmsLocationSource(LocationModule instance,
      Provider<SettingsClient> settingsClientProvider,
      Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider) {
    // A null result from the module fails fast here with a NullPointerException carrying this
    // message instead of being injected.
    return Preconditions.checkNotNull(instance.provideHmsLocationSource(settingsClientProvider, fusedLocationProviderClientProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
