package com.yandex.fintechsdk.features.bdui.internal.di.action;

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction;
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionInfo;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.banner.SendTransportBannerSaveToLocalActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the action entry for SendTransportBannerSaveToLocalAction. The module builds it from a handler that is fetched on
 * each call, not held.
 */
public final class BduiActionsModule_ProvideSendTransportBannerSaveToLocalActionFactory implements Factory<BduiActionInfo<BduiAction>> {
  private final BduiActionsModule module;

  private final Provider<SendTransportBannerSaveToLocalActionHandler> provider;

  private BduiActionsModule_ProvideSendTransportBannerSaveToLocalActionFactory(BduiActionsModule module,
      Provider<SendTransportBannerSaveToLocalActionHandler> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public BduiActionInfo<BduiAction> get() {
    // The handler is taken from the provider on every get(), so the module is asked to build a new
    // entry each time.
    return provideSendTransportBannerSaveToLocalAction(module, provider.get());
  }

  public static BduiActionsModule_ProvideSendTransportBannerSaveToLocalActionFactory create(
      BduiActionsModule module, Provider<SendTransportBannerSaveToLocalActionHandler> provider) {
    return new BduiActionsModule_ProvideSendTransportBannerSaveToLocalActionFactory(module, provider);
  }

  /**
   * Static, so code that already holds a module and a handler can build the entry without a
   * factory instance.
   */
  public static BduiActionInfo<BduiAction> provideSendTransportBannerSaveToLocalAction(
      BduiActionsModule instance, SendTransportBannerSaveToLocalActionHandler sendTransportBannerSaveToLocalActionHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideSendTransportBannerSaveToLocalAction(sendTransportBannerSaveToLocalActionHandler));
  }
}
