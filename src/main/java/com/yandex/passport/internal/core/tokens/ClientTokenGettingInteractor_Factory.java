/*
 * Builds ClientTokenGettingInteractor objects from five providers: the current and legacy token
 * databases, the client chooser, the accounts updater and the event reporter. The providers are
 * kept at construction and read only when get runs, so each call resolves dependencies afresh and
 * returns a new interactor. The static create method wraps providers into a factory, and
 * newInstance builds an interactor directly from resolved objects.
 */
package com.yandex.passport.internal.core.tokens;

import com.yandex.passport.internal.analytics.EventReporter;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.database.DatabaseHelper;
import com.yandex.passport.internal.database.LegacyDatabaseHelper;
import com.yandex.passport.internal.network.client.ClientChooser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientTokenGettingInteractor_Factory
    implements Factory<ClientTokenGettingInteractor> {
  private final Provider<DatabaseHelper> databaseHelperProvider;

  /**
   * Supplies the older store that the interactor drains tokens out of as it finds them.
   */
  private final Provider<LegacyDatabaseHelper> legacyDatabaseHelperProvider;

  private final Provider<ClientChooser> clientChooserProvider;

  private final Provider<AccountsUpdater> accountsUpdaterProvider;

  private final Provider<EventReporter> eventReporterProvider;

  public ClientTokenGettingInteractor_Factory(
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<LegacyDatabaseHelper> legacyDatabaseHelperProvider,
      Provider<ClientChooser> clientChooserProvider,
      Provider<AccountsUpdater> accountsUpdaterProvider,
      Provider<EventReporter> eventReporterProvider) {
    this.databaseHelperProvider = databaseHelperProvider;
    this.legacyDatabaseHelperProvider = legacyDatabaseHelperProvider;
    this.clientChooserProvider = clientChooserProvider;
    this.accountsUpdaterProvider = accountsUpdaterProvider;
    this.eventReporterProvider = eventReporterProvider;
  }

  @Override
  public ClientTokenGettingInteractor get() {
    // Providers are queried left to right in constructor order. If any of them throws,
    // construction stops before the later providers are read.
    return newInstance(
        databaseHelperProvider.get(),
        legacyDatabaseHelperProvider.get(),
        clientChooserProvider.get(),
        accountsUpdaterProvider.get(),
        eventReporterProvider.get());
  }

  public static ClientTokenGettingInteractor_Factory create(
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<LegacyDatabaseHelper> legacyDatabaseHelperProvider,
      Provider<ClientChooser> clientChooserProvider,
      Provider<AccountsUpdater> accountsUpdaterProvider,
      Provider<EventReporter> eventReporterProvider) {
    return new ClientTokenGettingInteractor_Factory(
        databaseHelperProvider,
        legacyDatabaseHelperProvider,
        clientChooserProvider,
        accountsUpdaterProvider,
        eventReporterProvider);
  }

  /**
   * Argument order matches the interactor constructor: both databases first, then chooser, updater
   * and reporter. It lets callers that already hold every dependency skip the providers entirely.
   */
  public static ClientTokenGettingInteractor newInstance(
      DatabaseHelper databaseHelper,
      LegacyDatabaseHelper legacyDatabaseHelper,
      ClientChooser clientChooser,
      AccountsUpdater accountsUpdater,
      EventReporter eventReporter) {
    return new ClientTokenGettingInteractor(
        databaseHelper, legacyDatabaseHelper, clientChooser, accountsUpdater, eventReporter);
  }
}
