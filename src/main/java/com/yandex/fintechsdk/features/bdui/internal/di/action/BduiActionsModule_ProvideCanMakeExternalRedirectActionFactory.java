package com.yandex.fintechsdk.features.bdui.internal.di.action;

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction;
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionInfo;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.redirect.canmake.CanMakeExternalRedirectActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the action entry for CanMakeExternalRedirectAction. The module builds it from a handler that is fetched on
 * each call, not held.
 */
public final class BduiActionsModule_ProvideCanMakeExternalRedirectActionFactory implements Factory<BduiActionInfo<BduiAction>> {
  private final BduiActionsModule module;

  private final Provider<CanMakeExternalRedirectActionHandler> provider;

  private BduiActionsModule_ProvideCanMakeExternalRedirectActionFactory(BduiActionsModule module,
      Provider<CanMakeExternalRedirectActionHandler> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public BduiActionInfo<BduiAction> get() {
    // The handler is taken from the provider on every get(), so the module is asked to build a new
    // entry each time.
    return provideCanMakeExternalRedirectAction(module, provider.get());
  }

  public static BduiActionsModule_ProvideCanMakeExternalRedirectActionFactory create(
      BduiActionsModule module, Provider<CanMakeExternalRedirectActionHandler> provider) {
    return new BduiActionsModule_ProvideCanMakeExternalRedirectActionFactory(module, provider);
  }

  /**
   * Static, so code that already holds a module and a handler can build the entry without a
   * factory instance.
   */
  public static BduiActionInfo<BduiAction> provideCanMakeExternalRedirectAction(
      BduiActionsModule instance, CanMakeExternalRedirectActionHandler canMakeExternalRedirectActionHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideCanMakeExternalRedirectAction(canMakeExternalRedirectActionHandler));
  }
}
