/*
 * Builds RouteActor objects around a CurrentAccountManager. The manager provider is stored at
 * construction and only called from get, so each actor receives the manager the provider returns
 * at that time.
 */
package com.yandex.passport.internal.ui.login.model.middleware;

import com.yandex.passport.internal.account.CurrentAccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RouteActor_Factory implements Factory<RouteActor> {
  private final Provider<CurrentAccountManager> currentAccountManagerProvider;

  public RouteActor_Factory(Provider<CurrentAccountManager> currentAccountManagerProvider) {
    this.currentAccountManagerProvider = currentAccountManagerProvider;
  }

  @Override
  public RouteActor get() {
    return newInstance(currentAccountManagerProvider.get());
  }

  /**
   * Returns a new factory on every call, unlike the no-argument factories that reuse one object.
   */
  public static RouteActor_Factory create(
      Provider<CurrentAccountManager> currentAccountManagerProvider) {
    return new RouteActor_Factory(currentAccountManagerProvider);
  }

  /**
   * Builds the actor from a manager the caller already has.
   */
  public static RouteActor newInstance(CurrentAccountManager currentAccountManager) {
    return new RouteActor(currentAccountManager);
  }
}
