/*
 * Builds an UpdateChildrenInfoUseCase from providers of the dispatchers, the children-info request
 * and the database helper, passed in that order. The static create and the constructor only keep
 * the providers; nothing is resolved until get.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.database.DatabaseHelper;
import com.yandex.passport.internal.network.backend.requests.GetChildrenInfoRequest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateChildrenInfoUseCase_Factory implements Factory<UpdateChildrenInfoUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<GetChildrenInfoRequest> requestProvider;

  private final Provider<DatabaseHelper> databaseHelperProvider;

  public UpdateChildrenInfoUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<GetChildrenInfoRequest> requestProvider,
      Provider<DatabaseHelper> databaseHelperProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.requestProvider = requestProvider;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  public static UpdateChildrenInfoUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<GetChildrenInfoRequest> requestProvider,
      Provider<DatabaseHelper> databaseHelperProvider) {
    return new UpdateChildrenInfoUseCase_Factory(dispatchersProvider, requestProvider, databaseHelperProvider);
  }

  /**
   * Builds the use case directly from already-resolved dependencies, in the same argument order as
   * get.
   */
  public static UpdateChildrenInfoUseCase newInstance(CoroutineDispatchers dispatchers,
      GetChildrenInfoRequest request, DatabaseHelper databaseHelper) {
    return new UpdateChildrenInfoUseCase(dispatchers, request, databaseHelper);
  }

  /**
   * Each call reads all three providers and builds a new use case, so providers returning fresh
   * objects give every use case its own request and database helper.
   */
  @Override
  public UpdateChildrenInfoUseCase get() {
    return newInstance(dispatchersProvider.get(), requestProvider.get(), databaseHelperProvider.get());
  }
}
