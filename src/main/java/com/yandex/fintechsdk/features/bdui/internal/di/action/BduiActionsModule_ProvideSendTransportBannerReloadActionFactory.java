package com.yandex.fintechsdk.features.bdui.internal.di.action;

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction;
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionInfo;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.banner.SendTransportBannerReloadActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the action entry for SendTransportBannerReloadAction. The module builds it from a handler that is fetched on
 * each call, not held.
 */
public final class BduiActionsModule_ProvideSendTransportBannerReloadActionFactory implements Factory<BduiActionInfo<BduiAction>> {
  private final BduiActionsModule module;

  private final Provider<SendTransportBannerReloadActionHandler> provider;

  private BduiActionsModule_ProvideSendTransportBannerReloadActionFactory(BduiActionsModule module,
      Provider<SendTransportBannerReloadActionHandler> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public BduiActionInfo<BduiAction> get() {
    // The handler is taken from the provider on every get(), so the module is asked to build a new
    // entry each time.
    return provideSendTransportBannerReloadAction(module, provider.get());
  }

  public static BduiActionsModule_ProvideSendTransportBannerReloadActionFactory create(
      BduiActionsModule module, Provider<SendTransportBannerReloadActionHandler> provider) {
    return new BduiActionsModule_ProvideSendTransportBannerReloadActionFactory(module, provider);
  }

  /**
   * Static, so code that already holds a module and a handler can build the entry without a
   * factory instance.
   */
  public static BduiActionInfo<BduiAction> provideSendTransportBannerReloadAction(
      BduiActionsModule instance, SendTransportBannerReloadActionHandler sendTransportBannerReloadActionHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideSendTransportBannerReloadAction(sendTransportBannerReloadActionHandler));
  }
}
