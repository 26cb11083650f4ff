/*
 * Hands out the Clock that ServiceModule.provideClock supplies; the Clock needs no other
 * dependencies, so the factory stores only the module.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.common.Clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvideClockFactory implements Factory<Clock> {
  private final ServiceModule module;

  public ServiceModule_ProvideClockFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public Clock get() {
    return proxyProvideClock(module);
  }

  public static ServiceModule_ProvideClockFactory create(ServiceModule module) {
    return new ServiceModule_ProvideClockFactory(module);
  }

  public static Clock proxyProvideClock(ServiceModule instance) {
    // A null Clock from the module raises NullPointerException here and never reaches consumers.
    return Preconditions.checkNotNullFromProvides(instance.provideClock());
  }
}
