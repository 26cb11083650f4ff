/*
 * Supplies SelectAccountMiddleware objects through one shared factory; every get call creates a
 * new middleware with its no-argument constructor.
 */
package com.yandex.passport.internal.ui.login.model.middleware;

import dagger.internal.Factory;

public final class SelectAccountMiddleware_Factory implements Factory<SelectAccountMiddleware> {
  @Override
  public SelectAccountMiddleware get() {
    return newInstance();
  }

  public static SelectAccountMiddleware_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SelectAccountMiddleware newInstance() {
    return new SelectAccountMiddleware();
  }

  /**
   * Initialized on the first create call; after that, every caller shares this one factory.
   */
  private static final class InstanceHolder {
    private static final SelectAccountMiddleware_Factory INSTANCE = new SelectAccountMiddleware_Factory();
  }
}
