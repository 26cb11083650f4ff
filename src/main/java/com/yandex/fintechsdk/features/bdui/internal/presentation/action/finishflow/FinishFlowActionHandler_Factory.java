/*
 * Supplies FinishFlowActionHandler objects to Dagger by holding two providers, one for
 * BduiActionsDelegate and one for FlexAdapter. Each get call resolves both and passes them to
 * newInstance, which builds a new handler. Because create and newInstance are static, callers can
 * either go through the providers or build a handler directly from ready values.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.finishflow;

import com.yandex.fintechsdk.adapters.flex.sdk.api.FlexAdapter;
import com.yandex.fintechsdk.features.bdui.api.dependencies.navigation.action.BduiActionsDelegate;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FinishFlowActionHandler_Factory implements Factory<FinishFlowActionHandler> {
  private final Provider<BduiActionsDelegate> delegateProvider;

  private final Provider<FlexAdapter> adapterProvider;

  private FinishFlowActionHandler_Factory(Provider<BduiActionsDelegate> delegateProvider,
      Provider<FlexAdapter> adapterProvider) {
    this.delegateProvider = delegateProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public FinishFlowActionHandler get() {
    // The delegate is resolved before the adapter, matching the constructor's parameter order.
    return newInstance(delegateProvider.get(), adapterProvider.get());
  }

  public static FinishFlowActionHandler_Factory create(Provider<BduiActionsDelegate> delegateProvider,
      Provider<FlexAdapter> adapterProvider) {
    return new FinishFlowActionHandler_Factory(delegateProvider, adapterProvider);
  }

  public static FinishFlowActionHandler newInstance(BduiActionsDelegate delegate,
      FlexAdapter adapter) {
    return new FinishFlowActionHandler(delegate, adapter);
  }
}
