/*
 * Supplies CanMakeExternalRedirectActionHandler objects under Dagger's Factory interface. It holds
 * a context provider and a Flex adapter provider, which create stores and get() resolves on every
 * call.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.redirect.canmake;

import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter;
import com.yandex.fintechsdk.features.bdui.internal.presentation.fragment.provider.ContextProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CanMakeExternalRedirectActionHandler_Factory implements Factory<com.yandex.fintechsdk.features.bdui.internal.presentation.action.redirect.canmake.CanMakeExternalRedirectActionHandler> {
  private final Provider<ContextProvider> contextProvider;

  private final Provider<FlexAdapter> flexAdapterProvider;

  private CanMakeExternalRedirectActionHandler_Factory(Provider<ContextProvider> contextProvider,
      Provider<FlexAdapter> flexAdapterProvider) {
    this.contextProvider = contextProvider;
    this.flexAdapterProvider = flexAdapterProvider;
  }

  @Override
  public CanMakeExternalRedirectActionHandler get() {
    // The context provider is queried before the Flex adapter provider. Each call yields a new
    // handler, because newInstance always invokes the constructor.
    return newInstance(contextProvider.get(), flexAdapterProvider.get());
  }

  public static CanMakeExternalRedirectActionHandler_Factory create(
      Provider<ContextProvider> contextProvider, Provider<FlexAdapter> flexAdapterProvider) {
    return new CanMakeExternalRedirectActionHandler_Factory(contextProvider, flexAdapterProvider);
  }

  /**
   * Lets a caller build the handler from already resolved dependencies without going through any
   * provider.
   */
  public static CanMakeExternalRedirectActionHandler newInstance(ContextProvider contextProvider,
      FlexAdapter flexAdapter) {
    return new CanMakeExternalRedirectActionHandler(contextProvider, flexAdapter);
  }
}
