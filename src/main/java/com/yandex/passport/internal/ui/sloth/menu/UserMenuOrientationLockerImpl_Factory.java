/*
 * Creates UserMenuOrientationLockerImpl objects, which need no dependencies. One shared factory
 * instance is handed out by create(), while get() still builds a new locker on every call.
 */
package com.yandex.passport.internal.ui.sloth.menu;

import dagger.internal.Factory;

public final class UserMenuOrientationLockerImpl_Factory implements Factory<UserMenuOrientationLockerImpl> {
  @Override
  public UserMenuOrientationLockerImpl get() {
    return newInstance();
  }

  public static UserMenuOrientationLockerImpl_Factory create() {
    // The factory has no fields, so one instance can be shared. The JVM initializes the holder
    // class once, on the first access to INSTANCE.
    return InstanceHolder.INSTANCE;
  }

  public static UserMenuOrientationLockerImpl newInstance() {
    return new UserMenuOrientationLockerImpl();
  }

  private abstract static class InstanceHolder {
    private static final UserMenuOrientationLockerImpl_Factory INSTANCE = new UserMenuOrientationLockerImpl_Factory();
  }
}
