/*
 * Builds PassportPushRegistrationUseCase objects from CoroutineDispatchers, a PreferenceStorage
 * and a third dependency that is passed as a dagger Lazy. get resolves the first two eagerly. The
 * third provider is only wrapped, so its value is not requested until the use case calls get on
 * the Lazy.
 */
package com.yandex.passport.internal.push;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.storage.PreferenceStorage;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PassportPushRegistrationUseCase_Factory implements Factory<PassportPushRegistrationUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<PreferenceStorage> storageProvider;

  /**
   * This field is declared without a type argument, so the type of the value supplied lazily is
   * not fixed here.
   */
  private final Provider lazyProvider;

  public PassportPushRegistrationUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<PreferenceStorage> storageProvider,
      Provider lazyProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.storageProvider = storageProvider;
    this.lazyProvider = lazyProvider;
  }

  @Override
  public PassportPushRegistrationUseCase get() {
    // DoubleCheck.lazy keeps the first value it obtains, so one use case always sees the same
    // value. Each get call, however, wraps the provider in a fresh Lazy.
    return newInstance(dispatchersProvider.get(), storageProvider.get(), DoubleCheck.lazy(lazyProvider));
  }

  public static PassportPushRegistrationUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<PreferenceStorage> storageProvider,
      Provider lazyProvider) {
    return new PassportPushRegistrationUseCase_Factory(dispatchersProvider, storageProvider, lazyProvider);
  }

  public static PassportPushRegistrationUseCase newInstance(CoroutineDispatchers dispatchers,
      PreferenceStorage storage, Lazy lazy) {
    return new PassportPushRegistrationUseCase(dispatchers, storage, lazy);
  }
}
