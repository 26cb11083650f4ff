/*
 * Builds GetChildrenInfoUseCase objects for Dagger from a dispatchers provider and a
 * DatabaseHelper provider. Each get() resolves both and constructs a new use case through
 * newInstance.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.database.DatabaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetChildrenInfoUseCase_Factory implements Factory<GetChildrenInfoUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<DatabaseHelper> helperProvider;

  public GetChildrenInfoUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<DatabaseHelper> helperProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public GetChildrenInfoUseCase get() {
    // The helper is requested only after the dispatchers resolve. A failure in either provider
    // ends get() with that exception.
    return newInstance(dispatchersProvider.get(), helperProvider.get());
  }

  public static GetChildrenInfoUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider, Provider<DatabaseHelper> helperProvider) {
    return new GetChildrenInfoUseCase_Factory(dispatchersProvider, helperProvider);
  }

  public static GetChildrenInfoUseCase newInstance(CoroutineDispatchers dispatchers,
      DatabaseHelper helper) {
    // Arguments mirror the GetChildrenInfoUseCase constructor order; a constructor change needs
    // this call updated too.
    return new GetChildrenInfoUseCase(dispatchers, helper);
  }
}
