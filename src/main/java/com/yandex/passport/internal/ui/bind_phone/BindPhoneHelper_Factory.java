/*
 * Dagger factory that builds BindPhoneHelper from three providers. get() pulls a ClientChooser,
 * AccountsRetriever and AccountsUpdater from the providers on each call and hands them to
 * newInstance, which only calls the constructor. create() wraps the providers without building
 * anything.
 */
package com.yandex.passport.internal.ui.bind_phone;

import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.network.client.ClientChooser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BindPhoneHelper_Factory implements Factory<BindPhoneHelper> {
  /**
   * Providers are stored unresolved, so dependencies are fetched only when get() runs.
   */
  private final Provider<ClientChooser> clientChooserProvider;

  private final Provider<AccountsRetriever> accountsRetrieverProvider;

  private final Provider<AccountsUpdater> accountsUpdaterProvider;

  public BindPhoneHelper_Factory(Provider<ClientChooser> clientChooserProvider,
      Provider<AccountsRetriever> accountsRetrieverProvider,
      Provider<AccountsUpdater> accountsUpdaterProvider) {
    this.clientChooserProvider = clientChooserProvider;
    this.accountsRetrieverProvider = accountsRetrieverProvider;
    this.accountsUpdaterProvider = accountsUpdaterProvider;
  }

  public static BindPhoneHelper_Factory create(
      Provider<ClientChooser> clientChooserProvider,
      Provider<AccountsRetriever> accountsRetrieverProvider,
      Provider<AccountsUpdater> accountsUpdaterProvider) {
    return new BindPhoneHelper_Factory(
        clientChooserProvider, accountsRetrieverProvider, accountsUpdaterProvider);
  }

  /**
   * Builds the helper directly when the dependencies are already in hand, skipping the providers.
   */
  public static BindPhoneHelper newInstance(
      ClientChooser clientChooser,
      AccountsRetriever accountsRetriever,
      AccountsUpdater accountsUpdater) {
    return new BindPhoneHelper(clientChooser, accountsRetriever, accountsUpdater);
  }

  /**
   * Each call builds a new helper. Any sharing of the dependencies depends on how the providers
   * scope their values.
   */
  @Override
  public BindPhoneHelper get() {
    return newInstance(
        clientChooserProvider.get(),
        accountsRetrieverProvider.get(),
        accountsUpdaterProvider.get());
  }
}
