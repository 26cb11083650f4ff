/*
 * Builds AutoLoginUseCase objects for the Dagger graph from eight javax.inject providers, one per
 * constructor argument. The constructor only stores the providers, so no dependency is resolved
 * until get() runs. Each get() then pulls one value from every provider in declaration order and
 * hands them to newInstance, which calls the AutoLoginUseCase constructor. create is the static
 * way to build the factory, and newInstance lets a caller that already holds all eight
 * dependencies skip the providers entirely.
 */
package com.yandex.passport.internal.autologin;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.badges.GetAllowedBadgesUseCase;
import com.yandex.passport.internal.badges.GetBadgesForAccountUseCase;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.properties.Properties;
import com.yandex.passport.internal.report.reporters.AutoLoginReporter;
import com.yandex.passport.internal.storage.PreferenceStorage;
import com.yandex.passport.internal.usecase.GetClientTokenUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Keeps no AutoLoginUseCase of its own and caches nothing, so whether two get() calls share
 * dependencies depends only on what each provider returns.
 */
public final class AutoLoginUseCase_Factory implements Factory<AutoLoginUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<PreferenceStorage> storageProvider;

  private final Provider<Properties> propertiesProvider;

  private final Provider<AutoLoginReporter> reporterProvider;

  private final Provider<AccountsRetriever> retrieverProvider;

  private final Provider<GetAllowedBadgesUseCase> allowedBadgesUseCaseProvider;

  private final Provider<GetBadgesForAccountUseCase> badgesForAccountUseCaseProvider;

  private final Provider<GetClientTokenUseCase> clientTokenUseCaseProvider;

  public AutoLoginUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<PreferenceStorage> storageProvider, Provider<Properties> propertiesProvider,
      Provider<AutoLoginReporter> reporterProvider, Provider<AccountsRetriever> retrieverProvider,
      Provider<GetAllowedBadgesUseCase> allowedBadgesUseCaseProvider,
      Provider<GetBadgesForAccountUseCase> badgesForAccountUseCaseProvider,
      Provider<GetClientTokenUseCase> clientTokenUseCaseProvider) {
    // A null provider is accepted here and only fails, with a NullPointerException, when get()
    // dereferences it.
    this.dispatchersProvider = dispatchersProvider;
    this.storageProvider = storageProvider;
    this.propertiesProvider = propertiesProvider;
    this.reporterProvider = reporterProvider;
    this.retrieverProvider = retrieverProvider;
    this.allowedBadgesUseCaseProvider = allowedBadgesUseCaseProvider;
    this.badgesForAccountUseCaseProvider = badgesForAccountUseCaseProvider;
    this.clientTokenUseCaseProvider = clientTokenUseCaseProvider;
  }

  @Override
  public AutoLoginUseCase get() {
    // Each call constructs a fresh AutoLoginUseCase. The eight provider lookups run left to right,
    // so a provider that throws stops the later ones from being asked.
    return newInstance(dispatchersProvider.get(), storageProvider.get(), propertiesProvider.get(), reporterProvider.get(), retrieverProvider.get(), allowedBadgesUseCaseProvider.get(), badgesForAccountUseCaseProvider.get(), clientTokenUseCaseProvider.get());
  }

  public static AutoLoginUseCase_Factory create(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<PreferenceStorage> storageProvider, Provider<Properties> propertiesProvider,
      Provider<AutoLoginReporter> reporterProvider, Provider<AccountsRetriever> retrieverProvider,
      Provider<GetAllowedBadgesUseCase> allowedBadgesUseCaseProvider,
      Provider<GetBadgesForAccountUseCase> badgesForAccountUseCaseProvider,
      Provider<GetClientTokenUseCase> clientTokenUseCaseProvider) {
    return new AutoLoginUseCase_Factory(dispatchersProvider, storageProvider, propertiesProvider, reporterProvider, retrieverProvider, allowedBadgesUseCaseProvider, badgesForAccountUseCaseProvider, clientTokenUseCaseProvider);
  }

  /**
   * Arguments are positional and follow the AutoLoginUseCase constructor order. All eight
   * parameter types differ, so a call with the arguments out of order fails to compile instead of
   * wiring the wrong object.
   */
  public static AutoLoginUseCase newInstance(CoroutineDispatchers dispatchers,
      PreferenceStorage storage, Properties properties, AutoLoginReporter reporter,
      AccountsRetriever retriever, GetAllowedBadgesUseCase allowedBadgesUseCase,
      GetBadgesForAccountUseCase badgesForAccountUseCase,
      GetClientTokenUseCase clientTokenUseCase) {
    return new AutoLoginUseCase(dispatchers, storage, properties, reporter, retriever, allowedBadgesUseCase, badgesForAccountUseCase, clientTokenUseCase);
  }
}
