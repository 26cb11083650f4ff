/*
 * Assembles ShowMansionMiddleware from Properties, the FlagRepository, a BindPhoneNumberReporter
 * and an ImmediateAccountsRetriever. The factory captures the four providers at construction and
 * resolves them only in get(), in constructor order, then builds a new middleware. Its retriever
 * is an ImmediateAccountsRetriever, a distinct type from the AccountsRetriever used by
 * DeleteBlockedMiddleware, ReloginActor and SelectAccountByUidActor, so it comes from a separate
 * binding.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import com.yandex.passport.internal.core.accounts.ImmediateAccountsRetriever;
import com.yandex.passport.internal.flags.FlagRepository;
import com.yandex.passport.internal.properties.Properties;
import com.yandex.passport.internal.report.reporters.BindPhoneNumberReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShowMansionMiddleware_Factory implements Factory<ShowMansionMiddleware> {
  private final Provider<Properties> propertiesProvider;

  private final Provider<FlagRepository> repositoryProvider;

  private final Provider<BindPhoneNumberReporter> reporterProvider;

  private final Provider<ImmediateAccountsRetriever> retrieverProvider;

  public ShowMansionMiddleware_Factory(Provider<Properties> propertiesProvider,
      Provider<FlagRepository> repositoryProvider,
      Provider<BindPhoneNumberReporter> reporterProvider,
      Provider<ImmediateAccountsRetriever> retrieverProvider) {
    this.propertiesProvider = propertiesProvider;
    this.repositoryProvider = repositoryProvider;
    this.reporterProvider = reporterProvider;
    this.retrieverProvider = retrieverProvider;
  }

  @Override
  public ShowMansionMiddleware get() {
    // Resolution order is properties, repository, reporter, retriever; a provider that throws
    // stops the sequence there, and no later provider is asked.
    return newInstance(propertiesProvider.get(), repositoryProvider.get(), reporterProvider.get(), retrieverProvider.get());
  }

  public static ShowMansionMiddleware_Factory create(Provider<Properties> propertiesProvider,
      Provider<FlagRepository> repositoryProvider,
      Provider<BindPhoneNumberReporter> reporterProvider,
      Provider<ImmediateAccountsRetriever> retrieverProvider) {
    return new ShowMansionMiddleware_Factory(propertiesProvider, repositoryProvider, reporterProvider, retrieverProvider);
  }

  public static ShowMansionMiddleware newInstance(Properties properties, FlagRepository repository,
      BindPhoneNumberReporter reporter, ImmediateAccountsRetriever retriever) {
    return new ShowMansionMiddleware(properties, repository, reporter, retriever);
  }
}
