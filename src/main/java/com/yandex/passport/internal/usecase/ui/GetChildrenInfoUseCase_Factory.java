/*
 * Supplies GetChildrenInfoUseCase instances to Dagger from two providers, one for dispatchers and
 * one for a DatabaseHelper, which the constructor only stores. get() resolves both at call time
 * and hands them to newInstance, which invokes the use case constructor.
 */
package com.yandex.passport.internal.usecase.ui;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.database.DatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetChildrenInfoUseCase_Factory implements Factory<GetChildrenInfoUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public GetChildrenInfoUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<DatabaseHelper> databaseHelperProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  /**
   * A fresh use case is built on every call. A null provider given to the constructor only fails
   * here, with a NullPointerException, not at construction.
   */
  @Override
  public GetChildrenInfoUseCase get() {
    return newInstance(dispatchersProvider.get(), databaseHelperProvider.get());
  }

  public static GetChildrenInfoUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<DatabaseHelper> databaseHelperProvider) {
    return new GetChildrenInfoUseCase_Factory(dispatchersProvider, databaseHelperProvider);
  }

  public static GetChildrenInfoUseCase newInstance(CoroutineDispatchers dispatchers,
      DatabaseHelper databaseHelper) {
    return new GetChildrenInfoUseCase(dispatchers, databaseHelper);
  }
}
