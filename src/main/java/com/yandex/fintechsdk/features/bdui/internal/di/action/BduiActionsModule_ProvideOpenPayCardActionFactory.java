package com.yandex.fintechsdk.features.bdui.internal.di.action;

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction;
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionInfo;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.card.pay.open.OpenPayCardActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the action entry for OpenPayCardAction. The module builds it from a handler that is fetched on
 * each call, not held.
 */
public final class BduiActionsModule_ProvideOpenPayCardActionFactory implements Factory<BduiActionInfo<BduiAction>> {
  private final BduiActionsModule module;

  private final Provider<OpenPayCardActionHandler> provider;

  private BduiActionsModule_ProvideOpenPayCardActionFactory(BduiActionsModule module,
      Provider<OpenPayCardActionHandler> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public BduiActionInfo<BduiAction> get() {
    // The handler is taken from the provider on every get(), so the module is asked to build a new
    // entry each time.
    return provideOpenPayCardAction(module, provider.get());
  }

  public static BduiActionsModule_ProvideOpenPayCardActionFactory create(
      BduiActionsModule module, Provider<OpenPayCardActionHandler> provider) {
    return new BduiActionsModule_ProvideOpenPayCardActionFactory(module, provider);
  }

  /**
   * Static, so code that already holds a module and a handler can build the entry without a
   * factory instance.
   */
  public static BduiActionInfo<BduiAction> provideOpenPayCardAction(
      BduiActionsModule instance, OpenPayCardActionHandler openPayCardActionHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideOpenPayCardAction(openPayCardActionHandler));
  }
}
