/*
 * Builds FindMasterUidAccountUseCase objects for Dagger by keeping one javax.inject Provider for
 * each constructor dependency and resolving them only when get() is called. The static create
 * takes the three providers. get() pulls a dispatchers object, a MemberAccountRepository and an
 * AccountsRetriever, then passes them to newInstance, which calls the use case constructor.
 */
package com.yandex.passport.internal.usecase.ui;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.core.accounts.MemberAccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FindMasterUidAccountUseCase_Factory implements Factory<FindMasterUidAccountUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<MemberAccountRepository> repositoryProvider;

  private final Provider<AccountsRetriever> retrieverProvider;

  public FindMasterUidAccountUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<MemberAccountRepository> repositoryProvider,
      Provider<AccountsRetriever> retrieverProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.repositoryProvider = repositoryProvider;
    this.retrieverProvider = retrieverProvider;
  }

  /**
   * Every call asks each provider again and constructs a new use case, so whether dependencies are
   * shared between calls depends only on the providers passed in.
   */
  @Override
  public FindMasterUidAccountUseCase get() {
    return newInstance(dispatchersProvider.get(), repositoryProvider.get(), retrieverProvider.get());
  }

  public static FindMasterUidAccountUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<MemberAccountRepository> repositoryProvider,
      Provider<AccountsRetriever> retrieverProvider) {
    return new FindMasterUidAccountUseCase_Factory(dispatchersProvider, repositoryProvider, retrieverProvider);
  }

  /**
   * The argument order has to match the use case constructor: dispatchers, then repository, then
   * retriever.
   */
  public static FindMasterUidAccountUseCase newInstance(CoroutineDispatchers dispatchers,
      MemberAccountRepository repository, AccountsRetriever retriever) {
    return new FindMasterUidAccountUseCase(dispatchers, repository, retriever);
  }
}
