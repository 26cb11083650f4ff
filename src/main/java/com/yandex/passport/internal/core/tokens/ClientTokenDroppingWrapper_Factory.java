/*
 * Dagger Factory that builds ClientTokenDroppingWrapper instances from a DatabaseHelper, an
 * AccountsRetriever and a ClientTokenDroppingInteractor. Each get() resolves the three providers
 * in constructor order and returns a new wrapper. The interactor arrives through a Provider like
 * the others, so this factory can be wired to ClientTokenDroppingInteractor_Factory or any other
 * source of interactors.
 */
package com.yandex.passport.internal.core.tokens;

import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.database.DatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientTokenDroppingWrapper_Factory implements Factory<ClientTokenDroppingWrapper> {
  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<AccountsRetriever> accountsRetrieverProvider;

  private final Provider<ClientTokenDroppingInteractor> clientTokenDroppingInteractorProvider;

  public ClientTokenDroppingWrapper_Factory(Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AccountsRetriever> accountsRetrieverProvider,
      Provider<ClientTokenDroppingInteractor> clientTokenDroppingInteractorProvider) {
    this.databaseHelperProvider = databaseHelperProvider;
    this.accountsRetrieverProvider = accountsRetrieverProvider;
    this.clientTokenDroppingInteractorProvider = clientTokenDroppingInteractorProvider;
  }

  @Override
  public ClientTokenDroppingWrapper get() {
    // Nothing is cached, so each wrapper may receive a different interactor if its provider makes
    // a new one per call.
    return new ClientTokenDroppingWrapper(
        databaseHelperProvider.get(),
        accountsRetrieverProvider.get(),
        clientTokenDroppingInteractorProvider.get());
  }

  /**
   * Only stores the providers; none is called until get().
   */
  public static ClientTokenDroppingWrapper_Factory create(
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<AccountsRetriever> accountsRetrieverProvider,
      Provider<ClientTokenDroppingInteractor> clientTokenDroppingInteractorProvider) {
    return new ClientTokenDroppingWrapper_Factory(
        databaseHelperProvider,
        accountsRetrieverProvider,
        clientTokenDroppingInteractorProvider);
  }

  /**
   * Takes ready dependencies and calls the constructor directly, bypassing providers.
   */
  public static ClientTokenDroppingWrapper newClientTokenDroppingWrapper(
      DatabaseHelper databaseHelper,
      AccountsRetriever accountsRetriever,
      ClientTokenDroppingInteractor clientTokenDroppingInteractor) {
    return new ClientTokenDroppingWrapper(
        databaseHelper,
        accountsRetriever,
        clientTokenDroppingInteractor);
  }
}
