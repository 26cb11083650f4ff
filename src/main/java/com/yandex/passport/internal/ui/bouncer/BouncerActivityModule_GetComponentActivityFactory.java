/*
 * Exposes the module's activity typed as a ComponentActivity. This lets consumers that only need
 * the androidx base type, such as BouncerWishSource_Factory below, depend on it. get() delegates
 * to the static getComponentActivity, which null-checks the result.
 */
package com.yandex.passport.internal.ui.bouncer;

import androidx.activity.ComponentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BouncerActivityModule_GetComponentActivityFactory
    implements Factory<ComponentActivity> {
  private final BouncerActivityModule module;

  public BouncerActivityModule_GetComponentActivityFactory(BouncerActivityModule module) {
    this.module = module;
  }

  @Override
  public ComponentActivity get() {
    return getComponentActivity(module);
  }

  public static BouncerActivityModule_GetComponentActivityFactory create(
      BouncerActivityModule module) {
    return new BouncerActivityModule_GetComponentActivityFactory(module);
  }

  /**
   * Throws NullPointerException if getComponentActivity on the module returns null, keeping the
   * binding non-null for every consumer.
   */
  public static ComponentActivity getComponentActivity(BouncerActivityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getComponentActivity());
  }
}
