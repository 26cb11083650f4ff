/*
 * Supplies SelectChildMiddleware objects through one shared factory; each get call creates a new
 * middleware, since it takes no arguments.
 */
package com.yandex.passport.internal.ui.login.model.middleware;

import dagger.internal.Factory;

public final class SelectChildMiddleware_Factory implements Factory<SelectChildMiddleware> {
  @Override
  public SelectChildMiddleware get() {
    return newInstance();
  }

  public static SelectChildMiddleware_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SelectChildMiddleware newInstance() {
    return new SelectChildMiddleware();
  }

  /**
   * Holds the single factory, created lazily on the first create call.
   */
  private static final class InstanceHolder {
    private static final SelectChildMiddleware_Factory INSTANCE = new SelectChildMiddleware_Factory();
  }
}
