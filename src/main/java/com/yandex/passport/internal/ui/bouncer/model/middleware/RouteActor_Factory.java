/*
 * Builds RouteActor around a CurrentAccountManager taken from the stored provider. Each get() asks
 * the provider once and wraps the result in a new actor; newInstance accepts a manager directly.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import com.yandex.passport.internal.account.CurrentAccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RouteActor_Factory implements Factory<RouteActor> {
  private final Provider<CurrentAccountManager> managerProvider;

  public RouteActor_Factory(Provider<CurrentAccountManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public RouteActor get() {
    // A provider that throws aborts get() before an actor exists.
    return newInstance(managerProvider.get());
  }

  public static RouteActor_Factory create(Provider<CurrentAccountManager> managerProvider) {
    return new RouteActor_Factory(managerProvider);
  }

  public static RouteActor newInstance(CurrentAccountManager manager) {
    return new RouteActor(manager);
  }
}
