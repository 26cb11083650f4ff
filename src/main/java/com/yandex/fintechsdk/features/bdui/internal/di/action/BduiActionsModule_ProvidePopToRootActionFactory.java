package com.yandex.fintechsdk.features.bdui.internal.di.action;

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction;
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionInfo;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.navigation.poptoroot.PopToRootActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the action entry for PopToRootAction. The module builds it from a handler that is fetched on
 * each call, not held.
 */
public final class BduiActionsModule_ProvidePopToRootActionFactory implements Factory<BduiActionInfo<BduiAction>> {
  private final BduiActionsModule module;

  private final Provider<PopToRootActionHandler> provider;

  private BduiActionsModule_ProvidePopToRootActionFactory(BduiActionsModule module,
      Provider<PopToRootActionHandler> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public BduiActionInfo<BduiAction> get() {
    // The handler is taken from the provider on every get(), so the module is asked to build a new
    // entry each time.
    return providePopToRootAction(module, provider.get());
  }

  public static BduiActionsModule_ProvidePopToRootActionFactory create(
      BduiActionsModule module, Provider<PopToRootActionHandler> provider) {
    return new BduiActionsModule_ProvidePopToRootActionFactory(module, provider);
  }

  /**
   * Static, so code that already holds a module and a handler can build the entry without a
   * factory instance.
   */
  public static BduiActionInfo<BduiAction> providePopToRootAction(
      BduiActionsModule instance, PopToRootActionHandler popToRootActionHandler) {
    return Preconditions.checkNotNullFromProvides(instance.providePopToRootAction(popToRootActionHandler));
  }
}
