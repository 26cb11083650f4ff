/*
 * Dagger factory for the alarm clock's MediaManager, which AlarmClockModule builds from an
 * AudioManager and an IRinger. Both inputs come from providers held since construction. On each
 * get() they are resolved, audio manager first and then ringer, and a null result from the module
 * is rejected.
 */
package ru.yandex.rasp.ui.alarmclock;

import android.media.AudioManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.media.IRinger;
import ru.yandex.rasp.media.MediaManager;

public final class AlarmClockModule_ProvideMediaManagerFactory implements Factory<MediaManager> {
  private final AlarmClockModule module;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<IRinger> ringerProvider;

  public AlarmClockModule_ProvideMediaManagerFactory(AlarmClockModule module,
      Provider<AudioManager> audioManagerProvider, Provider<IRinger> ringerProvider) {
    this.module = module;
    this.audioManagerProvider = audioManagerProvider;
    this.ringerProvider = ringerProvider;
  }

  public static AlarmClockModule_ProvideMediaManagerFactory create(AlarmClockModule module,
      Provider<AudioManager> audioManagerProvider, Provider<IRinger> ringerProvider) {
    return new AlarmClockModule_ProvideMediaManagerFactory(module, audioManagerProvider, ringerProvider);
  }

  public static MediaManager provideMediaManager(AlarmClockModule module, AudioManager audioManager,
      IRinger ringer) {
    // Throws instead of returning null, so consumers of MediaManager can rely on a non-null
    // instance.
    return Preconditions.checkNotNullFromProvides(module.createMediaManager(audioManager, ringer));
  }

  @Override
  public MediaManager get() {
    // Resolving the ringer here in turn pulls in the whole ringer graph, from context and vibrator
    // to media player and config.
    return provideMediaManager(module, audioManagerProvider.get(), ringerProvider.get());
  }
}
