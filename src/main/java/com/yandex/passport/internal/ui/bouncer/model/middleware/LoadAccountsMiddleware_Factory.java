/*
 * Builds LoadAccountsMiddleware from six collaborators, the largest dependency set of any factory
 * here: LoadAccountsUseCase, GetChildrenInfoUseCase, GetAllowedBadgesUseCase,
 * GetBadgesForAccountUseCase, GetNotLoggedInMembersUseCase and the FlagRepository. The factory
 * stores one provider per collaborator and resolves none of them until get() is called. Each get()
 * pulls all six in constructor order and constructs a new middleware. newInstance takes ready
 * objects for callers that bypass the providers.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import com.yandex.passport.internal.badges.GetAllowedBadgesUseCase;
import com.yandex.passport.internal.badges.GetBadgesForAccountUseCase;
import com.yandex.passport.internal.flags.FlagRepository;
import com.yandex.passport.internal.usecase.GetNotLoggedInMembersUseCase;
import com.yandex.passport.internal.usecase.ui.GetChildrenInfoUseCase;
import com.yandex.passport.internal.usecase.ui.LoadAccountsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadAccountsMiddleware_Factory implements Factory<LoadAccountsMiddleware> {
  private final Provider<LoadAccountsUseCase> loadUseCaseProvider;

  private final Provider<GetChildrenInfoUseCase> childrenInfoUseCaseProvider;

  /**
   * GetAllowedBadgesUseCase and GetBadgesForAccountUseCase are separate types, so their positions
   * in the constructor cannot be swapped by mistake without a compile error.
   */
  private final Provider<GetAllowedBadgesUseCase> allowedBadgesUseCaseProvider;

  private final Provider<GetBadgesForAccountUseCase> accountBadgesUseCaseProvider;

  private final Provider<GetNotLoggedInMembersUseCase> notLoggedInUseCaseProvider;

  private final Provider<FlagRepository> repositoryProvider;

  /**
   * The constructor does nothing beyond assignment, so building the factory never touches any use
   * case; a null provider fails only at the first get().
   */
  public LoadAccountsMiddleware_Factory(Provider<LoadAccountsUseCase> loadUseCaseProvider,
      Provider<GetChildrenInfoUseCase> childrenInfoUseCaseProvider,
      Provider<GetAllowedBadgesUseCase> allowedBadgesUseCaseProvider,
      Provider<GetBadgesForAccountUseCase> accountBadgesUseCaseProvider,
      Provider<GetNotLoggedInMembersUseCase> notLoggedInUseCaseProvider,
      Provider<FlagRepository> repositoryProvider) {
    this.loadUseCaseProvider = loadUseCaseProvider;
    this.childrenInfoUseCaseProvider = childrenInfoUseCaseProvider;
    this.allowedBadgesUseCaseProvider = allowedBadgesUseCaseProvider;
    this.accountBadgesUseCaseProvider = accountBadgesUseCaseProvider;
    this.notLoggedInUseCaseProvider = notLoggedInUseCaseProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LoadAccountsMiddleware get() {
    // If any provider throws, later providers are not queried and no middleware is built; for
    // example, a failure in the badges-for-account provider leaves the not-logged-in and flag
    // providers untouched.
    return newInstance(loadUseCaseProvider.get(), childrenInfoUseCaseProvider.get(), allowedBadgesUseCaseProvider.get(), accountBadgesUseCaseProvider.get(), notLoggedInUseCaseProvider.get(), repositoryProvider.get());
  }

  public static LoadAccountsMiddleware_Factory create(
      Provider<LoadAccountsUseCase> loadUseCaseProvider,
      Provider<GetChildrenInfoUseCase> childrenInfoUseCaseProvider,
      Provider<GetAllowedBadgesUseCase> allowedBadgesUseCaseProvider,
      Provider<GetBadgesForAccountUseCase> accountBadgesUseCaseProvider,
      Provider<GetNotLoggedInMembersUseCase> notLoggedInUseCaseProvider,
      Provider<FlagRepository> repositoryProvider) {
    return new LoadAccountsMiddleware_Factory(loadUseCaseProvider, childrenInfoUseCaseProvider, allowedBadgesUseCaseProvider, accountBadgesUseCaseProvider, notLoggedInUseCaseProvider, repositoryProvider);
  }

  public static LoadAccountsMiddleware newInstance(LoadAccountsUseCase loadUseCase,
      GetChildrenInfoUseCase childrenInfoUseCase, GetAllowedBadgesUseCase allowedBadgesUseCase,
      GetBadgesForAccountUseCase accountBadgesUseCase, GetNotLoggedInMembersUseCase notLoggedInUseCase,
      FlagRepository repository) {
    return new LoadAccountsMiddleware(loadUseCase, childrenInfoUseCase, allowedBadgesUseCase, accountBadgesUseCase, notLoggedInUseCase, repository);
  }
}
