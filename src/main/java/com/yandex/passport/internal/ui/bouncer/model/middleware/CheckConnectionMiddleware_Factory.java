/*
 * Provides CheckConnectionMiddleware objects with no dependencies; create() always returns the
 * same factory, held in a nested class so it is built only on first use, and every get()
 * constructs a new middleware.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import dagger.internal.Factory;

public final class CheckConnectionMiddleware_Factory implements Factory<CheckConnectionMiddleware> {
  @Override
  public CheckConnectionMiddleware get() {
    return newInstance();
  }

  public static CheckConnectionMiddleware_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CheckConnectionMiddleware newInstance() {
    return new CheckConnectionMiddleware();
  }

  private static final class InstanceHolder {
    private static final CheckConnectionMiddleware_Factory INSTANCE = new CheckConnectionMiddleware_Factory();
  }
}
