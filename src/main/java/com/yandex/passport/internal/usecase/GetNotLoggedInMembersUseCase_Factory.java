/*
 * Supplies GetNotLoggedInMembersUseCase instances, resolving its single MemberAccountRepository
 * provider on each get call and constructing the use case through newInstance.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.internal.core.accounts.MemberAccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetNotLoggedInMembersUseCase_Factory implements Factory<GetNotLoggedInMembersUseCase> {
  private final Provider<MemberAccountRepository> memberAccountRepositoryProvider;

  public GetNotLoggedInMembersUseCase_Factory(
      Provider<MemberAccountRepository> memberAccountRepositoryProvider) {
    this.memberAccountRepositoryProvider = memberAccountRepositoryProvider;
  }

  @Override
  public GetNotLoggedInMembersUseCase get() {
    return newInstance(memberAccountRepositoryProvider.get());
  }

  public static GetNotLoggedInMembersUseCase_Factory create(
      Provider<MemberAccountRepository> memberAccountRepositoryProvider) {
    return new GetNotLoggedInMembersUseCase_Factory(memberAccountRepositoryProvider);
  }

  /**
   * Lets callers holding a repository build the use case without a provider.
   */
  public static GetNotLoggedInMembersUseCase newInstance(
      MemberAccountRepository memberAccountRepository) {
    return new GetNotLoggedInMembersUseCase(memberAccountRepository);
  }
}
