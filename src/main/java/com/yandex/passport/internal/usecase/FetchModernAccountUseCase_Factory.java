/*
 * Provides FetchModernAccountUseCase to Dagger from dispatchers, a GetAllUserInfoUseCase, a
 * TokenActionReporter, a DatabaseHelper and a UiLanguageProvider. create and the constructor only
 * store the five providers. get() resolves them in that order and passes them to newInstance,
 * which calls the use-case constructor, so no database helper or user-info use case is created
 * before the first get().
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.ui.lang.UiLanguageProvider;
import com.yandex.passport.internal.database.DatabaseHelper;
import com.yandex.passport.internal.report.reporters.TokenActionReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchModernAccountUseCase_Factory implements Factory<FetchModernAccountUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<GetAllUserInfoUseCase> getAllUserInfoUseCaseProvider;

  private final Provider<TokenActionReporter> reporterProvider;

  private final Provider<DatabaseHelper> helperProvider;

  /**
   * This field is a javax Provider wrapping a UiLanguageProvider, so calling get() on it returns
   * the UiLanguageProvider object itself.
   */
  private final Provider<UiLanguageProvider> uiLanguageProvider;

  public FetchModernAccountUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<GetAllUserInfoUseCase> getAllUserInfoUseCaseProvider, Provider<TokenActionReporter> reporterProvider,
      Provider<DatabaseHelper> helperProvider, Provider<UiLanguageProvider> uiLanguageProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.getAllUserInfoUseCaseProvider = getAllUserInfoUseCaseProvider;
    this.reporterProvider = reporterProvider;
    this.helperProvider = helperProvider;
    this.uiLanguageProvider = uiLanguageProvider;
  }

  @Override
  public FetchModernAccountUseCase get() {
    // Every call builds a new use case, and the five dependencies are requested again each time.
    return newInstance(dispatchersProvider.get(), getAllUserInfoUseCaseProvider.get(), reporterProvider.get(), helperProvider.get(), uiLanguageProvider.get());
  }

  public static FetchModernAccountUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<GetAllUserInfoUseCase> getAllUserInfoUseCaseProvider, Provider<TokenActionReporter> reporterProvider,
      Provider<DatabaseHelper> helperProvider, Provider<UiLanguageProvider> uiLanguageProvider) {
    return new FetchModernAccountUseCase_Factory(dispatchersProvider, getAllUserInfoUseCaseProvider, reporterProvider, helperProvider, uiLanguageProvider);
  }

  /**
   * The five parameter types are distinct, so a reordering in get() fails to compile.
   */
  public static FetchModernAccountUseCase newInstance(CoroutineDispatchers dispatchers,
      GetAllUserInfoUseCase getAllUserInfoUseCase, TokenActionReporter reporter,
      DatabaseHelper helper, UiLanguageProvider uiLanguageProvider) {
    return new FetchModernAccountUseCase(dispatchers, getAllUserInfoUseCase, reporter, helper, uiLanguageProvider);
  }
}
