/*
 * Exposes XFlagsModule.providesConditions as a factory for a map from String keys to Variable
 * values. Each get() calls provideInstance, which asks the module again and throws a
 * NullPointerException if the module returns null. An empty map passes the check, since only null
 * is rejected.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.xplat.xflags.Variable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

public final class XFlagsModule_ProvidesConditionsFactory implements Factory<Map<String, Variable>> {
  private final XFlagsModule module;

  private XFlagsModule_ProvidesConditionsFactory(XFlagsModule module) {
    this.module = module;
  }

  public static XFlagsModule_ProvidesConditionsFactory create(XFlagsModule module) {
    return new XFlagsModule_ProvidesConditionsFactory(module);
  }

  public static Map<String, Variable> provideInstance(XFlagsModule module) {
    return Preconditions.checkNotNullFromProvides(module.providesConditions());
  }

  @Override
  public Map<String, Variable> get() {
    return provideInstance(module);
  }
}
