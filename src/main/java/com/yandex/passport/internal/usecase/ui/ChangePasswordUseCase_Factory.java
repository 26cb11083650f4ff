/*
 * Creates ChangePasswordUseCase instances for the dagger Factory interface. It stores six
 * providers, covering an accounts retriever, a client chooser, a UI language provider, a TLD
 * resolver and an authorization URL use case alongside the dispatchers. get() resolves each one
 * once and passes them to newInstance, which builds a new use case every time.
 */
package com.yandex.passport.internal.usecase.ui;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.ui.lang.UiLanguageProvider;
import com.yandex.passport.internal.common.TldResolver;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.network.client.ClientChooser;
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangePasswordUseCase_Factory implements Factory<ChangePasswordUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<AccountsRetriever> accountsRetrieverProvider;

  private final Provider<ClientChooser> clientChooserProvider;

  private final Provider<UiLanguageProvider> uiLanguageProvider;

  private final Provider<TldResolver> tldResolverProvider;

  private final Provider<GetAuthorizationUrlUseCase> getAuthorizationUrlUseCaseProvider;

  /**
   * Stores the providers without calling them. Null values are not rejected until get()
   * dereferences them.
   */
  public ChangePasswordUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AccountsRetriever> accountsRetrieverProvider,
      Provider<ClientChooser> clientChooserProvider,
      Provider<UiLanguageProvider> uiLanguageProvider, Provider<TldResolver> tldResolverProvider,
      Provider<GetAuthorizationUrlUseCase> getAuthorizationUrlUseCaseProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.accountsRetrieverProvider = accountsRetrieverProvider;
    this.clientChooserProvider = clientChooserProvider;
    this.uiLanguageProvider = uiLanguageProvider;
    this.tldResolverProvider = tldResolverProvider;
    this.getAuthorizationUrlUseCaseProvider = getAuthorizationUrlUseCaseProvider;
  }

  @Override
  public ChangePasswordUseCase get() {
    // The arguments are evaluated left to right, so the TLD resolver provider is asked fifth and
    // the authorization URL provider last. An exception in any provider stops the rest and leaves
    // nothing constructed.
    return newInstance(dispatchersProvider.get(), accountsRetrieverProvider.get(), clientChooserProvider.get(), uiLanguageProvider.get(), tldResolverProvider.get(), getAuthorizationUrlUseCaseProvider.get());
  }

  public static ChangePasswordUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AccountsRetriever> accountsRetrieverProvider,
      Provider<ClientChooser> clientChooserProvider,
      Provider<UiLanguageProvider> uiLanguageProvider, Provider<TldResolver> tldResolverProvider,
      Provider<GetAuthorizationUrlUseCase> getAuthorizationUrlUseCaseProvider) {
    return new ChangePasswordUseCase_Factory(dispatchersProvider, accountsRetrieverProvider, clientChooserProvider, uiLanguageProvider, tldResolverProvider, getAuthorizationUrlUseCaseProvider);
  }

  /**
   * Builds the use case from already obtained objects, in the same positional order as get().
   */
  public static ChangePasswordUseCase newInstance(CoroutineDispatchers dispatchers,
      AccountsRetriever accountsRetriever, ClientChooser clientChooser,
      UiLanguageProvider uiLanguageProvider, TldResolver tldResolver,
      GetAuthorizationUrlUseCase getAuthorizationUrlUseCase) {
    return new ChangePasswordUseCase(dispatchers, accountsRetriever, clientChooser, uiLanguageProvider, tldResolver, getAuthorizationUrlUseCase);
  }
}
