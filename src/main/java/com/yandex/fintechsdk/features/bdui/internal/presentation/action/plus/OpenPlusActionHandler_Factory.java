/*
 * Builds OpenPlusActionHandler instances for Dagger's Factory contract from five providers: auth
 * repository, context, default environment, Plus adapter and view-model scope. create stores the
 * providers without resolving them. Each later get() resolves all five and hands the values to
 * newInstance, which calls the handler constructor. Callers that already hold the dependencies can
 * call newInstance directly and skip the providers.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.plus;

import com.yandex.fintechsdk.adapters.plus.sdk.api.PlusAdapter;
import com.yandex.fintechsdk.data.auth.api.AuthRepository;
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment;
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.ContextProvider;
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.ViewModelScopeProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OpenPlusActionHandler_Factory implements Factory<com.yandex.fintechsdk.features.bdui.internal.presentation.action.plus.OpenPlusActionHandler> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<DefaultEnvironment> defaultEnvironmentProvider;

  private final Provider<PlusAdapter> plusAdapterProvider;

  private final Provider<ViewModelScopeProvider> viewModelScopeProvider;

  /**
   * Private, so create is the only way to obtain a factory. No provider is queried here, which
   * defers dependency lookup until get().
   */
  private OpenPlusActionHandler_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<ContextProvider> contextProvider,
      Provider<DefaultEnvironment> defaultEnvironmentProvider,
      Provider<PlusAdapter> plusAdapterProvider,
      Provider<ViewModelScopeProvider> viewModelScopeProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.contextProvider = contextProvider;
    this.defaultEnvironmentProvider = defaultEnvironmentProvider;
    this.plusAdapterProvider = plusAdapterProvider;
    this.viewModelScopeProvider = viewModelScopeProvider;
  }

  @Override
  public OpenPlusActionHandler get() {
    // Java evaluates these arguments left to right, so the providers are queried in constructor
    // order. If any of them throws, the exception escapes and no handler is built. Each call
    // constructs a fresh handler.
    return newInstance(authRepositoryProvider.get(), contextProvider.get(), defaultEnvironmentProvider.get(), plusAdapterProvider.get(), viewModelScopeProvider.get());
  }

  public static OpenPlusActionHandler_Factory create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ContextProvider> contextProvider,
      Provider<DefaultEnvironment> defaultEnvironmentProvider,
      Provider<PlusAdapter> plusAdapterProvider,
      Provider<ViewModelScopeProvider> viewModelScopeProvider) {
    return new OpenPlusActionHandler_Factory(authRepositoryProvider, contextProvider, defaultEnvironmentProvider, plusAdapterProvider, viewModelScopeProvider);
  }

  /**
   * Argument order must match the handler constructor exactly, since get() relies on this method
   * for construction.
   */
  public static OpenPlusActionHandler newInstance(AuthRepository authRepository,
      ContextProvider contextProvider, DefaultEnvironment defaultEnvironment,
      PlusAdapter plusAdapter, ViewModelScopeProvider viewModelScopeProvider) {
    return new OpenPlusActionHandler(authRepository, contextProvider, defaultEnvironment, plusAdapter, viewModelScopeProvider);
  }
}
