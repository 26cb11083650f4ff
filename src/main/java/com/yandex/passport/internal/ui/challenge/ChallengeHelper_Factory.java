/*
 * Creates ChallengeHelper objects for Dagger from six Providers stored at construction. The
 * instance get() pulls one value from each provider and passes them through newInstance to the
 * ChallengeHelper constructor. The static create() and newInstance() let wiring code build the
 * factory or the helper without going through get().
 */
package com.yandex.passport.internal.ui.challenge;

import com.yandex.passport.common.ui.lang.UiLanguageProvider;
import com.yandex.passport.internal.flags.FlagRepository;
import com.yandex.passport.internal.network.BaseUrlDispatcher;
import com.yandex.passport.internal.report.reporters.ChallengeReporter;
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase;
import com.yandex.passport.internal.usecase.GetChallengeUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChallengeHelper_Factory implements Factory<ChallengeHelper> {
  /**
   * The six providers are only stored here; none is asked for a value until get() runs, so
   * constructing the factory builds no dependency.
   */
  private final Provider<BaseUrlDispatcher> baseUrlDispatcherProvider;

  private final Provider<GetChallengeUseCase> getChallengeUseCaseProvider;

  private final Provider<GetAuthorizationUrlUseCase> getAuthorizationUrlUseCaseProvider;

  private final Provider<UiLanguageProvider> uiLanguageProviderProvider;

  private final Provider<FlagRepository> flagRepositoryProvider;

  private final Provider<ChallengeReporter> challengeReporterProvider;

  public ChallengeHelper_Factory(Provider<BaseUrlDispatcher> baseUrlDispatcherProvider,
      Provider<GetChallengeUseCase> getChallengeUseCaseProvider,
      Provider<GetAuthorizationUrlUseCase> getAuthorizationUrlUseCaseProvider,
      Provider<UiLanguageProvider> uiLanguageProviderProvider,
      Provider<FlagRepository> flagRepositoryProvider,
      Provider<ChallengeReporter> challengeReporterProvider) {
    this.baseUrlDispatcherProvider = baseUrlDispatcherProvider;
    this.getChallengeUseCaseProvider = getChallengeUseCaseProvider;
    this.getAuthorizationUrlUseCaseProvider = getAuthorizationUrlUseCaseProvider;
    this.uiLanguageProviderProvider = uiLanguageProviderProvider;
    this.flagRepositoryProvider = flagRepositoryProvider;
    this.challengeReporterProvider = challengeReporterProvider;
  }

  @Override
  public ChallengeHelper get() {
    // Each call queries every provider once, in constructor order, and returns a new
    // ChallengeHelper; whether the dependencies are shared between calls depends only on what the
    // providers return.
    return newInstance(baseUrlDispatcherProvider.get(), getChallengeUseCaseProvider.get(), getAuthorizationUrlUseCaseProvider.get(), uiLanguageProviderProvider.get(), flagRepositoryProvider.get(), challengeReporterProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the providers in the same order.
   */
  public static ChallengeHelper_Factory create(
      Provider<BaseUrlDispatcher> baseUrlDispatcherProvider,
      Provider<GetChallengeUseCase> getChallengeUseCaseProvider,
      Provider<GetAuthorizationUrlUseCase> getAuthorizationUrlUseCaseProvider,
      Provider<UiLanguageProvider> uiLanguageProviderProvider,
      Provider<FlagRepository> flagRepositoryProvider,
      Provider<ChallengeReporter> challengeReporterProvider) {
    return new ChallengeHelper_Factory(baseUrlDispatcherProvider, getChallengeUseCaseProvider, getAuthorizationUrlUseCaseProvider, uiLanguageProviderProvider, flagRepositoryProvider, challengeReporterProvider);
  }

  /**
   * Accepts resolved dependencies instead of providers and forwards them unchanged, so its
   * parameter order must stay aligned with the ChallengeHelper constructor.
   */
  public static ChallengeHelper newInstance(BaseUrlDispatcher baseUrlDispatcher,
      GetChallengeUseCase getChallengeUseCase,
      GetAuthorizationUrlUseCase getAuthorizationUrlUseCase,
      UiLanguageProvider uiLanguageProvider, FlagRepository flagRepository,
      ChallengeReporter challengeReporter) {
    return new ChallengeHelper(baseUrlDispatcher, getChallengeUseCase, getAuthorizationUrlUseCase, uiLanguageProvider, flagRepository, challengeReporter);
  }
}
