/*
 * Creates UpgradeStatusStashUpdater for Dagger from an accounts updater and a clock. Both are
 * fetched from their providers only when get() is called, then passed to the constructor through
 * newInstance.
 */
package com.yandex.passport.internal.upgrader;

import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpgradeStatusStashUpdater_Factory implements Factory<UpgradeStatusStashUpdater> {
  private final Provider<AccountsUpdater> updaterProvider;

  private final Provider<Clock> clockProvider;

  public UpgradeStatusStashUpdater_Factory(Provider<AccountsUpdater> updaterProvider,
      Provider<Clock> clockProvider) {
    this.updaterProvider = updaterProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public UpgradeStatusStashUpdater get() {
    // The updater is resolved before the clock, and each call yields a new stash updater.
    return newInstance(updaterProvider.get(), clockProvider.get());
  }

  public static UpgradeStatusStashUpdater_Factory create(Provider<AccountsUpdater> updaterProvider,
      Provider<Clock> clockProvider) {
    return new UpgradeStatusStashUpdater_Factory(updaterProvider, clockProvider);
  }

  /**
   * Lets callers supply a specific Clock directly, bypassing the providers.
   */
  public static UpgradeStatusStashUpdater newInstance(AccountsUpdater updater, Clock clock) {
    return new UpgradeStatusStashUpdater(updater, clock);
  }
}
