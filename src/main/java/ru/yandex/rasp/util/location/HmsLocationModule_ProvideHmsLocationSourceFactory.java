/*
 * Produces an HmsLocationSource from HmsLocationModule. Unlike the sibling factories, get() hands
 * the module the providers themselves, not resolved values. So the fused location client and
 * settings client are obtained only when, and if, the location source asks for them.
 */
package ru.yandex.rasp.util.location;

import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.SettingsClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class HmsLocationModule_ProvideHmsLocationSourceFactory implements Factory<HmsLocationSource> {
  private final HmsLocationModule module;

  private final Provider<FusedLocationProviderClient> fusedLocationClientProvider;

  private final Provider<SettingsClient> settingsClientProvider;

  public HmsLocationModule_ProvideHmsLocationSourceFactory(HmsLocationModule module,
      Provider<FusedLocationProviderClient> fusedLocationClientProvider,
      Provider<SettingsClient> settingsClientProvider) {
    this.module = module;
    this.fusedLocationClientProvider = fusedLocationClientProvider;
    this.settingsClientProvider = settingsClientProvider;
  }

  @Override
  public HmsLocationSource get() {
    // Neither provider is called here; resolving them is left to the module and the source it
    // returns.
    return provideHmsLocationSource(module, fusedLocationClientProvider, settingsClientProvider);
  }

  public static HmsLocationModule_ProvideHmsLocationSourceFactory create(HmsLocationModule module,
      Provider<FusedLocationProviderClient> fusedLocationClientProvider,
      Provider<SettingsClient> settingsClientProvider) {
    return new HmsLocationModule_ProvideHmsLocationSourceFactory(module, fusedLocationClientProvider, settingsClientProvider);
  }

  /**
   * Takes javax.inject.Provider parameters, so get() can pass its stored provider fields straight
   * through without resolving them.
   */
  public static HmsLocationSource provideHmsLocationSource(HmsLocationModule module,
      javax.inject.Provider<FusedLocationProviderClient> fusedLocationClientProvider,
      javax.inject.Provider<SettingsClient> settingsClientProvider) {
    // The module receives the settings provider first and the fused client provider second, the
    // reverse of this method's parameter order. A null result throws rather than being injected.
    return Preconditions.checkNotNullFromProvides(module.provideLocationSource(settingsClientProvider, fusedLocationClientProvider));
  }
}
