/*
 * Supplies DeleteAccountActor objects wired to a DeleteAccountUseCase. The provider is stored at
 * construction and resolved once per get(), producing a new actor each time; newInstance takes the
 * use case directly.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import com.yandex.passport.internal.usecase.ui.DeleteAccountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteAccountActor_Factory implements Factory<DeleteAccountActor> {
  private final Provider<DeleteAccountUseCase> useCaseProvider;

  public DeleteAccountActor_Factory(Provider<DeleteAccountUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public DeleteAccountActor get() {
    return newInstance(useCaseProvider.get());
  }

  /**
   * Each call returns a fresh factory, so two factories built from the same provider are distinct
   * objects.
   */
  public static DeleteAccountActor_Factory create(
      Provider<DeleteAccountUseCase> useCaseProvider) {
    return new DeleteAccountActor_Factory(useCaseProvider);
  }

  public static DeleteAccountActor newInstance(DeleteAccountUseCase useCase) {
    return new DeleteAccountActor(useCase);
  }
}
