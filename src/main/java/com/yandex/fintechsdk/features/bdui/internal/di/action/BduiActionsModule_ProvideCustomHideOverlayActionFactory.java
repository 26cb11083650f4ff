package com.yandex.fintechsdk.features.bdui.internal.di.action;

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction;
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionInfo;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.navigation.hideoverlay.CustomHideOverlayActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the action entry for CustomHideOverlayAction. The module builds it from a handler that is fetched on
 * each call, not held.
 */
public final class BduiActionsModule_ProvideCustomHideOverlayActionFactory implements Factory<BduiActionInfo<BduiAction>> {
  private final BduiActionsModule module;

  private final Provider<CustomHideOverlayActionHandler> provider;

  private BduiActionsModule_ProvideCustomHideOverlayActionFactory(BduiActionsModule module,
      Provider<CustomHideOverlayActionHandler> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public BduiActionInfo<BduiAction> get() {
    // The handler is taken from the provider on every get(), so the module is asked to build a new
    // entry each time.
    return provideCustomHideOverlayAction(module, provider.get());
  }

  public static BduiActionsModule_ProvideCustomHideOverlayActionFactory create(
      BduiActionsModule module, Provider<CustomHideOverlayActionHandler> provider) {
    return new BduiActionsModule_ProvideCustomHideOverlayActionFactory(module, provider);
  }

  /**
   * Static, so code that already holds a module and a handler can build the entry without a
   * factory instance.
   */
  public static BduiActionInfo<BduiAction> provideCustomHideOverlayAction(
      BduiActionsModule instance, CustomHideOverlayActionHandler customHideOverlayActionHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideCustomHideOverlayAction(customHideOverlayActionHandler));
  }
}
