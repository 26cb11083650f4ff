/*
 * Dagger factory: get() builds a new NotificationRouter on every call, while the factory itself is
 * one shared instance created lazily by the holder class.
 */
package ru.yandex.rasp.navigation;

import dagger.internal.Factory;

public final class NotificationRouter_Factory implements Factory<NotificationRouter> {
  public static NotificationRouter_Factory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static NotificationRouter newInstance() {
    return new NotificationRouter();
  }

  @Override
  public NotificationRouter get() {
    return newInstance();
  }

  private abstract static class InstanceHolder {
    static final NotificationRouter_Factory INSTANCE = new NotificationRouter_Factory();
  }
}
