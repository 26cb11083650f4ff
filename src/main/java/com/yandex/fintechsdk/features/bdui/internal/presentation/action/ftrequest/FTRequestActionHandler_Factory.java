/*
 * Supplies FTRequestActionHandler objects to Dagger from five providers: Analytics, DtoHandler,
 * FlexAdapter, FTRequestActionRequester and ViewModelScopeProvider. create stores the providers
 * without resolving any of them, so nothing is built until get is called. Each get then resolves
 * all five, in the order the constructor takes them, and passes them to newInstance for a new
 * handler.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest;

import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter;
import com.yandex.fintechsdk.core.analytics.api.Analytics;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.requester.FTRequestActionRequester;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.DtoHandler;
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.ViewModelScopeProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FTRequestActionHandler_Factory implements Factory<FTRequestActionHandler> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<DtoHandler> dtoHandlerProvider;

  private final Provider<FlexAdapter> flexAdapterProvider;

  private final Provider<FTRequestActionRequester> requesterProvider;

  /**
   * A provider of the ViewModelScopeProvider type; get resolves it to one ViewModelScopeProvider
   * per handler built.
   */
  private final Provider<ViewModelScopeProvider> viewModelScopeProvider;

  private FTRequestActionHandler_Factory(Provider<Analytics> analyticsProvider,
      Provider<DtoHandler> dtoHandlerProvider, Provider<FlexAdapter> flexAdapterProvider,
      Provider<FTRequestActionRequester> requesterProvider,
      Provider<ViewModelScopeProvider> viewModelScopeProvider) {
    this.analyticsProvider = analyticsProvider;
    this.dtoHandlerProvider = dtoHandlerProvider;
    this.flexAdapterProvider = flexAdapterProvider;
    this.requesterProvider = requesterProvider;
    this.viewModelScopeProvider = viewModelScopeProvider;
  }

  @Override
  public FTRequestActionHandler get() {
    // All five providers are resolved on every call, so a handler built later may receive
    // different instances if any provider hands out new objects; nothing is kept between calls.
    return newInstance(analyticsProvider.get(), dtoHandlerProvider.get(), flexAdapterProvider.get(), requesterProvider.get(), viewModelScopeProvider.get());
  }

  public static FTRequestActionHandler_Factory create(
      Provider<Analytics> analyticsProvider, Provider<DtoHandler> dtoHandlerProvider,
      Provider<FlexAdapter> flexAdapterProvider,
      Provider<FTRequestActionRequester> requesterProvider,
      Provider<ViewModelScopeProvider> viewModelScopeProvider) {
    return new FTRequestActionHandler_Factory(analyticsProvider, dtoHandlerProvider, flexAdapterProvider, requesterProvider, viewModelScopeProvider);
  }

  /**
   * Lets callers build a handler from already-resolved values without going through the providers;
   * the argument order must match the constructor's.
   */
  public static FTRequestActionHandler newInstance(Analytics analytics, DtoHandler dtoHandler,
      FlexAdapter flexAdapter, FTRequestActionRequester requester,
      ViewModelScopeProvider viewModelScopeProvider) {
    return new FTRequestActionHandler(analytics, dtoHandler, flexAdapter, requester, viewModelScopeProvider);
  }
}
