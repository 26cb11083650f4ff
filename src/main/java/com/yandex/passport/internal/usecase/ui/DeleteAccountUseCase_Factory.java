/*
 * Supplies DeleteAccountUseCase objects through dagger's Factory interface. It holds providers for
 * dispatchers, a remove-account use case, an event reporter and a database helper. get() resolves
 * them once each and newInstance turns them into a fresh use case.
 */
package com.yandex.passport.internal.usecase.ui;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.analytics.EventReporter;
import com.yandex.passport.internal.core.accounts.RemoveAccountUseCase;
import com.yandex.passport.internal.database.DatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteAccountUseCase_Factory implements Factory<DeleteAccountUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<RemoveAccountUseCase> removeAccountUseCaseProvider;

  private final Provider<EventReporter> eventReporterProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  /**
   * Nothing is resolved or validated here: the providers are only stored for use in get().
   */
  public DeleteAccountUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RemoveAccountUseCase> removeAccountUseCaseProvider,
      Provider<EventReporter> eventReporterProvider,
      Provider<DatabaseHelper> databaseHelperProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.removeAccountUseCaseProvider = removeAccountUseCaseProvider;
    this.eventReporterProvider = eventReporterProvider;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public DeleteAccountUseCase get() {
    // The providers are called in this order, with the database helper last, so an exception from
    // an earlier provider means the database helper is never requested.
    return newInstance(dispatchersProvider.get(), removeAccountUseCaseProvider.get(), eventReporterProvider.get(), databaseHelperProvider.get());
  }

  public static DeleteAccountUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<RemoveAccountUseCase> removeAccountUseCaseProvider,
      Provider<EventReporter> eventReporterProvider,
      Provider<DatabaseHelper> databaseHelperProvider) {
    return new DeleteAccountUseCase_Factory(dispatchersProvider, removeAccountUseCaseProvider, eventReporterProvider, databaseHelperProvider);
  }

  /**
   * Builds the use case from ready instances. Its parameter order is the order that get() follows.
   */
  public static DeleteAccountUseCase newInstance(CoroutineDispatchers dispatchers,
      RemoveAccountUseCase removeAccountUseCase, EventReporter eventReporter,
      DatabaseHelper databaseHelper) {
    return new DeleteAccountUseCase(dispatchers, removeAccountUseCase, eventReporter, databaseHelper);
  }
}
