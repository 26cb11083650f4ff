/*
 * Dagger Factory that produces LinkageCandidateFinder instances from a Provider of
 * AccountsRetriever and a Provider of Clock. Each get() call pulls one value from each provider
 * and builds a new finder, so nothing is cached here. The static create method only wraps
 * providers, while newLinkageCandidateFinder skips providers and takes ready instances.
 */
package com.yandex.passport.internal.core.linkage;

import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LinkageCandidateFinder_Factory implements Factory<LinkageCandidateFinder> {
  private final Provider<AccountsRetriever> accountsRetrieverProvider;

  private final Provider<Clock> clockProvider;

  public LinkageCandidateFinder_Factory(Provider<AccountsRetriever> accountsRetrieverProvider,
      Provider<Clock> clockProvider) {
    this.accountsRetrieverProvider = accountsRetrieverProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public LinkageCandidateFinder get() {
    // The retriever is fetched before the clock, matching the constructor's argument order.
    return new LinkageCandidateFinder(
        accountsRetrieverProvider.get(),
        clockProvider.get());
  }

  public static LinkageCandidateFinder_Factory create(
      Provider<AccountsRetriever> accountsRetrieverProvider,
      Provider<Clock> clockProvider) {
    return new LinkageCandidateFinder_Factory(
        accountsRetrieverProvider, clockProvider);
  }

  public static LinkageCandidateFinder newLinkageCandidateFinder(
      AccountsRetriever accountsRetriever,
      Clock clock) {
    return new LinkageCandidateFinder(
        accountsRetriever,
        clock);
  }
}
