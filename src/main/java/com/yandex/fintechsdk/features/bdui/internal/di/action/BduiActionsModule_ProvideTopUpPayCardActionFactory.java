package com.yandex.fintechsdk.features.bdui.internal.di.action;

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction;
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionInfo;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.card.pay.topup.TopUpPayCardActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the action entry for TopUpPayCardAction. The module builds it from a handler that is fetched on
 * each call, not held.
 */
public final class BduiActionsModule_ProvideTopUpPayCardActionFactory implements Factory<BduiActionInfo<BduiAction>> {
  private final BduiActionsModule module;

  private final Provider<TopUpPayCardActionHandler> provider;

  private BduiActionsModule_ProvideTopUpPayCardActionFactory(BduiActionsModule module,
      Provider<TopUpPayCardActionHandler> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public BduiActionInfo<BduiAction> get() {
    // The handler is taken from the provider on every get(), so the module is asked to build a new
    // entry each time.
    return provideTopUpPayCardAction(module, provider.get());
  }

  public static BduiActionsModule_ProvideTopUpPayCardActionFactory create(
      BduiActionsModule module, Provider<TopUpPayCardActionHandler> provider) {
    return new BduiActionsModule_ProvideTopUpPayCardActionFactory(module, provider);
  }

  /**
   * Static, so code that already holds a module and a handler can build the entry without a
   * factory instance.
   */
  public static BduiActionInfo<BduiAction> provideTopUpPayCardAction(
      BduiActionsModule instance, TopUpPayCardActionHandler topUpPayCardActionHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideTopUpPayCardAction(topUpPayCardActionHandler));
  }
}
