package com.yandex.fintechsdk.features.bdui.internal.di.action;

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction;
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionInfo;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.deeplink.OpenDeeplinkActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the action entry for OpenDeeplinkAction. The module builds it from a handler that is fetched on
 * each call, not held.
 */
public final class BduiActionsModule_ProvideOpenDeeplinkActionFactory implements Factory<BduiActionInfo<BduiAction>> {
  private final BduiActionsModule module;

  private final Provider<OpenDeeplinkActionHandler> provider;

  private BduiActionsModule_ProvideOpenDeeplinkActionFactory(BduiActionsModule module,
      Provider<OpenDeeplinkActionHandler> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public BduiActionInfo<BduiAction> get() {
    // The handler is taken from the provider on every get(), so the module is asked to build a new
    // entry each time.
    return provideOpenDeeplinkAction(module, provider.get());
  }

  public static BduiActionsModule_ProvideOpenDeeplinkActionFactory create(
      BduiActionsModule module, Provider<OpenDeeplinkActionHandler> provider) {
    return new BduiActionsModule_ProvideOpenDeeplinkActionFactory(module, provider);
  }

  /**
   * Static, so code that already holds a module and a handler can build the entry without a
   * factory instance.
   */
  public static BduiActionInfo<BduiAction> provideOpenDeeplinkAction(
      BduiActionsModule instance, OpenDeeplinkActionHandler openDeeplinkActionHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideOpenDeeplinkAction(openDeeplinkActionHandler));
  }
}
