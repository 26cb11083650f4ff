/*
 * Creates LogoutUseCase objects from eight providers, spanning account retrieval, client token
 * dropping, current account storage, event reporting, auto-login disabling, member accounts and
 * flags. create turns the providers into a factory, get resolves each one once per call in
 * constructor order, and newInstance runs the constructor. One dependency,
 * DisableAutoLoginUseCase, is itself a use case obtained through its provider, so building a
 * logout use case can trigger building that one too. The factory holds only the eight fixed
 * provider references.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.account.CurrentAccountStorage;
import com.yandex.passport.internal.analytics.EventReporter;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.core.accounts.MemberAccountRepository;
import com.yandex.passport.internal.core.tokens.ClientTokenDroppingInteractor;
import com.yandex.passport.internal.flags.FlagRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Serves as the Provider of LogoutUseCase wherever it is injected.
 */
public final class LogoutUseCase_Factory implements Factory<LogoutUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<AccountsRetriever> retrieverProvider;

  private final Provider<ClientTokenDroppingInteractor> clientTokenDroppingInteractorProvider;

  private final Provider<CurrentAccountStorage> currentAccountStorageProvider;

  private final Provider<EventReporter> eventReporterProvider;

  /**
   * Provides another use case rather than a plain service, so resolving it may construct that use
   * case and its own dependencies.
   */
  private final Provider<DisableAutoLoginUseCase> disableAutoLoginUseCaseProvider;

  private final Provider<MemberAccountRepository> memberAccountRepositoryProvider;

  private final Provider<FlagRepository> flagRepositoryProvider;

  /**
   * Stores all eight providers without calling or null-checking any of them; problems with a
   * provider only appear once get runs.
   */
  public LogoutUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AccountsRetriever> retrieverProvider,
      Provider<ClientTokenDroppingInteractor> clientTokenDroppingInteractorProvider,
      Provider<CurrentAccountStorage> currentAccountStorageProvider,
      Provider<EventReporter> eventReporterProvider,
      Provider<DisableAutoLoginUseCase> disableAutoLoginUseCaseProvider,
      Provider<MemberAccountRepository> memberAccountRepositoryProvider,
      Provider<FlagRepository> flagRepositoryProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retrieverProvider = retrieverProvider;
    this.clientTokenDroppingInteractorProvider = clientTokenDroppingInteractorProvider;
    this.currentAccountStorageProvider = currentAccountStorageProvider;
    this.eventReporterProvider = eventReporterProvider;
    this.disableAutoLoginUseCaseProvider = disableAutoLoginUseCaseProvider;
    this.memberAccountRepositoryProvider = memberAccountRepositoryProvider;
    this.flagRepositoryProvider = flagRepositoryProvider;
  }

  @Override
  public LogoutUseCase get() {
    return newInstance(dispatchersProvider.get(), retrieverProvider.get(), clientTokenDroppingInteractorProvider.get(), currentAccountStorageProvider.get(), eventReporterProvider.get(), disableAutoLoginUseCaseProvider.get(), memberAccountRepositoryProvider.get(), flagRepositoryProvider.get());
  }

  /**
   * Static route to a factory, taking the same eight providers in the same order as the
   * constructor.
   */
  public static LogoutUseCase_Factory create(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AccountsRetriever> retrieverProvider,
      Provider<ClientTokenDroppingInteractor> clientTokenDroppingInteractorProvider,
      Provider<CurrentAccountStorage> currentAccountStorageProvider,
      Provider<EventReporter> eventReporterProvider,
      Provider<DisableAutoLoginUseCase> disableAutoLoginUseCaseProvider,
      Provider<MemberAccountRepository> memberAccountRepositoryProvider,
      Provider<FlagRepository> flagRepositoryProvider) {
    return new LogoutUseCase_Factory(dispatchersProvider, retrieverProvider, clientTokenDroppingInteractorProvider, currentAccountStorageProvider, eventReporterProvider, disableAutoLoginUseCaseProvider, memberAccountRepositoryProvider, flagRepositoryProvider);
  }

  /**
   * Eight positional arguments matching the LogoutUseCase constructor; adding a dependency means
   * updating the fields, both constructors, create, get and this method consistently.
   */
  public static LogoutUseCase newInstance(CoroutineDispatchers dispatchers,
      AccountsRetriever retriever, ClientTokenDroppingInteractor clientTokenDroppingInteractor,
      CurrentAccountStorage currentAccountStorage, EventReporter eventReporter,
      DisableAutoLoginUseCase disableAutoLoginUseCase,
      MemberAccountRepository memberAccountRepository, FlagRepository flagRepository) {
    return new LogoutUseCase(dispatchers, retriever, clientTokenDroppingInteractor, currentAccountStorage, eventReporter, disableAutoLoginUseCase, memberAccountRepository, flagRepository);
  }
}
