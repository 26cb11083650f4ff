package com.yandex.fintechsdk.features.bdui.internal.di.action;

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction;
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionInfo;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.delayed.cancellable.CancellableDelayedActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the action entry for CancellableDelayedAction. The module builds it from a handler that is fetched on
 * each call, not held.
 */
public final class BduiActionsModule_ProvideCancellableDelayedActionFactory implements Factory<BduiActionInfo<BduiAction>> {
  private final BduiActionsModule module;

  private final Provider<CancellableDelayedActionHandler> provider;

  private BduiActionsModule_ProvideCancellableDelayedActionFactory(BduiActionsModule module,
      Provider<CancellableDelayedActionHandler> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public BduiActionInfo<BduiAction> get() {
    // The handler is taken from the provider on every get(), so the module is asked to build a new
    // entry each time.
    return provideCancellableDelayedAction(module, provider.get());
  }

  public static BduiActionsModule_ProvideCancellableDelayedActionFactory create(
      BduiActionsModule module, Provider<CancellableDelayedActionHandler> provider) {
    return new BduiActionsModule_ProvideCancellableDelayedActionFactory(module, provider);
  }

  /**
   * Static, so code that already holds a module and a handler can build the entry without a
   * factory instance.
   */
  public static BduiActionInfo<BduiAction> provideCancellableDelayedAction(
      BduiActionsModule instance, CancellableDelayedActionHandler cancellableDelayedActionHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideCancellableDelayedAction(cancellableDelayedActionHandler));
  }
}
