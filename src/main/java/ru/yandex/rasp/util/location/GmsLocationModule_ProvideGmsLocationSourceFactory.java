package ru.yandex.rasp.util.location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.SettingsClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * The fused client and settings client are passed as providers, not as instances, so the module
 * controls if and when they are created.
 */
public final class GmsLocationModule_ProvideGmsLocationSourceFactory implements Factory<GmsLocationSource> {
  private final GmsLocationModule module;

  private final Provider<FusedLocationProviderClient> firstProvider;

  private final Provider<SettingsClient> secondProvider;

  public GmsLocationModule_ProvideGmsLocationSourceFactory(GmsLocationModule module,
      Provider<FusedLocationProviderClient> firstProvider,
      Provider<SettingsClient> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public GmsLocationSource get() {
    // Nothing is resolved here. Both providers go to the module as they are.
    return provideInstance(module, firstProvider, secondProvider);
  }

  public static GmsLocationModule_ProvideGmsLocationSourceFactory create(GmsLocationModule module,
      Provider<FusedLocationProviderClient> firstProvider,
      Provider<SettingsClient> secondProvider) {
    return new GmsLocationModule_ProvideGmsLocationSourceFactory(module, firstProvider, secondProvider);
  }

  public static GmsLocationSource provideInstance(GmsLocationModule module,
      javax.inject.Provider<FusedLocationProviderClient> firstProvider,
      javax.inject.Provider<SettingsClient> secondProvider) {
    // The module's result passes through Preconditions before it is cast.
    return (GmsLocationSource) Preconditions.checkNotNullFromProvides(module.createGmsLocationSource(firstProvider, secondProvider));
  }
}
