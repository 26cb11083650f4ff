package com.yandex.fintechsdk.features.bdui.internal.di.action;

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction;
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionInfo;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.sendexternalevent.SendExternalEventActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the action entry for SendExternalEventAction. The module builds it from a handler that is fetched on
 * each call, not held.
 */
public final class BduiActionsModule_ProvideSendExternalEventActionFactory implements Factory<BduiActionInfo<BduiAction>> {
  private final BduiActionsModule module;

  private final Provider<SendExternalEventActionHandler> provider;

  private BduiActionsModule_ProvideSendExternalEventActionFactory(BduiActionsModule module,
      Provider<SendExternalEventActionHandler> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public BduiActionInfo<BduiAction> get() {
    // The handler is taken from the provider on every get(), so the module is asked to build a new
    // entry each time.
    return provideSendExternalEventAction(module, provider.get());
  }

  public static BduiActionsModule_ProvideSendExternalEventActionFactory create(
      BduiActionsModule module, Provider<SendExternalEventActionHandler> provider) {
    return new BduiActionsModule_ProvideSendExternalEventActionFactory(module, provider);
  }

  /**
   * Static, so code that already holds a module and a handler can build the entry without a
   * factory instance.
   */
  public static BduiActionInfo<BduiAction> provideSendExternalEventAction(
      BduiActionsModule instance, SendExternalEventActionHandler sendExternalEventActionHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideSendExternalEventAction(sendExternalEventActionHandler));
  }
}
