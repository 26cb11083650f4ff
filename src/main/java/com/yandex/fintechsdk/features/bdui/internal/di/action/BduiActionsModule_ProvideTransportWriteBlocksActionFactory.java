/*
 * Supplies the transport block writing action to the dependency graph. get pulls a
 * TransportWriteBlocksActionHandler from the stored Provider and passes it, with the module, to
 * the static provide method. That method delegates to
 * BduiActionsModule.provideTransportWriteBlocksAction and throws if the result is null.
 * Construction goes only through create, because the constructor is private.
 */
package com.yandex.fintechsdk.features.bdui.internal.di.action;

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction;
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionInfo;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.nfc.TransportWriteBlocksActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BduiActionsModule_ProvideTransportWriteBlocksActionFactory implements Factory<BduiActionInfo<BduiAction>> {
  private final BduiActionsModule module;

  private final Provider<TransportWriteBlocksActionHandler> provider;

  private BduiActionsModule_ProvideTransportWriteBlocksActionFactory(BduiActionsModule module,
      Provider<TransportWriteBlocksActionHandler> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public BduiActionInfo<BduiAction> get() {
    // The handler is fetched again on every get, so whether two calls share one handler depends on
    // the Provider given to create, not on this class.
    return provideTransportWriteBlocksAction(module, provider.get());
  }

  public static BduiActionsModule_ProvideTransportWriteBlocksActionFactory create(
      BduiActionsModule module, Provider<TransportWriteBlocksActionHandler> provider) {
    return new BduiActionsModule_ProvideTransportWriteBlocksActionFactory(module, provider);
  }

  public static BduiActionInfo<BduiAction> provideTransportWriteBlocksAction(
      BduiActionsModule instance,
      TransportWriteBlocksActionHandler transportWriteBlocksActionHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideTransportWriteBlocksAction(transportWriteBlocksActionHandler));
  }
}
