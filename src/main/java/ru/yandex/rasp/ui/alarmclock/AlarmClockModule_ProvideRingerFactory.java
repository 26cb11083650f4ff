/*
 * Dagger factory for the IRinger, the node with the most inputs in this alarm clock graph. It
 * holds providers for a Context, Vibrator, MediaPlayer and IRingerConfig, and on each get() it
 * resolves all four and passes them to AlarmClockModule.createRinger. The resulting ringer then
 * feeds the MediaManager factory.
 */
package ru.yandex.rasp.ui.alarmclock;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.media.IRinger;
import ru.yandex.rasp.media.IRingerConfig;

public final class AlarmClockModule_ProvideRingerFactory implements Factory<IRinger> {
  private final AlarmClockModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Vibrator> vibratorProvider;

  private final Provider<MediaPlayer> mediaPlayerProvider;

  /**
   * The config provider is itself backed by the module, so building a ringer also builds or
   * fetches its config.
   */
  private final Provider<IRingerConfig> ringerConfigProvider;

  public AlarmClockModule_ProvideRingerFactory(AlarmClockModule module,
      Provider<Context> contextProvider, Provider<Vibrator> vibratorProvider,
      Provider<MediaPlayer> mediaPlayerProvider, Provider<IRingerConfig> ringerConfigProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.vibratorProvider = vibratorProvider;
    this.mediaPlayerProvider = mediaPlayerProvider;
    this.ringerConfigProvider = ringerConfigProvider;
  }

  public static AlarmClockModule_ProvideRingerFactory create(AlarmClockModule module,
      Provider<Context> contextProvider, Provider<Vibrator> vibratorProvider,
      Provider<MediaPlayer> mediaPlayerProvider, Provider<IRingerConfig> ringerConfigProvider) {
    return new AlarmClockModule_ProvideRingerFactory(module, contextProvider, vibratorProvider, mediaPlayerProvider, ringerConfigProvider);
  }

  public static IRinger provideRinger(AlarmClockModule module, Context context, Vibrator vibrator,
      MediaPlayer mediaPlayer, IRingerConfig ringerConfig) {
    // A null ringer is refused here, so it cannot flow on into MediaManager construction.
    return Preconditions.checkNotNullFromProvides(module.createRinger(context, vibrator, mediaPlayer, ringerConfig));
  }

  @Override
  public IRinger get() {
    // The providers are resolved left to right: context, vibrator, media player, then config.
    return provideRinger(module, contextProvider.get(), vibratorProvider.get(), mediaPlayerProvider.get(), ringerConfigProvider.get());
  }
}
