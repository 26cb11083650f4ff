/*
 * Builds ProcessAuthorizationResultUseCase objects from four providers: dispatchers, an
 * AccountsSaver, a DatabaseHelper and a TokenActionReporter. create wraps the providers into a
 * factory, each get call resolves all four and passes them to newInstance, and newInstance calls
 * the constructor. The factory keeps no state other than these provider references.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.core.accounts.AccountsSaver;
import com.yandex.passport.internal.database.DatabaseHelper;
import com.yandex.passport.internal.report.reporters.TokenActionReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Acts as the Provider of this use case for injection.
 */
public final class ProcessAuthorizationResultUseCase_Factory implements Factory<ProcessAuthorizationResultUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<AccountsSaver> accountsSaverProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  private final Provider<TokenActionReporter> tokenActionReporterProvider;

  /**
   * Assigns the providers without resolving them, so the database helper and saver are not
   * obtained until get.
   */
  public ProcessAuthorizationResultUseCase_Factory(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AccountsSaver> accountsSaverProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<TokenActionReporter> tokenActionReporterProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.accountsSaverProvider = accountsSaverProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.tokenActionReporterProvider = tokenActionReporterProvider;
  }

  @Override
  public ProcessAuthorizationResultUseCase get() {
    return newInstance(dispatchersProvider.get(), accountsSaverProvider.get(), databaseHelperProvider.get(), tokenActionReporterProvider.get());
  }

  public static ProcessAuthorizationResultUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AccountsSaver> accountsSaverProvider,
      Provider<DatabaseHelper> databaseHelperProvider,
      Provider<TokenActionReporter> tokenActionReporterProvider) {
    return new ProcessAuthorizationResultUseCase_Factory(dispatchersProvider, accountsSaverProvider, databaseHelperProvider, tokenActionReporterProvider);
  }

  /**
   * Direct construction with arguments in the use case constructor's order.
   */
  public static ProcessAuthorizationResultUseCase newInstance(CoroutineDispatchers dispatchers,
      AccountsSaver accountsSaver, DatabaseHelper databaseHelper,
      TokenActionReporter tokenActionReporter) {
    return new ProcessAuthorizationResultUseCase(dispatchers, accountsSaver, databaseHelper, tokenActionReporter);
  }
}
