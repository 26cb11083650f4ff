/*
 * Dagger Factory that makes a new LinkageUpdater on each get() from the AccountsUpdater its single
 * provider returns; create wraps the provider, and newLinkageUpdater builds an updater from a
 * ready AccountsUpdater.
 */
package com.yandex.passport.internal.core.linkage;

import com.yandex.passport.internal.core.accounts.AccountsUpdater;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LinkageUpdater_Factory implements Factory<LinkageUpdater> {
  private final Provider<AccountsUpdater> accountsUpdaterProvider;

  public LinkageUpdater_Factory(Provider<AccountsUpdater> accountsUpdaterProvider) {
    this.accountsUpdaterProvider = accountsUpdaterProvider;
  }

  @Override
  public LinkageUpdater get() {
    // No caching: each call requests the AccountsUpdater again.
    return new LinkageUpdater(accountsUpdaterProvider.get());
  }

  public static LinkageUpdater_Factory create(Provider<AccountsUpdater> accountsUpdaterProvider) {
    return new LinkageUpdater_Factory(accountsUpdaterProvider);
  }

  public static LinkageUpdater newLinkageUpdater(AccountsUpdater accountsUpdater) {
    return new LinkageUpdater(accountsUpdater);
  }
}
