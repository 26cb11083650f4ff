/*
 * Dagger Factory for AlarmManager. get() resolves a Context from contextProvider and passes it to
 * the module's provideAlarmManager, which looks the service up on that context.
 */
package ru.yandex.rasp.dagger;

import android.app.AlarmManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AndroidApplicationModule_ProvideAlarmManagerFactory
    implements Factory<AlarmManager> {
  private final AndroidApplicationModule module;

  private final Provider<Context> contextProvider;

  public AndroidApplicationModule_ProvideAlarmManagerFactory(
      AndroidApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AlarmManager get() {
    return proxyAlarmManager(module, contextProvider.get());
  }

  public static AndroidApplicationModule_ProvideAlarmManagerFactory create(
      AndroidApplicationModule module, Provider<Context> contextProvider) {
    return new AndroidApplicationModule_ProvideAlarmManagerFactory(module, contextProvider);
  }

  public static AlarmManager proxyAlarmManager(AndroidApplicationModule instance, Context context) {
    // Unlike most factories in this package, this one does not pass the result through
    // checkNotNullFromProvides, so a null service from getSystemService reaches the caller as
    // null.
    return instance.provideAlarmManager(context);
  }
}
