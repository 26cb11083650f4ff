/*
 * Builds DeleteAccountUseCase objects for Dagger from four providers: dispatchers,
 * AccountsUpdater, EventReporter and DatabaseHelper. get() resolves them in that order and passes
 * them to newInstance, which constructs a new use case each time. Callers that already hold the
 * four dependencies can use newInstance directly.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.analytics.EventReporter;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.database.DatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteAccountUseCase_Factory implements Factory<DeleteAccountUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<AccountsUpdater> updaterProvider;

  private final Provider<EventReporter> reporterProvider;

  private final Provider<DatabaseHelper> helperProvider;

  public DeleteAccountUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AccountsUpdater> updaterProvider, Provider<EventReporter> reporterProvider,
      Provider<DatabaseHelper> helperProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.updaterProvider = updaterProvider;
    this.reporterProvider = reporterProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public DeleteAccountUseCase get() {
    // Lookup order is dispatchers, updater, reporter, helper. If the reporter provider throws, two
    // dependencies are already resolved, the helper is never requested, and no use case is built.
    return newInstance(dispatchersProvider.get(), updaterProvider.get(), reporterProvider.get(), helperProvider.get());
  }

  public static DeleteAccountUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AccountsUpdater> updaterProvider, Provider<EventReporter> reporterProvider,
      Provider<DatabaseHelper> helperProvider) {
    return new DeleteAccountUseCase_Factory(dispatchersProvider, updaterProvider, reporterProvider, helperProvider);
  }

  /**
   * Parameter order must match the DeleteAccountUseCase constructor. The types differ, so a
   * mismatch would show up at compile time rather than as swapped values.
   */
  public static DeleteAccountUseCase newInstance(CoroutineDispatchers dispatchers,
      AccountsUpdater updater, EventReporter reporter, DatabaseHelper helper) {
    return new DeleteAccountUseCase(dispatchers, updater, reporter, helper);
  }
}
