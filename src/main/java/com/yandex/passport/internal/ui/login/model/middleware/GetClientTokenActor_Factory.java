/*
 * Builds GetClientTokenActor objects around a GetClientTokenUseCase. The use case provider is
 * saved at construction and consulted only when get runs, so each actor is handed the use case the
 * provider returns at that call.
 */
package com.yandex.passport.internal.ui.login.model.middleware;

import com.yandex.passport.internal.usecase.GetClientTokenUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetClientTokenActor_Factory implements Factory<GetClientTokenActor> {
  private final Provider<GetClientTokenUseCase> getClientTokenUseCaseProvider;

  public GetClientTokenActor_Factory(Provider<GetClientTokenUseCase> getClientTokenUseCaseProvider) {
    this.getClientTokenUseCaseProvider = getClientTokenUseCaseProvider;
  }

  @Override
  public GetClientTokenActor get() {
    // The provider is resolved here, not earlier, so a factory can exist before its use case is
    // available.
    return newInstance(getClientTokenUseCaseProvider.get());
  }

  public static GetClientTokenActor_Factory create(Provider<GetClientTokenUseCase> getClientTokenUseCaseProvider) {
    return new GetClientTokenActor_Factory(getClientTokenUseCaseProvider);
  }

  /**
   * Path for a caller holding the use case already.
   */
  public static GetClientTokenActor newInstance(GetClientTokenUseCase getClientTokenUseCase) {
    return new GetClientTokenActor(getClientTokenUseCase);
  }
}
