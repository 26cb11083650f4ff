/*
 * Hands out the module's BouncerActivity instance: get() passes the stored module to
 * getBouncerActivity, which reads the module's activity and fails on null. The same module object
 * serves every call.
 */
package com.yandex.passport.internal.ui.bouncer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BouncerActivityModule_GetBouncerActivityFactory
    implements Factory<BouncerActivity> {
  private final BouncerActivityModule module;

  public BouncerActivityModule_GetBouncerActivityFactory(BouncerActivityModule module) {
    this.module = module;
  }

  @Override
  public BouncerActivity get() {
    return getBouncerActivity(module);
  }

  public static BouncerActivityModule_GetBouncerActivityFactory create(
      BouncerActivityModule module) {
    return new BouncerActivityModule_GetBouncerActivityFactory(module);
  }

  /**
   * Callers that already hold the module can use this static method without building a factory; a
   * null from the module throws NullPointerException.
   */
  public static BouncerActivity getBouncerActivity(BouncerActivityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getBouncerActivity());
  }
}
