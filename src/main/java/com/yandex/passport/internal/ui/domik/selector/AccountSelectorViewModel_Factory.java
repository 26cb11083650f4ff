/*
 * Dagger factory for AccountSelectorViewModel. It keeps one provider per constructor dependency
 * and builds a new view model from their values on each get. The static newInstance builds one
 * from values passed in directly. Some provider names differ from their types: the retriever
 * provides LoadAccountsUseCase and the interactor provides GetClientTokenUseCase.
 */
package com.yandex.passport.internal.ui.domik.selector;

import com.yandex.passport.internal.analytics.EventReporter;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.properties.Properties;
import com.yandex.passport.internal.usecase.GetClientTokenUseCase;
import com.yandex.passport.internal.usecase.ui.LoadAccountsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountSelectorViewModel_Factory implements Factory<AccountSelectorViewModel> {
  private final Provider<Properties> propertiesProvider;

  private final Provider<LoginProperties> loginPropertiesProvider;

  /**
   * Supplies the accounts-loading use case, which is the constructor's third argument.
   */
  private final Provider<LoadAccountsUseCase> retrieverProvider;

  private final Provider<AccountsUpdater> updaterProvider;

  /**
   * Supplies the client-token use case that fetchToken executes.
   */
  private final Provider<GetClientTokenUseCase> interactorProvider;

  private final Provider<EventReporter> reporterProvider;

  public AccountSelectorViewModel_Factory(Provider<Properties> propertiesProvider,
      Provider<LoginProperties> loginPropertiesProvider, Provider<LoadAccountsUseCase> retrieverProvider,
      Provider<AccountsUpdater> updaterProvider, Provider<GetClientTokenUseCase> interactorProvider,
      Provider<EventReporter> reporterProvider) {
    this.propertiesProvider = propertiesProvider;
    this.loginPropertiesProvider = loginPropertiesProvider;
    this.retrieverProvider = retrieverProvider;
    this.updaterProvider = updaterProvider;
    this.interactorProvider = interactorProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public AccountSelectorViewModel get() {
    // Arguments follow constructor order: properties, login properties, loader, updater, token use
    // case, reporter. The two use-case providers have different types, so a swap here would not
    // compile, but the order still has to match the constructor's parameters.
    return newInstance(propertiesProvider.get(), loginPropertiesProvider.get(), retrieverProvider.get(),
        updaterProvider.get(), interactorProvider.get(), reporterProvider.get());
  }

  public static AccountSelectorViewModel newInstance(Properties properties, LoginProperties loginProperties,
      LoadAccountsUseCase retriever, AccountsUpdater updater, GetClientTokenUseCase interactor,
      EventReporter reporter) {
    // Builds directly from the caller's values; this works because the factory shares the package
    // of the package-private constructor.
    return new AccountSelectorViewModel(properties, loginProperties, retriever, updater, interactor, reporter);
  }
}
