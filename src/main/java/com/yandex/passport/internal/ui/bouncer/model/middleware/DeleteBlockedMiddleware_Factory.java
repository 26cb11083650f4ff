/*
 * Builds DeleteBlockedMiddleware from an AccountsRetriever and a DeleteAccountUseCase. Both
 * providers are captured when the factory is made and queried only inside get(). get() resolves
 * them in order, retriever then use case, and passes the results to the constructor. The same
 * DeleteAccountUseCase type also feeds DeleteAccountActor_Factory; whether the two end up sharing
 * one object depends on what the provider returns.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.usecase.ui.DeleteAccountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteBlockedMiddleware_Factory implements Factory<DeleteBlockedMiddleware> {
  private final Provider<AccountsRetriever> retrieverProvider;

  private final Provider<DeleteAccountUseCase> useCaseProvider;

  public DeleteBlockedMiddleware_Factory(Provider<AccountsRetriever> retrieverProvider,
      Provider<DeleteAccountUseCase> useCaseProvider) {
    this.retrieverProvider = retrieverProvider;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public DeleteBlockedMiddleware get() {
    return newInstance(retrieverProvider.get(), useCaseProvider.get());
  }

  public static DeleteBlockedMiddleware_Factory create(
      Provider<AccountsRetriever> retrieverProvider,
      Provider<DeleteAccountUseCase> useCaseProvider) {
    return new DeleteBlockedMiddleware_Factory(retrieverProvider, useCaseProvider);
  }

  public static DeleteBlockedMiddleware newInstance(AccountsRetriever retriever,
      DeleteAccountUseCase useCase) {
    return new DeleteBlockedMiddleware(retriever, useCase);
  }
}
