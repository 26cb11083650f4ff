package com.yandex.fintechsdk.features.bdui.internal.di.action;

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction;
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionInfo;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.browser.OpenBrowserActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the action entry for OpenBrowserAction. The module builds it from a handler that is fetched on
 * each call, not held.
 */
public final class BduiActionsModule_ProvideOpenBrowserActionFactory implements Factory<BduiActionInfo<BduiAction>> {
  private final BduiActionsModule module;

  private final Provider<OpenBrowserActionHandler> provider;

  private BduiActionsModule_ProvideOpenBrowserActionFactory(BduiActionsModule module,
      Provider<OpenBrowserActionHandler> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public BduiActionInfo<BduiAction> get() {
    // The handler is taken from the provider on every get(), so the module is asked to build a new
    // entry each time.
    return provideOpenBrowserAction(module, provider.get());
  }

  public static BduiActionsModule_ProvideOpenBrowserActionFactory create(
      BduiActionsModule module, Provider<OpenBrowserActionHandler> provider) {
    return new BduiActionsModule_ProvideOpenBrowserActionFactory(module, provider);
  }

  /**
   * Static, so code that already holds a module and a handler can build the entry without a
   * factory instance.
   */
  public static BduiActionInfo<BduiAction> provideOpenBrowserAction(
      BduiActionsModule instance, OpenBrowserActionHandler openBrowserActionHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideOpenBrowserAction(openBrowserActionHandler));
  }
}
