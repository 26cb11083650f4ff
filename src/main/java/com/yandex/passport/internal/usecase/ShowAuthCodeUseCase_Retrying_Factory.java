/*
 * Builds the nested ShowAuthCodeUseCase.Retrying type from dispatchers and a ShowAuthCodeUseCase,
 * both taken from providers only when get runs.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShowAuthCodeUseCase_Retrying_Factory implements Factory<ShowAuthCodeUseCase.Retrying> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  /**
   * Holds a provider rather than a use case, so the wrapped use case is obtained at each get call;
   * if this is a ShowAuthCodeUseCase_Factory, each Retrying receives its own freshly built
   * ShowAuthCodeUseCase.
   */
  private final Provider<ShowAuthCodeUseCase> showAuthCodeUseCaseProvider;

  public ShowAuthCodeUseCase_Retrying_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<ShowAuthCodeUseCase> showAuthCodeUseCaseProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.showAuthCodeUseCaseProvider = showAuthCodeUseCaseProvider;
  }

  @Override
  public ShowAuthCodeUseCase.Retrying get() {
    // Dispatchers are resolved before the wrapped use case.
    return newInstance(dispatchersProvider.get(), showAuthCodeUseCaseProvider.get());
  }

  public static ShowAuthCodeUseCase_Retrying_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<ShowAuthCodeUseCase> showAuthCodeUseCaseProvider) {
    return new ShowAuthCodeUseCase_Retrying_Factory(dispatchersProvider, showAuthCodeUseCaseProvider);
  }

  public static ShowAuthCodeUseCase.Retrying newInstance(CoroutineDispatchers dispatchers,
      ShowAuthCodeUseCase showAuthCodeUseCase) {
    return new ShowAuthCodeUseCase.Retrying(dispatchers, showAuthCodeUseCase);
  }
}
