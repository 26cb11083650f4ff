/*
 * Creates SetCurrentAccountMiddleware with a SetCurrentAccountUseCase resolved from the stored
 * provider. The factory holds no use case itself; it resolves one per get() and hands it to the
 * constructor, so every call returns a new middleware.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import com.yandex.passport.internal.usecase.SetCurrentAccountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetCurrentAccountMiddleware_Factory implements Factory<SetCurrentAccountMiddleware> {
  private final Provider<SetCurrentAccountUseCase> useCaseProvider;

  public SetCurrentAccountMiddleware_Factory(Provider<SetCurrentAccountUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public SetCurrentAccountMiddleware get() {
    return newInstance(useCaseProvider.get());
  }

  public static SetCurrentAccountMiddleware_Factory create(
      Provider<SetCurrentAccountUseCase> useCaseProvider) {
    return new SetCurrentAccountMiddleware_Factory(useCaseProvider);
  }

  /**
   * Callers that already hold a use case can skip the provider by calling this directly.
   */
  public static SetCurrentAccountMiddleware newInstance(SetCurrentAccountUseCase useCase) {
    return new SetCurrentAccountMiddleware(useCase);
  }
}
