package com.yandex.passport.internal.ui.domik.selector;

import com.yandex.passport.internal.analytics.EventReporter;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.core.tokens.ClientTokenGettingInteractor;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.properties.Properties;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Resolves all six providers on every get(), so each call builds a new AccountSelectorViewModel.
 */
public final class AccountSelectorViewModel_Factory implements Factory<AccountSelectorViewModel> {
  private final Provider<Properties> propertiesProvider;

  private final Provider<LoginProperties> loginPropertiesProvider;

  private final Provider<AccountsRetriever> retrieverProvider;

  private final Provider<AccountsUpdater> updaterProvider;

  private final Provider<ClientTokenGettingInteractor> interactorProvider;

  private final Provider<EventReporter> reporterProvider;

  public AccountSelectorViewModel_Factory(Provider<Properties> propertiesProvider,
      Provider<LoginProperties> loginPropertiesProvider, Provider<AccountsRetriever> retrieverProvider,
      Provider<AccountsUpdater> updaterProvider, Provider<ClientTokenGettingInteractor> interactorProvider,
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
    return newInstance(propertiesProvider.get(), loginPropertiesProvider.get(), retrieverProvider.get(),
        updaterProvider.get(), interactorProvider.get(), reporterProvider.get());
  }

  /**
   * Arguments are passed in the constructor's order: properties, login properties, retriever,
   * updater, interactor, reporter. This order must match the constructor exactly.
   */
  public static AccountSelectorViewModel newInstance(Properties properties, LoginProperties loginProperties,
      AccountsRetriever retriever, AccountsUpdater updater, ClientTokenGettingInteractor interactor,
      EventReporter reporter) {
    return new AccountSelectorViewModel(properties, loginProperties, retriever, updater, interactor, reporter);
  }
}
