/*
 * Dagger factory holding three providers; each get() pulls current values from them and passes
 * them through newInstance to the WidgetUpdateTrigger constructor, so nothing is cached between
 * calls.
 */
package ru.yandex.rasp.widget;

import android.app.AlarmManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.util.AlarmManagerSender;

/**
 * Builds a new WidgetUpdateTrigger on each get(). The AlarmManager may be null.
 */
public final class WidgetUpdateTrigger_Factory implements Factory<WidgetUpdateTrigger> {
  /**
   * Providers are read only inside get(), so dependencies are resolved per call rather than when
   * the factory is built.
   */
  private final Provider<Context> contextProvider;
  private final Provider<AlarmManagerSender> alarmManagerSenderProvider;
  private final Provider<AlarmManager> alarmManagerProvider;

  public WidgetUpdateTrigger_Factory(Provider<Context> contextProvider, Provider<AlarmManagerSender> alarmManagerSenderProvider, Provider<AlarmManager> alarmManagerProvider) {
    this.contextProvider = contextProvider;
    this.alarmManagerSenderProvider = alarmManagerSenderProvider;
    this.alarmManagerProvider = alarmManagerProvider;
  }

  @Override
  public WidgetUpdateTrigger get() {
    return newInstance(contextProvider.get(), alarmManagerSenderProvider.get(), alarmManagerProvider.get());
  }

  /**
   * Equivalent to the constructor; it only wraps new.
   */
  public static WidgetUpdateTrigger_Factory create(Provider<Context> contextProvider, Provider<AlarmManagerSender> alarmManagerSenderProvider, Provider<AlarmManager> alarmManagerProvider) {
    return new WidgetUpdateTrigger_Factory(contextProvider, alarmManagerSenderProvider, alarmManagerProvider);
  }

  /**
   * Builds directly from values the caller already holds, bypassing the providers entirely.
   */
  public static WidgetUpdateTrigger newInstance(Context context, AlarmManagerSender alarmManagerSender, AlarmManager alarmManager) {
    return new WidgetUpdateTrigger(context, alarmManagerSender, alarmManager);
  }
}
