/*
 * Supplies LegacyAccountUpgrader instances, pulling an AccountsUpdater and a ClientChooser from
 * their providers whenever get is called. The upgrader it builds fetches user info from the
 * backend for a legacy account. It then writes the resulting modern account back through the
 * updater.
 */
package com.yandex.passport.internal.core.accounts;

import com.yandex.passport.internal.network.client.ClientChooser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LegacyAccountUpgrader_Factory implements Factory<LegacyAccountUpgrader> {
  private final Provider<AccountsUpdater> accountsUpdaterProvider;

  private final Provider<ClientChooser> clientChooserProvider;

  public LegacyAccountUpgrader_Factory(
      Provider<AccountsUpdater> accountsUpdaterProvider,
      Provider<ClientChooser> clientChooserProvider) {
    this.accountsUpdaterProvider = accountsUpdaterProvider;
    this.clientChooserProvider = clientChooserProvider;
  }

  @Override
  public LegacyAccountUpgrader get() {
    // The updater provider is queried before the chooser provider, and every call produces a new
    // upgrader.
    return newInstance(accountsUpdaterProvider.get(), clientChooserProvider.get());
  }

  public static LegacyAccountUpgrader_Factory create(
      Provider<AccountsUpdater> accountsUpdaterProvider,
      Provider<ClientChooser> clientChooserProvider) {
    return new LegacyAccountUpgrader_Factory(accountsUpdaterProvider, clientChooserProvider);
  }

  public static LegacyAccountUpgrader newInstance(
      AccountsUpdater accountsUpdater, ClientChooser clientChooser) {
    return new LegacyAccountUpgrader(accountsUpdater, clientChooser);
  }
}
