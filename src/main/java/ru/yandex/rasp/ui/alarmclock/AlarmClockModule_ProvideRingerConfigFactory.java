/*
 * Dagger factory for the ringer's IRingerConfig, built by AlarmClockModule from a Context. The
 * config is one of the inputs to the ringer factory in this package. A fresh context is resolved
 * and passed on each get().
 */
package ru.yandex.rasp.ui.alarmclock;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.media.IRingerConfig;

public final class AlarmClockModule_ProvideRingerConfigFactory implements Factory<IRingerConfig> {
  private final AlarmClockModule module;

  private final Provider<Context> contextProvider;

  public AlarmClockModule_ProvideRingerConfigFactory(AlarmClockModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static AlarmClockModule_ProvideRingerConfigFactory create(AlarmClockModule module,
      Provider<Context> contextProvider) {
    return new AlarmClockModule_ProvideRingerConfigFactory(module, contextProvider);
  }

  public static IRingerConfig provideRingerConfig(AlarmClockModule module, Context context) {
    // Rejects a null config with an exception, since a provides method must return a value.
    return Preconditions.checkNotNullFromProvides(module.createRingerConfig(context));
  }

  @Override
  public IRingerConfig get() {
    // Nothing is stored between calls, so repeated get() calls each ask the module for a config.
    return provideRingerConfig(module, contextProvider.get());
  }
}
