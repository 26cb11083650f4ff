/*
 * Dagger factory that yields the alarm clock's ViewModelProvider.Factory by asking
 * AlarmClockModule to build it. Unlike the factories beside it, it hands its provider to the
 * module unresolved, so the module decides when to call it.
 */
package ru.yandex.rasp.ui.alarmclock;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AlarmClockModule_ProvideAlarmClockViewModelFactoryFactory implements Factory<ViewModelProvider.Factory> {
  private final AlarmClockModule module;

  private final Provider provider;

  public AlarmClockModule_ProvideAlarmClockViewModelFactoryFactory(AlarmClockModule module,
      Provider provider) {
    this.module = module;
    this.provider = provider;
  }

  public static AlarmClockModule_ProvideAlarmClockViewModelFactoryFactory create(
      AlarmClockModule module, Provider provider) {
    return new AlarmClockModule_ProvideAlarmClockViewModelFactoryFactory(module, provider);
  }

  public static ViewModelProvider.Factory provideAlarmClockViewModelFactory(AlarmClockModule module,
      javax.inject.Provider provider) {
    // Fails fast if the module returns null, because a provides method must not yield null.
    return Preconditions.checkNotNullFromProvides(module.createViewModelFactory(provider));
  }

  @Override
  public ViewModelProvider.Factory get() {
    // Each call asks the module again, and this class caches nothing, so any sharing is up to the
    // component.
    return provideAlarmClockViewModelFactory(module, provider);
  }
}
