/*
 * Builds FetchMasterAccountUseCase objects for Dagger from five providers: dispatchers,
 * GetAllUserInfoUseCase, TokenActionReporter, DatabaseHelper and UiLanguageProvider. The factory
 * stores only the providers. Each get() resolves all five and passes them to newInstance, which
 * calls the constructor and returns a new use case. FetchAndSaveMasterAccountUseCase_Factory
 * depends on what this factory produces, so failures here surface there as well.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.ui.lang.UiLanguageProvider;
import com.yandex.passport.internal.database.DatabaseHelper;
import com.yandex.passport.internal.report.reporters.TokenActionReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchMasterAccountUseCase_Factory implements Factory<FetchMasterAccountUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  /**
   * A provider of another use case, resolved on each get(), so building this use case also builds
   * or fetches a GetAllUserInfoUseCase.
   */
  private final Provider<GetAllUserInfoUseCase> userInfoUseCaseProvider;

  private final Provider<TokenActionReporter> reporterProvider;

  private final Provider<DatabaseHelper> helperProvider;

  private final Provider<UiLanguageProvider> languageProvider;

  public FetchMasterAccountUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<GetAllUserInfoUseCase> userInfoUseCaseProvider,
      Provider<TokenActionReporter> reporterProvider, Provider<DatabaseHelper> helperProvider,
      Provider<UiLanguageProvider> languageProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.userInfoUseCaseProvider = userInfoUseCaseProvider;
    this.reporterProvider = reporterProvider;
    this.helperProvider = helperProvider;
    this.languageProvider = languageProvider;
  }

  @Override
  public FetchMasterAccountUseCase get() {
    // Five lookups run left to right: dispatchers, user-info use case, reporter, helper, language.
    // If the helper provider throws, the first three are already resolved, the language provider
    // is never asked, and no use case is returned.
    return newInstance(dispatchersProvider.get(), userInfoUseCaseProvider.get(), reporterProvider.get(), helperProvider.get(), languageProvider.get());
  }

  public static FetchMasterAccountUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<GetAllUserInfoUseCase> userInfoUseCaseProvider,
      Provider<TokenActionReporter> reporterProvider, Provider<DatabaseHelper> helperProvider,
      Provider<UiLanguageProvider> languageProvider) {
    return new FetchMasterAccountUseCase_Factory(dispatchersProvider, userInfoUseCaseProvider, reporterProvider, helperProvider, languageProvider);
  }

  /**
   * The argument order matches the FetchMasterAccountUseCase constructor, and the two callers,
   * get() and any direct user, rely on it.
   */
  public static FetchMasterAccountUseCase newInstance(CoroutineDispatchers dispatchers,
      GetAllUserInfoUseCase getAllUserInfoUseCase, TokenActionReporter reporter,
      DatabaseHelper helper, UiLanguageProvider languageProvider) {
    return new FetchMasterAccountUseCase(dispatchers, getAllUserInfoUseCase, reporter, helper, languageProvider);
  }
}
