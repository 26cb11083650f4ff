/*
 * Dagger factory that supplies the AudioManager by resolving a Context and passing it to
 * AlarmClockModule.getAudioManager; get() is its only entry point for the component.
 */
package ru.yandex.rasp.ui.alarmclock;

import android.content.Context;
import android.media.AudioManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AlarmClockModule_ProvideAudioManagerFactory implements Factory<AudioManager> {
  private final AlarmClockModule module;

  private final Provider<Context> contextProvider;

  public AlarmClockModule_ProvideAudioManagerFactory(AlarmClockModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static AlarmClockModule_ProvideAudioManagerFactory create(AlarmClockModule module,
      Provider<Context> contextProvider) {
    return new AlarmClockModule_ProvideAudioManagerFactory(module, contextProvider);
  }

  public static AudioManager provideAudioManager(AlarmClockModule module, Context context) {
    // The module's result is returned without a not-null check, so a null from the module reaches
    // the caller as is.
    return module.getAudioManager(context);
  }

  @Override
  public AudioManager get() {
    // The context is resolved from its provider on every call, before the module is asked.
    return provideAudioManager(module, contextProvider.get());
  }
}
