package com.yandex.fintechsdk.features.bdui.internal.di.action;

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction;
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionInfo;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.authorize.FTAuthorizeActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the action entry for FTAuthorizeAction. The module builds it from a handler that is fetched on
 * each call, not held.
 */
public final class BduiActionsModule_ProvideAuthorizeActionFactory implements Factory<BduiActionInfo<BduiAction>> {
  private final BduiActionsModule module;

  private final Provider<FTAuthorizeActionHandler> provider;

  private BduiActionsModule_ProvideAuthorizeActionFactory(BduiActionsModule module,
      Provider<FTAuthorizeActionHandler> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public BduiActionInfo<BduiAction> get() {
    // The handler is taken from the provider on every get(), so the module is asked to build a new
    // entry each time.
    return provideAuthorizeAction(module, provider.get());
  }

  public static BduiActionsModule_ProvideAuthorizeActionFactory create(
      BduiActionsModule module, Provider<FTAuthorizeActionHandler> provider) {
    return new BduiActionsModule_ProvideAuthorizeActionFactory(module, provider);
  }

  /**
   * Static, so code that already holds a module and a handler can build the entry without a
   * factory instance.
   */
  public static BduiActionInfo<BduiAction> provideAuthorizeAction(
      BduiActionsModule instance, FTAuthorizeActionHandler fTAuthorizeActionHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideAuthorizeAction(fTAuthorizeActionHandler));
  }
}
