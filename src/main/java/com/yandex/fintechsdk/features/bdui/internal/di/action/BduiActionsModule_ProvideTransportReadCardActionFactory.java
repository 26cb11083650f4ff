/*
 * Supplies the transport card reading action to the dependency graph. On each call, get takes a
 * TransportReadCardActionHandler from the stored Provider and hands it, together with the stored
 * module, to the static provide method. That method asks
 * BduiActionsModule.provideTransportReadCardAction for the action info. The constructor is
 * private, so create is the only way to build this factory.
 */
package com.yandex.fintechsdk.features.bdui.internal.di.action;

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction;
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionInfo;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.nfc.TransportReadCardActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BduiActionsModule_ProvideTransportReadCardActionFactory implements Factory<BduiActionInfo<BduiAction>> {
  private final BduiActionsModule module;

  private final Provider<TransportReadCardActionHandler> provider;

  private BduiActionsModule_ProvideTransportReadCardActionFactory(BduiActionsModule module,
      Provider<TransportReadCardActionHandler> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public BduiActionInfo<BduiAction> get() {
    return provideTransportReadCardAction(module, provider.get());
  }

  public static BduiActionsModule_ProvideTransportReadCardActionFactory create(
      BduiActionsModule module, Provider<TransportReadCardActionHandler> provider) {
    return new BduiActionsModule_ProvideTransportReadCardActionFactory(module, provider);
  }

  public static BduiActionInfo<BduiAction> provideTransportReadCardAction(
      BduiActionsModule instance, TransportReadCardActionHandler transportReadCardActionHandler) {
    // checkNotNullFromProvides throws if the module method returns null, so a missing action info
    // fails at injection time instead of in later code; a non-null value passes through unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideTransportReadCardAction(transportReadCardActionHandler));
  }
}
