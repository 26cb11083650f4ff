/*
 * Dagger factory that supplies the Vibrator by resolving a Context and passing it to
 * AlarmClockModule.getVibrator. Its output is one of the ringer's inputs.
 */
package ru.yandex.rasp.ui.alarmclock;

import android.content.Context;
import android.os.Vibrator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AlarmClockModule_ProvideVibrateFactory implements Factory<Vibrator> {
  private final AlarmClockModule module;

  private final Provider<Context> contextProvider;

  public AlarmClockModule_ProvideVibrateFactory(AlarmClockModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static AlarmClockModule_ProvideVibrateFactory create(AlarmClockModule module,
      Provider<Context> contextProvider) {
    return new AlarmClockModule_ProvideVibrateFactory(module, contextProvider);
  }

  public static Vibrator provideVibrator(AlarmClockModule module, Context context) {
    // No not-null check is applied, so whatever the module returns, null included, is handed to
    // the ringer factory.
    return module.getVibrator(context);
  }

  @Override
  public Vibrator get() {
    return provideVibrator(module, contextProvider.get());
  }
}
