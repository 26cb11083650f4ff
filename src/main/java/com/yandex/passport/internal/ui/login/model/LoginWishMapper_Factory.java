/*
 * Supplies LoginWishMapper objects through one shared factory; each get call returns a new
 * LoginWishMapper built with its no-argument constructor.
 */
package com.yandex.passport.internal.ui.login.model;

import dagger.internal.Factory;

public final class LoginWishMapper_Factory implements Factory<LoginWishMapper> {
  @Override
  public LoginWishMapper get() {
    return newInstance();
  }

  public static LoginWishMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoginWishMapper newInstance() {
    return new LoginWishMapper();
  }

  /**
   * The factory instance is created when this holder is first touched by create, then reused.
   */
  private static final class InstanceHolder {
    private static final LoginWishMapper_Factory INSTANCE = new LoginWishMapper_Factory();
  }
}
