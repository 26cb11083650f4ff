/*
 * Builds SetCurrentAccountMiddleware objects around a SetCurrentAccountUseCase. The use case
 * provider is kept at construction and called only when get runs, so creating the factory obtains
 * nothing. Each middleware receives whatever use case the provider supplies at that call.
 */
package com.yandex.passport.internal.ui.login.model.middleware;

import com.yandex.passport.internal.usecase.SetCurrentAccountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetCurrentAccountMiddleware_Factory implements Factory<SetCurrentAccountMiddleware> {
  private final Provider<SetCurrentAccountUseCase> setCurrentAccountUseCaseProvider;

  public SetCurrentAccountMiddleware_Factory(
      Provider<SetCurrentAccountUseCase> setCurrentAccountUseCaseProvider) {
    this.setCurrentAccountUseCaseProvider = setCurrentAccountUseCaseProvider;
  }

  @Override
  public SetCurrentAccountMiddleware get() {
    // The use case is resolved here, at request time.
    return newInstance(setCurrentAccountUseCaseProvider.get());
  }

  public static SetCurrentAccountMiddleware_Factory create(
      Provider<SetCurrentAccountUseCase> setCurrentAccountUseCaseProvider) {
    return new SetCurrentAccountMiddleware_Factory(setCurrentAccountUseCaseProvider);
  }

  /**
   * Builds the middleware from a use case the caller already has, skipping the provider entirely.
   */
  public static SetCurrentAccountMiddleware newInstance(
      SetCurrentAccountUseCase setCurrentAccountUseCase) {
    return new SetCurrentAccountMiddleware(setCurrentAccountUseCase);
  }
}
