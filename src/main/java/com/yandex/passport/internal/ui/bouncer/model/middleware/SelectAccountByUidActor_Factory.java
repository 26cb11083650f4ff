/*
 * Creates SelectAccountByUidActor from an AccountsRetriever and a MemberAccountRepository. Both
 * providers are held from construction and resolved on each get(), retriever before repository,
 * yielding a new actor every call.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.core.accounts.MemberAccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectAccountByUidActor_Factory implements Factory<SelectAccountByUidActor> {
  /**
   * AccountsRetriever is also injected into DeleteBlockedMiddleware and ReloginActor; whether
   * those share one retriever depends solely on what this provider returns.
   */
  private final Provider<AccountsRetriever> retrieverProvider;

  private final Provider<MemberAccountRepository> repositoryProvider;

  public SelectAccountByUidActor_Factory(Provider<AccountsRetriever> retrieverProvider,
      Provider<MemberAccountRepository> repositoryProvider) {
    this.retrieverProvider = retrieverProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SelectAccountByUidActor get() {
    return newInstance(retrieverProvider.get(), repositoryProvider.get());
  }

  public static SelectAccountByUidActor_Factory create(
      Provider<AccountsRetriever> retrieverProvider,
      Provider<MemberAccountRepository> repositoryProvider) {
    return new SelectAccountByUidActor_Factory(retrieverProvider, repositoryProvider);
  }

  /**
   * newInstance lets a caller pass ready objects without going through any provider.
   */
  public static SelectAccountByUidActor newInstance(AccountsRetriever retriever,
      MemberAccountRepository repository) {
    return new SelectAccountByUidActor(retriever, repository);
  }
}
