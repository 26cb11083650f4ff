package com.yandex.fintechsdk.features.bdui.internal.di.action;

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction;
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionInfo;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.nfc.TransportReadBlocksActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the action entry for TransportReadBlocksAction. The module builds it from a handler that is fetched on
 * each call, not held.
 */
public final class BduiActionsModule_ProvideTransportReadBlocksActionFactory implements Factory<BduiActionInfo<BduiAction>> {
  private final BduiActionsModule module;

  private final Provider<TransportReadBlocksActionHandler> provider;

  private BduiActionsModule_ProvideTransportReadBlocksActionFactory(BduiActionsModule module,
      Provider<TransportReadBlocksActionHandler> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public BduiActionInfo<BduiAction> get() {
    // The handler is taken from the provider on every get(), so the module is asked to build a new
    // entry each time.
    return provideTransportReadBlocksAction(module, provider.get());
  }

  public static BduiActionsModule_ProvideTransportReadBlocksActionFactory create(
      BduiActionsModule module, Provider<TransportReadBlocksActionHandler> provider) {
    return new BduiActionsModule_ProvideTransportReadBlocksActionFactory(module, provider);
  }

  /**
   * Static, so code that already holds a module and a handler can build the entry without a
   * factory instance.
   */
  public static BduiActionInfo<BduiAction> provideTransportReadBlocksAction(
      BduiActionsModule instance, TransportReadBlocksActionHandler transportReadBlocksActionHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideTransportReadBlocksAction(transportReadBlocksActionHandler));
  }
}
