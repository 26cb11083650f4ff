/*
 * Builds the nested ShowAuthCodeUseCase.Retrying type for Dagger from a dispatchers provider and a
 * ShowAuthCodeUseCase provider. Both are resolved only when get() runs, so the wrapped
 * ShowAuthCodeUseCase and its own four dependencies are obtained at that point, not when this
 * factory is created.
 */
package com.yandex.passport.internal.usecase.ui;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShowAuthCodeUseCase_Retrying_Factory implements Factory<ShowAuthCodeUseCase.Retrying> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<ShowAuthCodeUseCase> showAuthCodeUseCaseProvider;

  public ShowAuthCodeUseCase_Retrying_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<ShowAuthCodeUseCase> showAuthCodeUseCaseProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.showAuthCodeUseCaseProvider = showAuthCodeUseCaseProvider;
  }

  @Override
  public ShowAuthCodeUseCase.Retrying get() {
    return newInstance(dispatchersProvider.get(), showAuthCodeUseCaseProvider.get());
  }

  public static ShowAuthCodeUseCase_Retrying_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<ShowAuthCodeUseCase> showAuthCodeUseCaseProvider) {
    return new ShowAuthCodeUseCase_Retrying_Factory(dispatchersProvider, showAuthCodeUseCaseProvider);
  }

  /**
   * Calls the nested class constructor directly, with the dispatchers first and the wrapped use
   * case second.
   */
  public static ShowAuthCodeUseCase.Retrying newInstance(CoroutineDispatchers dispatchers,
      ShowAuthCodeUseCase showAuthCodeUseCase) {
    return new ShowAuthCodeUseCase.Retrying(dispatchers, showAuthCodeUseCase);
  }
}
