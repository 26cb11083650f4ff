/*
 * Supplies ObtainAuthActionHandler objects to Dagger from eight providers, covering analytics, the
 * auth repository, an Android Context, the environment, FlexAdapter, a coroutine dispatcher,
 * PassportAdapter and ViewModelScopeProvider. create only stores the providers, so none is
 * resolved until get is called. Each get call resolves all eight in the same order as the
 * constructor's parameters and hands them to newInstance, which builds a new handler. The factory
 * keeps no handler between calls.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.obtainauth;

import android.content.Context;

import com.yandex.finsdtechsdk.adapters.passport.sdk.api.PassportAdapter;
import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter;
import com.yandex.fintechsdk.core.analytics.api.Analytics;
import com.yandex.fintechsdk.data.auth.api.AuthRepository;
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment;
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.ViewModelScopeProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ObtainAuthActionHandler_Factory implements Factory<ObtainAuthActionHandler> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<AuthRepository> repositoryProvider;

  /**
   * The Context provider; which Context it yields is decided where the provider is bound, not
   * here.
   */
  private final Provider<Context> contextProvider;

  private final Provider<DefaultEnvironment> environmentProvider;

  private final Provider<FlexAdapter> adapterProvider;

  /**
   * Supplies the CoroutineDispatcher handed to the handler; the factory never picks a dispatcher
   * itself.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<PassportAdapter> passportAdapterProvider;

  private final Provider<ViewModelScopeProvider> viewModelScopeProvider;

  private ObtainAuthActionHandler_Factory(Provider<Analytics> analyticsProvider,
      Provider<AuthRepository> repositoryProvider, Provider<Context> contextProvider,
      Provider<DefaultEnvironment> environmentProvider, Provider<FlexAdapter> adapterProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PassportAdapter> passportAdapterProvider,
      Provider<ViewModelScopeProvider> viewModelScopeProvider) {
    this.analyticsProvider = analyticsProvider;
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
    this.environmentProvider = environmentProvider;
    this.adapterProvider = adapterProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.passportAdapterProvider = passportAdapterProvider;
    this.viewModelScopeProvider = viewModelScopeProvider;
  }

  @Override
  public ObtainAuthActionHandler get() {
    // Values are passed by position, so the order here must track the constructor's parameter
    // list; every call resolves all eight providers anew.
    return newInstance(analyticsProvider.get(), repositoryProvider.get(), contextProvider.get(), environmentProvider.get(), adapterProvider.get(), dispatcherProvider.get(), passportAdapterProvider.get(), viewModelScopeProvider.get());
  }

  public static ObtainAuthActionHandler_Factory create(
      Provider<Analytics> analyticsProvider, Provider<AuthRepository> repositoryProvider,
      Provider<Context> contextProvider, Provider<DefaultEnvironment> environmentProvider,
      Provider<FlexAdapter> adapterProvider, Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<PassportAdapter> passportAdapterProvider,
      Provider<ViewModelScopeProvider> viewModelScopeProvider) {
    return new ObtainAuthActionHandler_Factory(analyticsProvider, repositoryProvider, contextProvider, environmentProvider, adapterProvider, dispatcherProvider, passportAdapterProvider, viewModelScopeProvider);
  }

  /**
   * Builds a handler from already-resolved values, for callers that skip the providers; the
   * arguments follow the same order as in get.
   */
  public static ObtainAuthActionHandler newInstance(Analytics analytics, AuthRepository repository,
      Context context, DefaultEnvironment environment, FlexAdapter adapter,
      CoroutineDispatcher dispatcher, PassportAdapter passportAdapter,
      ViewModelScopeProvider viewModelScopeProvider) {
    return new ObtainAuthActionHandler(analytics, repository, context, environment, adapter, dispatcher, passportAdapter, viewModelScopeProvider);
  }
}
