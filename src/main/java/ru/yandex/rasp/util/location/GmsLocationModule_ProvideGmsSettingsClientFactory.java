/*
 * Supplies a SettingsClient by passing a freshly resolved Context to
 * GmsLocationModule.createSettingsClient on every get(). Nothing is cached here, so each call
 * reaches the module again. A null returned by the module raises a NullPointerException through
 * checkNotNullFromProvides before any caller sees it.
 */
package ru.yandex.rasp.util.location;

import android.content.Context;

import com.google.android.gms.location.SettingsClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class GmsLocationModule_ProvideGmsSettingsClientFactory implements Factory<SettingsClient> {
  private final GmsLocationModule module;

  private final Provider<Context> contextProvider;

  public GmsLocationModule_ProvideGmsSettingsClientFactory(GmsLocationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingsClient get() {
    return provideInstance(module, contextProvider.get());
  }

  public static GmsLocationModule_ProvideGmsSettingsClientFactory create(GmsLocationModule module,
      Provider<Context> contextProvider) {
    return new GmsLocationModule_ProvideGmsSettingsClientFactory(module, contextProvider);
  }

  public static SettingsClient provideInstance(GmsLocationModule module, Context context) {
    return (SettingsClient) Preconditions.checkNotNullFromProvides(module.createSettingsClient(context));
  }
}
