/*
 * Assembles GetClientTokenActor from GetClientTokenUseCase, FindMasterUidAccountUseCase,
 * AuthByMuidTokenUseCase and FlagRepository. The factory holds one provider per collaborator and
 * defers resolution to get(). Each get() resolves all four in the order the constructor takes them
 * and returns a new actor.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import com.yandex.passport.internal.flags.FlagRepository;
import com.yandex.passport.internal.usecase.GetClientTokenUseCase;
import com.yandex.passport.internal.usecase.ui.AuthByMuidTokenUseCase;
import com.yandex.passport.internal.usecase.ui.FindMasterUidAccountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetClientTokenActor_Factory implements Factory<GetClientTokenActor> {
  private final Provider<GetClientTokenUseCase> tokenUseCaseProvider;

  /**
   * FindMasterUidAccountUseCase is also injected into CreateProfileActor_Factory; the two actors
   * share one instance only if its provider returns the same object.
   */
  private final Provider<FindMasterUidAccountUseCase> accountUseCaseProvider;

  private final Provider<AuthByMuidTokenUseCase> muidTokenUseCaseProvider;

  private final Provider<FlagRepository> repositoryProvider;

  public GetClientTokenActor_Factory(Provider<GetClientTokenUseCase> tokenUseCaseProvider,
      Provider<FindMasterUidAccountUseCase> accountUseCaseProvider,
      Provider<AuthByMuidTokenUseCase> muidTokenUseCaseProvider,
      Provider<FlagRepository> repositoryProvider) {
    this.tokenUseCaseProvider = tokenUseCaseProvider;
    this.accountUseCaseProvider = accountUseCaseProvider;
    this.muidTokenUseCaseProvider = muidTokenUseCaseProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetClientTokenActor get() {
    // All four parameter types differ, so passing the providers' results in the wrong order fails
    // to compile rather than miswiring the actor at runtime.
    return newInstance(tokenUseCaseProvider.get(), accountUseCaseProvider.get(), muidTokenUseCaseProvider.get(), repositoryProvider.get());
  }

  public static GetClientTokenActor_Factory create(
      Provider<GetClientTokenUseCase> tokenUseCaseProvider,
      Provider<FindMasterUidAccountUseCase> accountUseCaseProvider,
      Provider<AuthByMuidTokenUseCase> muidTokenUseCaseProvider,
      Provider<FlagRepository> repositoryProvider) {
    return new GetClientTokenActor_Factory(tokenUseCaseProvider, accountUseCaseProvider, muidTokenUseCaseProvider, repositoryProvider);
  }

  public static GetClientTokenActor newInstance(GetClientTokenUseCase tokenUseCase,
      FindMasterUidAccountUseCase accountUseCase, AuthByMuidTokenUseCase muidTokenUseCase,
      FlagRepository repository) {
    return new GetClientTokenActor(tokenUseCase, accountUseCase, muidTokenUseCase, repository);
  }
}
