/*
 * Supplies ProcessFallbackResultMiddleware objects through one shared factory; each get call
 * builds a new middleware, because it has no dependencies.
 */
package com.yandex.passport.internal.ui.login.model.middleware;

import dagger.internal.Factory;

public final class ProcessFallbackResultMiddleware_Factory implements Factory<ProcessFallbackResultMiddleware> {
  @Override
  public ProcessFallbackResultMiddleware get() {
    return newInstance();
  }

  public static ProcessFallbackResultMiddleware_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProcessFallbackResultMiddleware newInstance() {
    return new ProcessFallbackResultMiddleware();
  }

  /**
   * The JVM initializes this holder on first use, so the single factory appears only when create
   * is first called.
   */
  private static final class InstanceHolder {
    private static final ProcessFallbackResultMiddleware_Factory INSTANCE = new ProcessFallbackResultMiddleware_Factory();
  }
}
