package com.yandex.fintechsdk.features.bdui.internal.di.action;

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction;
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionInfo;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.analytics.SendAnalyticsEventActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the action entry for SendAnalyticsEventAction. The module builds it from a handler that is fetched on
 * each call, not held.
 */
public final class BduiActionsModule_ProvideSendAnalyticsEventActionFactory implements Factory<BduiActionInfo<BduiAction>> {
  private final BduiActionsModule module;

  private final Provider<SendAnalyticsEventActionHandler> provider;

  private BduiActionsModule_ProvideSendAnalyticsEventActionFactory(BduiActionsModule module,
      Provider<SendAnalyticsEventActionHandler> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public BduiActionInfo<BduiAction> get() {
    // The handler is taken from the provider on every get(), so the module is asked to build a new
    // entry each time.
    return provideSendAnalyticsEventAction(module, provider.get());
  }

  public static BduiActionsModule_ProvideSendAnalyticsEventActionFactory create(
      BduiActionsModule module, Provider<SendAnalyticsEventActionHandler> provider) {
    return new BduiActionsModule_ProvideSendAnalyticsEventActionFactory(module, provider);
  }

  /**
   * Static, so code that already holds a module and a handler can build the entry without a
   * factory instance.
   */
  public static BduiActionInfo<BduiAction> provideSendAnalyticsEventAction(
      BduiActionsModule instance, SendAnalyticsEventActionHandler sendAnalyticsEventActionHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideSendAnalyticsEventAction(sendAnalyticsEventActionHandler));
  }
}
