package com.yandex.fintechsdk.features.bdui.internal.di.action;

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction;
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionInfo;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.finishflow.FinishFlowActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the action entry for FinishFlowAction. The module builds it from a handler that is fetched on
 * each call, not held.
 */
public final class BduiActionsModule_ProvideFinishFlowActionFactory implements Factory<BduiActionInfo<BduiAction>> {
  private final BduiActionsModule module;

  private final Provider<FinishFlowActionHandler> provider;

  private BduiActionsModule_ProvideFinishFlowActionFactory(BduiActionsModule module,
      Provider<FinishFlowActionHandler> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public BduiActionInfo<BduiAction> get() {
    // The handler is taken from the provider on every get(), so the module is asked to build a new
    // entry each time.
    return provideFinishFlowAction(module, provider.get());
  }

  public static BduiActionsModule_ProvideFinishFlowActionFactory create(
      BduiActionsModule module, Provider<FinishFlowActionHandler> provider) {
    return new BduiActionsModule_ProvideFinishFlowActionFactory(module, provider);
  }

  /**
   * Static, so code that already holds a module and a handler can build the entry without a
   * factory instance.
   */
  public static BduiActionInfo<BduiAction> provideFinishFlowAction(
      BduiActionsModule instance, FinishFlowActionHandler finishFlowActionHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideFinishFlowAction(finishFlowActionHandler));
  }
}
