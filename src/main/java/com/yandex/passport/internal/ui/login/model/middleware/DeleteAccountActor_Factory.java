/*
 * Builds DeleteAccountActor objects that wrap a DeleteAccountUseCase. The factory keeps the use
 * case provider and only calls it from get, so creating the factory resolves nothing. Each actor
 * therefore gets whatever use case instance the provider supplies at that moment.
 */
package com.yandex.passport.internal.ui.login.model.middleware;

import com.yandex.passport.internal.usecase.DeleteAccountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteAccountActor_Factory implements Factory<DeleteAccountActor> {
  private final Provider<DeleteAccountUseCase> deleteAccountUseCaseProvider;

  public DeleteAccountActor_Factory(Provider<DeleteAccountUseCase> deleteAccountUseCaseProvider) {
    this.deleteAccountUseCaseProvider = deleteAccountUseCaseProvider;
  }

  @Override
  public DeleteAccountActor get() {
    return newInstance(deleteAccountUseCaseProvider.get());
  }

  public static DeleteAccountActor_Factory create(Provider<DeleteAccountUseCase> deleteAccountUseCaseProvider) {
    return new DeleteAccountActor_Factory(deleteAccountUseCaseProvider);
  }

  /**
   * Builds the actor from a use case the caller already holds, bypassing the provider.
   */
  public static DeleteAccountActor newInstance(DeleteAccountUseCase deleteAccountUseCase) {
    return new DeleteAccountActor(deleteAccountUseCase);
  }
}
