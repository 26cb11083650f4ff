/*
 * Supplies DtoHandler objects to Dagger from providers of AuthTokenProvider, DtoNodeProcessor and
 * FlexAdapter. The static create method only stores the three providers; each get call resolves
 * them in constructor order and passes the results to newInstance, which returns a new DtoHandler.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform;

import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter;
import com.yandex.fintechsdk.core.network.api.auth.AuthTokenProvider;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.transform.utils.DtoNodeProcessor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DtoHandler_Factory implements Factory<DtoHandler> {
  /**
   * A provider whose product is itself an AuthTokenProvider; get resolves it once per DtoHandler
   * built.
   */
  private final Provider<AuthTokenProvider> authTokenProvider;

  private final Provider<DtoNodeProcessor> nodeProcessorProvider;

  private final Provider<FlexAdapter> adapterProvider;

  private DtoHandler_Factory(Provider<AuthTokenProvider> authTokenProvider,
      Provider<DtoNodeProcessor> nodeProcessorProvider, Provider<FlexAdapter> adapterProvider) {
    this.authTokenProvider = authTokenProvider;
    this.nodeProcessorProvider = nodeProcessorProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public DtoHandler get() {
    // No DtoHandler is cached here, so every get call yields a new one with freshly resolved
    // dependencies.
    return newInstance(authTokenProvider.get(), nodeProcessorProvider.get(), adapterProvider.get());
  }

  public static DtoHandler_Factory create(Provider<AuthTokenProvider> authTokenProvider,
      Provider<DtoNodeProcessor> nodeProcessorProvider, Provider<FlexAdapter> adapterProvider) {
    return new DtoHandler_Factory(authTokenProvider, nodeProcessorProvider, adapterProvider);
  }

  public static DtoHandler newInstance(AuthTokenProvider authTokenProvider,
      DtoNodeProcessor nodeProcessor, FlexAdapter adapter) {
    return new DtoHandler(authTokenProvider, nodeProcessor, adapter);
  }
}
