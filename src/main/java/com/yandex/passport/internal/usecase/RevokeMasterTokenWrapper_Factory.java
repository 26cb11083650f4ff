/*
 * Builds a RevokeMasterTokenWrapper around a RevokeMasterTokenUseCase that it takes from its
 * single provider only when get() is called.
 */
package com.yandex.passport.internal.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RevokeMasterTokenWrapper_Factory implements Factory<RevokeMasterTokenWrapper> {
  private final Provider<RevokeMasterTokenUseCase> useCaseProvider;

  public RevokeMasterTokenWrapper_Factory(Provider<RevokeMasterTokenUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public RevokeMasterTokenWrapper get() {
    // Every call resolves the use case provider again and wraps the result in a new wrapper.
    return newInstance(useCaseProvider.get());
  }

  public static RevokeMasterTokenWrapper_Factory create(
      Provider<RevokeMasterTokenUseCase> useCaseProvider) {
    return new RevokeMasterTokenWrapper_Factory(useCaseProvider);
  }

  public static RevokeMasterTokenWrapper newInstance(RevokeMasterTokenUseCase useCase) {
    return new RevokeMasterTokenWrapper(useCase);
  }
}
