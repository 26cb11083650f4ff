/*
 * Produces the HMS SettingsClient by resolving a Context on each get() and handing it to
 * HmsLocationModule.provideSettingsClient. The constructor and create() only store the module and
 * provider.
 */
package ru.yandex.rasp.util.location;

import android.content.Context;

import com.huawei.hms.location.SettingsClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class HmsLocationModule_ProvideHmsSettingsClientFactory implements Factory<SettingsClient> {
  private final HmsLocationModule module;

  private final Provider<Context> contextProvider;

  public HmsLocationModule_ProvideHmsSettingsClientFactory(HmsLocationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingsClient get() {
    return provideHmsSettingsClient(module, contextProvider.get());
  }

  public static HmsLocationModule_ProvideHmsSettingsClientFactory create(HmsLocationModule module,
      Provider<Context> contextProvider) {
    return new HmsLocationModule_ProvideHmsSettingsClientFactory(module, contextProvider);
  }

  /**
   * Lets callers supply a Context directly instead of going through the provider. A null from the
   * module makes checkNotNullFromProvides throw.
   */
  public static SettingsClient provideHmsSettingsClient(HmsLocationModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideSettingsClient(context));
  }
}
