/*
 * Supplies AccountsRemover instances to a Dagger graph. get() asks each of the four providers for
 * one value, in the order context, retriever, updater, reporter. It passes them to newInstance,
 * which calls the AccountsRemover constructor, so every get() returns a new AccountsRemover.
 */
package com.yandex.passport.internal.core.accounts;

import android.content.Context;

import com.yandex.passport.internal.analytics.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountsRemover_Factory implements Factory<AccountsRemover> {
  private final Provider<Context> contextProvider;

  private final Provider<ImmediateAccountsRetriever> retrieverProvider;

  private final Provider<AccountsUpdater> updaterProvider;

  private final Provider<EventReporter> reporterProvider;

  public AccountsRemover_Factory(Provider<Context> contextProvider,
      Provider<ImmediateAccountsRetriever> retrieverProvider,
      Provider<AccountsUpdater> updaterProvider, Provider<EventReporter> reporterProvider) {
    this.contextProvider = contextProvider;
    this.retrieverProvider = retrieverProvider;
    this.updaterProvider = updaterProvider;
    this.reporterProvider = reporterProvider;
  }

  /**
   * Works the same as the constructor: it stores the providers without calling any of them, so no
   * dependency is resolved until get().
   */
  public static AccountsRemover_Factory create(Provider<Context> contextProvider,
      Provider<ImmediateAccountsRetriever> retrieverProvider,
      Provider<AccountsUpdater> updaterProvider, Provider<EventReporter> reporterProvider) {
    return new AccountsRemover_Factory(contextProvider, retrieverProvider, updaterProvider, reporterProvider);
  }

  /**
   * Builds an AccountsRemover directly from ready values, bypassing the providers.
   */
  public static AccountsRemover newInstance(Context context,
      ImmediateAccountsRetriever retriever, AccountsUpdater updater, EventReporter reporter) {
    return new AccountsRemover(context, retriever, updater, reporter);
  }

  @Override
  public AccountsRemover get() {
    return newInstance(contextProvider.get(), retrieverProvider.get(), updaterProvider.get(), reporterProvider.get());
  }
}
