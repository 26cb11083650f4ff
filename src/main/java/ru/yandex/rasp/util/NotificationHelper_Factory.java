/*
 * Dagger factory whose get() creates a new NotificationHelper with the Context from its provider;
 * because the constructor sets up notification channels, every get() repeats that work.
 */
package ru.yandex.rasp.util;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NotificationHelper_Factory implements Factory<NotificationHelper> {
  private final Provider<Context> provider;

  public NotificationHelper_Factory(Provider<Context> provider) {
    this.provider = provider;
  }

  @Override
  public NotificationHelper get() {
    return newInstance(provider.get());
  }

  public static NotificationHelper_Factory create(Provider<Context> provider) {
    return new NotificationHelper_Factory(provider);
  }

  public static NotificationHelper newInstance(Context context) {
    return new NotificationHelper(context);
  }
}
