package com.yandex.fintechsdk.features.bdui.internal.di.action;

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction;
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionInfo;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.plus.OpenPlusActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the action entry for OpenPlusAction. The module builds it from a handler that is fetched on
 * each call, not held.
 */
public final class BduiActionsModule_ProvideOpenPlusActionFactory implements Factory<BduiActionInfo<BduiAction>> {
  private final BduiActionsModule module;

  private final Provider<OpenPlusActionHandler> provider;

  private BduiActionsModule_ProvideOpenPlusActionFactory(BduiActionsModule module,
      Provider<OpenPlusActionHandler> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public BduiActionInfo<BduiAction> get() {
    // The handler is taken from the provider on every get(), so the module is asked to build a new
    // entry each time.
    return provideOpenPlusAction(module, provider.get());
  }

  public static BduiActionsModule_ProvideOpenPlusActionFactory create(
      BduiActionsModule module, Provider<OpenPlusActionHandler> provider) {
    return new BduiActionsModule_ProvideOpenPlusActionFactory(module, provider);
  }

  /**
   * Static, so code that already holds a module and a handler can build the entry without a
   * factory instance.
   */
  public static BduiActionInfo<BduiAction> provideOpenPlusAction(
      BduiActionsModule instance, OpenPlusActionHandler openPlusActionHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideOpenPlusAction(openPlusActionHandler));
  }
}
