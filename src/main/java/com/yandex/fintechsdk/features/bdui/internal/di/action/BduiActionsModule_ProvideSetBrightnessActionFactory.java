package com.yandex.fintechsdk.features.bdui.internal.di.action;

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction;
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionInfo;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.brightness.SetBrightnessActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the action entry for SetBrightnessAction. The module builds it from a handler that is fetched on
 * each call, not held.
 */
public final class BduiActionsModule_ProvideSetBrightnessActionFactory implements Factory<BduiActionInfo<BduiAction>> {
  private final BduiActionsModule module;

  private final Provider<SetBrightnessActionHandler> provider;

  private BduiActionsModule_ProvideSetBrightnessActionFactory(BduiActionsModule module,
      Provider<SetBrightnessActionHandler> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public BduiActionInfo<BduiAction> get() {
    // The handler is taken from the provider on every get(), so the module is asked to build a new
    // entry each time.
    return provideSetBrightnessAction(module, provider.get());
  }

  public static BduiActionsModule_ProvideSetBrightnessActionFactory create(
      BduiActionsModule module, Provider<SetBrightnessActionHandler> provider) {
    return new BduiActionsModule_ProvideSetBrightnessActionFactory(module, provider);
  }

  /**
   * Static, so code that already holds a module and a handler can build the entry without a
   * factory instance.
   */
  public static BduiActionInfo<BduiAction> provideSetBrightnessAction(
      BduiActionsModule instance, SetBrightnessActionHandler setBrightnessActionHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideSetBrightnessAction(setBrightnessActionHandler));
  }
}
