/*
 * Dagger factory that supplies a MediaPlayer created by AlarmClockModule without any inputs.
 */
package ru.yandex.rasp.ui.alarmclock;

import android.media.MediaPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlarmClockModule_ProvideMediaPlayerFactory implements Factory<MediaPlayer> {
  private final AlarmClockModule module;

  public AlarmClockModule_ProvideMediaPlayerFactory(AlarmClockModule module) {
    this.module = module;
  }

  public static AlarmClockModule_ProvideMediaPlayerFactory create(AlarmClockModule module) {
    return new AlarmClockModule_ProvideMediaPlayerFactory(module);
  }

  public static MediaPlayer provideMediaPlayer(AlarmClockModule module) {
    // A null player from the module is rejected here, rather than surfacing later in the ringer
    // that uses it.
    return Preconditions.checkNotNullFromProvides(module.createMediaPlayer());
  }

  @Override
  public MediaPlayer get() {
    return provideMediaPlayer(module);
  }
}
