package com.yandex.fintechsdk.features.bdui.internal.di.action;

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction;
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionInfo;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.cutout.ShowCutoutActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the action entry for ShowCutoutAction. The module builds it from a handler that is fetched on
 * each call, not held.
 */
public final class BduiActionsModule_ProvideShowCutoutActionFactory implements Factory<BduiActionInfo<BduiAction>> {
  private final BduiActionsModule module;

  private final Provider<ShowCutoutActionHandler> provider;

  private BduiActionsModule_ProvideShowCutoutActionFactory(BduiActionsModule module,
      Provider<ShowCutoutActionHandler> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public BduiActionInfo<BduiAction> get() {
    // The handler is taken from the provider on every get(), so the module is asked to build a new
    // entry each time.
    return provideShowCutoutAction(module, provider.get());
  }

  public static BduiActionsModule_ProvideShowCutoutActionFactory create(
      BduiActionsModule module, Provider<ShowCutoutActionHandler> provider) {
    return new BduiActionsModule_ProvideShowCutoutActionFactory(module, provider);
  }

  /**
   * Static, so code that already holds a module and a handler can build the entry without a
   * factory instance.
   */
  public static BduiActionInfo<BduiAction> provideShowCutoutAction(
      BduiActionsModule instance, ShowCutoutActionHandler showCutoutActionHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideShowCutoutAction(showCutoutActionHandler));
  }
}
