/*
 * Supplies LoginEvents objects to Dagger through one shared factory; every get call builds a fresh
 * LoginEvents with its no-argument constructor.
 */
package com.yandex.passport.internal.ui.login.model;

import dagger.internal.Factory;

public final class LoginEvents_Factory implements Factory<LoginEvents> {
  @Override
  public LoginEvents get() {
    return newInstance();
  }

  public static LoginEvents_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoginEvents newInstance() {
    return new LoginEvents();
  }

  /**
   * The nested class is initialized on the first create call, so the shared factory is made once
   * and only when needed.
   */
  private static final class InstanceHolder {
    private static final LoginEvents_Factory INSTANCE = new LoginEvents_Factory();
  }
}
