package com.yandex.fintechsdk.features.bdui.internal.di.action;

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction;
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionInfo;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.ftrequest.FTRequestActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the action entry for FTRequestAction. The module builds it from a handler that is fetched on
 * each call, not held.
 */
public final class BduiActionsModule_ProvideFTRequestActionFactory implements Factory<BduiActionInfo<BduiAction>> {
  private final BduiActionsModule module;

  private final Provider<FTRequestActionHandler> provider;

  private BduiActionsModule_ProvideFTRequestActionFactory(BduiActionsModule module,
      Provider<FTRequestActionHandler> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public BduiActionInfo<BduiAction> get() {
    // The handler is taken from the provider on every get(), so the module is asked to build a new
    // entry each time.
    return provideFTRequestAction(module, provider.get());
  }

  public static BduiActionsModule_ProvideFTRequestActionFactory create(
      BduiActionsModule module, Provider<FTRequestActionHandler> provider) {
    return new BduiActionsModule_ProvideFTRequestActionFactory(module, provider);
  }

  /**
   * Static, so code that already holds a module and a handler can build the entry without a
   * factory instance.
   */
  public static BduiActionInfo<BduiAction> provideFTRequestAction(
      BduiActionsModule instance, FTRequestActionHandler fTRequestActionHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideFTRequestAction(fTRequestActionHandler));
  }
}
