package com.yandex.fintechsdk.features.bdui.internal.di.action;

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction;
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionInfo;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.cutout.HideCutoutActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the action entry for HideCutoutAction. The module builds it from a handler that is fetched on
 * each call, not held.
 */
public final class BduiActionsModule_ProvideHideCutoutActionFactory implements Factory<BduiActionInfo<BduiAction>> {
  private final BduiActionsModule module;

  private final Provider<HideCutoutActionHandler> provider;

  private BduiActionsModule_ProvideHideCutoutActionFactory(BduiActionsModule module,
      Provider<HideCutoutActionHandler> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public BduiActionInfo<BduiAction> get() {
    // The handler is taken from the provider on every get(), so the module is asked to build a new
    // entry each time.
    return provideHideCutoutAction(module, provider.get());
  }

  public static BduiActionsModule_ProvideHideCutoutActionFactory create(
      BduiActionsModule module, Provider<HideCutoutActionHandler> provider) {
    return new BduiActionsModule_ProvideHideCutoutActionFactory(module, provider);
  }

  /**
   * Static, so code that already holds a module and a handler can build the entry without a
   * factory instance.
   */
  public static BduiActionInfo<BduiAction> provideHideCutoutAction(
      BduiActionsModule instance, HideCutoutActionHandler hideCutoutActionHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideHideCutoutAction(hideCutoutActionHandler));
  }
}
