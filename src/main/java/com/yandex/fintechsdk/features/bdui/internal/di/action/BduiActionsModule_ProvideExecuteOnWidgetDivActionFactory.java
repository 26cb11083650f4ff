package com.yandex.fintechsdk.features.bdui.internal.di.action;

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction;
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionInfo;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.executeonwidgetdivaction.ExecuteOnWidgetDivActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the action entry for ExecuteOnWidgetDivAction. The module builds it from a handler that is fetched on
 * each call, not held.
 */
public final class BduiActionsModule_ProvideExecuteOnWidgetDivActionFactory implements Factory<BduiActionInfo<BduiAction>> {
  private final BduiActionsModule module;

  private final Provider<ExecuteOnWidgetDivActionHandler> provider;

  private BduiActionsModule_ProvideExecuteOnWidgetDivActionFactory(BduiActionsModule module,
      Provider<ExecuteOnWidgetDivActionHandler> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public BduiActionInfo<BduiAction> get() {
    // The handler is taken from the provider on every get(), so the module is asked to build a new
    // entry each time.
    return provideExecuteOnWidgetDivAction(module, provider.get());
  }

  public static BduiActionsModule_ProvideExecuteOnWidgetDivActionFactory create(
      BduiActionsModule module, Provider<ExecuteOnWidgetDivActionHandler> provider) {
    return new BduiActionsModule_ProvideExecuteOnWidgetDivActionFactory(module, provider);
  }

  /**
   * Static, so code that already holds a module and a handler can build the entry without a
   * factory instance.
   */
  public static BduiActionInfo<BduiAction> provideExecuteOnWidgetDivAction(
      BduiActionsModule instance, ExecuteOnWidgetDivActionHandler executeOnWidgetDivActionHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideExecuteOnWidgetDivAction(executeOnWidgetDivActionHandler));
  }
}
