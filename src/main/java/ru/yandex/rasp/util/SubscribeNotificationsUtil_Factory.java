/*
 * Dagger factory whose single shared instance is created lazily by the holder class on the first
 * create call. get builds a new SubscribeNotificationsUtil on every call.
 */
package ru.yandex.rasp.util;

import dagger.internal.Factory;

public final class SubscribeNotificationsUtil_Factory implements Factory<SubscribeNotificationsUtil> {
  private static final class InstanceHolder {
    private static final SubscribeNotificationsUtil_Factory INSTANCE = new SubscribeNotificationsUtil_Factory();
  }

  @Override
  public SubscribeNotificationsUtil get() {
    return newInstance();
  }

  public static SubscribeNotificationsUtil_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SubscribeNotificationsUtil newInstance() {
    return new SubscribeNotificationsUtil();
  }
}
