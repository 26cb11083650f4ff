/*
 * Builds ChangePasswordUseCase objects for Dagger from six providers: dispatchers,
 * AccountsRetriever, ClientChooser, UiLanguageProvider, TldResolver and PersonProfileHelper. The
 * factory keeps only those providers. Each get() resolves all six and hands them to newInstance,
 * which calls the constructor, so every get() returns a new use case. create() and the public
 * constructor both build the same kind of factory, and newInstance lets callers that already hold
 * the six dependencies skip the providers.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.ui.lang.UiLanguageProvider;
import com.yandex.passport.internal.common.TldResolver;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.helper.PersonProfileHelper;
import com.yandex.passport.internal.network.client.ClientChooser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangePasswordUseCase_Factory implements Factory<ChangePasswordUseCase> {
  private final Provider<CoroutineDispatchers> dispatchersProvider;

  private final Provider<AccountsRetriever> retrieverProvider;

  private final Provider<ClientChooser> chooserProvider;

  /**
   * Named languageProvider, but this is a Provider of UiLanguageProvider. get() unwraps it once,
   * and the use case receives the UiLanguageProvider itself.
   */
  private final Provider<UiLanguageProvider> languageProvider;

  private final Provider<TldResolver> resolverProvider;

  private final Provider<PersonProfileHelper> helperProvider;

  public ChangePasswordUseCase_Factory(Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AccountsRetriever> retrieverProvider, Provider<ClientChooser> chooserProvider,
      Provider<UiLanguageProvider> languageProvider, Provider<TldResolver> resolverProvider,
      Provider<PersonProfileHelper> helperProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.retrieverProvider = retrieverProvider;
    this.chooserProvider = chooserProvider;
    this.languageProvider = languageProvider;
    this.resolverProvider = resolverProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public ChangePasswordUseCase get() {
    // Six provider calls run left to right: dispatchers, retriever, chooser, language, resolver,
    // helper. If the fourth throws, three dependencies have already been obtained but no use case
    // exists, and the exception leaves get().
    return newInstance(dispatchersProvider.get(), retrieverProvider.get(), chooserProvider.get(), languageProvider.get(), resolverProvider.get(), helperProvider.get());
  }

  public static ChangePasswordUseCase_Factory create(
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<AccountsRetriever> retrieverProvider, Provider<ClientChooser> chooserProvider,
      Provider<UiLanguageProvider> languageProvider, Provider<TldResolver> resolverProvider,
      Provider<PersonProfileHelper> helperProvider) {
    return new ChangePasswordUseCase_Factory(dispatchersProvider, retrieverProvider, chooserProvider, languageProvider, resolverProvider, helperProvider);
  }

  /**
   * Argument order here matches the constructor exactly. Reordering the constructor means updating
   * this method and get() together, or values of different types would no longer line up.
   */
  public static ChangePasswordUseCase newInstance(CoroutineDispatchers dispatchers,
      AccountsRetriever retriever, ClientChooser chooser, UiLanguageProvider languageProvider,
      TldResolver resolver, PersonProfileHelper helper) {
    return new ChangePasswordUseCase(dispatchers, retriever, chooser, languageProvider, resolver, helper);
  }
}
