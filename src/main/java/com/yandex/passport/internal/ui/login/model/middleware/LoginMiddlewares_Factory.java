/*
 * Assembles a LoginMiddlewares bundle from ten middleware objects covering account loading,
 * sorting, account and child selection, login display, sloth start, fallback result processing,
 * challenge start and finish, and setting the current account. Each middleware has its own
 * provider, stored at construction and resolved only when get runs. Middlewares that have
 * dependencies, such as the loading, sorting, login display, sloth start, challenge start and
 * current-account ones, pull those dependencies through their own factories at that same moment.
 * The ten values are passed to the bundle constructor in a fixed order that matches its parameter
 * list.
 */
package com.yandex.passport.internal.ui.login.model.middleware;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginMiddlewares_Factory implements Factory<LoginMiddlewares> {
  private final Provider<LoadAccountsMiddleware> loadAccountsMiddlewareProvider;

  private final Provider<SortAccountsMiddleware> sortAccountsMiddlewareProvider;

  private final Provider<SelectAccountMiddleware> selectAccountMiddlewareProvider;

  private final Provider<SelectChildMiddleware> selectChildMiddlewareProvider;

  private final Provider<ShowLoginMiddleware> showLoginMiddlewareProvider;

  private final Provider<StartSlothMiddleware> startSlothMiddlewareProvider;

  private final Provider<ProcessFallbackResultMiddleware> processFallbackResultMiddlewareProvider;

  private final Provider<ChallengeStartMiddleware> challengeStartMiddlewareProvider;

  private final Provider<ChallengeFinishMiddleware> challengeFinishMiddlewareProvider;

  private final Provider<SetCurrentAccountMiddleware> setCurrentAccountMiddlewareProvider;

  /**
   * Only stores the ten providers; no middleware is built here, so building the factory is cheap
   * and triggers no use case or feature lookup.
   */
  public LoginMiddlewares_Factory(Provider<LoadAccountsMiddleware> loadAccountsMiddlewareProvider,
      Provider<SortAccountsMiddleware> sortAccountsMiddlewareProvider,
      Provider<SelectAccountMiddleware> selectAccountMiddlewareProvider,
      Provider<SelectChildMiddleware> selectChildMiddlewareProvider,
      Provider<ShowLoginMiddleware> showLoginMiddlewareProvider,
      Provider<StartSlothMiddleware> startSlothMiddlewareProvider,
      Provider<ProcessFallbackResultMiddleware> processFallbackResultMiddlewareProvider,
      Provider<ChallengeStartMiddleware> challengeStartMiddlewareProvider,
      Provider<ChallengeFinishMiddleware> challengeFinishMiddlewareProvider,
      Provider<SetCurrentAccountMiddleware> setCurrentAccountMiddlewareProvider) {
    this.loadAccountsMiddlewareProvider = loadAccountsMiddlewareProvider;
    this.sortAccountsMiddlewareProvider = sortAccountsMiddlewareProvider;
    this.selectAccountMiddlewareProvider = selectAccountMiddlewareProvider;
    this.selectChildMiddlewareProvider = selectChildMiddlewareProvider;
    this.showLoginMiddlewareProvider = showLoginMiddlewareProvider;
    this.startSlothMiddlewareProvider = startSlothMiddlewareProvider;
    this.processFallbackResultMiddlewareProvider = processFallbackResultMiddlewareProvider;
    this.challengeStartMiddlewareProvider = challengeStartMiddlewareProvider;
    this.challengeFinishMiddlewareProvider = challengeFinishMiddlewareProvider;
    this.setCurrentAccountMiddlewareProvider = setCurrentAccountMiddlewareProvider;
  }

  @Override
  public LoginMiddlewares get() {
    // Resolves all ten providers in one call, from account loading first to current-account
    // setting last; a failure in any one provider stops the whole bundle from being built.
    return newInstance(loadAccountsMiddlewareProvider.get(), sortAccountsMiddlewareProvider.get(), selectAccountMiddlewareProvider.get(), selectChildMiddlewareProvider.get(), showLoginMiddlewareProvider.get(), startSlothMiddlewareProvider.get(), processFallbackResultMiddlewareProvider.get(), challengeStartMiddlewareProvider.get(), challengeFinishMiddlewareProvider.get(), setCurrentAccountMiddlewareProvider.get());
  }

  /**
   * Returns a new factory on every call, holding exactly the providers given, in the same order.
   */
  public static LoginMiddlewares_Factory create(
      Provider<LoadAccountsMiddleware> loadAccountsMiddlewareProvider,
      Provider<SortAccountsMiddleware> sortAccountsMiddlewareProvider,
      Provider<SelectAccountMiddleware> selectAccountMiddlewareProvider,
      Provider<SelectChildMiddleware> selectChildMiddlewareProvider,
      Provider<ShowLoginMiddleware> showLoginMiddlewareProvider,
      Provider<StartSlothMiddleware> startSlothMiddlewareProvider,
      Provider<ProcessFallbackResultMiddleware> processFallbackResultMiddlewareProvider,
      Provider<ChallengeStartMiddleware> challengeStartMiddlewareProvider,
      Provider<ChallengeFinishMiddleware> challengeFinishMiddlewareProvider,
      Provider<SetCurrentAccountMiddleware> setCurrentAccountMiddlewareProvider) {
    return new LoginMiddlewares_Factory(loadAccountsMiddlewareProvider, sortAccountsMiddlewareProvider, selectAccountMiddlewareProvider, selectChildMiddlewareProvider, showLoginMiddlewareProvider, startSlothMiddlewareProvider, processFallbackResultMiddlewareProvider, challengeStartMiddlewareProvider, challengeFinishMiddlewareProvider, setCurrentAccountMiddlewareProvider);
  }

  /**
   * Builds the bundle from ten middleware objects the caller already holds, with no provider
   * lookups; each parameter type is distinct, so misplacing an argument fails to compile.
   */
  public static LoginMiddlewares newInstance(LoadAccountsMiddleware loadAccountsMiddleware,
      SortAccountsMiddleware sortAccountsMiddleware,
      SelectAccountMiddleware selectAccountMiddleware,
      SelectChildMiddleware selectChildMiddleware, ShowLoginMiddleware showLoginMiddleware,
      StartSlothMiddleware startSlothMiddleware,
      ProcessFallbackResultMiddleware processFallbackResultMiddleware,
      ChallengeStartMiddleware challengeStartMiddleware,
      ChallengeFinishMiddleware challengeFinishMiddleware,
      SetCurrentAccountMiddleware setCurrentAccountMiddleware) {
    return new LoginMiddlewares(loadAccountsMiddleware, sortAccountsMiddleware, selectAccountMiddleware, selectChildMiddleware, showLoginMiddleware, startSlothMiddleware, processFallbackResultMiddleware, challengeStartMiddleware, challengeFinishMiddleware, setCurrentAccountMiddleware);
  }
}
