/*
 * Supplies the Google Play services SettingsClient: each get() resolves a Context from its
 * provider and hands it to LocationModule.provideSettingsClient. The factory keeps no instance of
 * its own, so every call reaches the module method.
 */
package ru.yandex.rasp.util.location;

import android.content.Context;

import com.google.android.gms.location.SettingsClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationModule_ProvideGmsSettingsClientFactory implements Factory<SettingsClient> {
  private final LocationModule module;

  private final Provider<Context> contextProvider;

  public LocationModule_ProvideGmsSettingsClientFactory(LocationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingsClient get() {
    // The Context is fetched eagerly on every call, so the context provider must be usable before
    // any SettingsClient is requested.
    return proxyProvideGmsSettingsClient(module, contextProvider.get());
  }

  public static LocationModule_ProvideGmsSettingsClientFactory create(LocationModule module,
      Provider<Context> contextProvider) {
    return new LocationModule_ProvideGmsSettingsClientFactory(module, contextProvider);
  }

  public static SettingsClient proxyProvideGmsSettingsClient(LocationModule instance,
      Context context) {
    // checkNotNull turns a null from the module into a NullPointerException with this message
    // rather than returning it.
    return Preconditions.checkNotNull(instance.provideSettingsClient(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
