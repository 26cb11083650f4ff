/*
 * Supplies LoginReducer objects through one shared factory; each get call returns a new
 * LoginReducer built with its no-argument constructor.
 */
package com.yandex.passport.internal.ui.login.model;

import dagger.internal.Factory;

public final class LoginReducer_Factory implements Factory<LoginReducer> {
  @Override
  public LoginReducer get() {
    return newInstance();
  }

  public static LoginReducer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoginReducer newInstance() {
    return new LoginReducer();
  }

  /**
   * The holder is initialized on first access, creating the single factory instance lazily.
   */
  private static final class InstanceHolder {
    private static final LoginReducer_Factory INSTANCE = new LoginReducer_Factory();
  }
}
