/*
 * Supplies FTRequestActionRequester objects to Dagger: the factory keeps providers for
 * DefaultNetworkApi and DtoHandler, and each get call resolves both and builds a new requester
 * through newInstance.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.requester;

import com.yandex.fintechsdk.core.network.api.network.DefaultNetworkApi;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.DtoHandler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FTRequestActionRequester_Factory implements Factory<FTRequestActionRequester> {
  private final Provider<DefaultNetworkApi> apiProvider;

  private final Provider<DtoHandler> dtoHandlerProvider;

  private FTRequestActionRequester_Factory(Provider<DefaultNetworkApi> apiProvider,
      Provider<DtoHandler> dtoHandlerProvider) {
    this.apiProvider = apiProvider;
    this.dtoHandlerProvider = dtoHandlerProvider;
  }

  @Override
  public FTRequestActionRequester get() {
    // The API is resolved before the DtoHandler, following the constructor's order; each call
    // produces a separate requester.
    return newInstance(apiProvider.get(), dtoHandlerProvider.get());
  }

  public static FTRequestActionRequester_Factory create(Provider<DefaultNetworkApi> apiProvider,
      Provider<DtoHandler> dtoHandlerProvider) {
    return new FTRequestActionRequester_Factory(apiProvider, dtoHandlerProvider);
  }

  /**
   * Builds a requester directly from resolved values, bypassing the stored providers.
   */
  public static FTRequestActionRequester newInstance(DefaultNetworkApi api, DtoHandler dtoHandler) {
    return new FTRequestActionRequester(api, dtoHandler);
  }
}
