package com.yandex.fintechsdk.features.bdui.internal.di.action;

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction;
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionInfo;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.shownativescreen.ShowNativeScreenActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the action entry for ShowNativeScreenAction. The module builds it from a handler that is fetched on
 * each call, not held.
 */
public final class BduiActionsModule_ProvideShowNativeScreenActionFactory implements Factory<BduiActionInfo<BduiAction>> {
  private final BduiActionsModule module;

  private final Provider<ShowNativeScreenActionHandler> provider;

  private BduiActionsModule_ProvideShowNativeScreenActionFactory(BduiActionsModule module,
      Provider<ShowNativeScreenActionHandler> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public BduiActionInfo<BduiAction> get() {
    // The handler is taken from the provider on every get(), so the module is asked to build a new
    // entry each time.
    return provideShowNativeScreenAction(module, provider.get());
  }

  public static BduiActionsModule_ProvideShowNativeScreenActionFactory create(
      BduiActionsModule module, Provider<ShowNativeScreenActionHandler> provider) {
    return new BduiActionsModule_ProvideShowNativeScreenActionFactory(module, provider);
  }

  /**
   * Static, so code that already holds a module and a handler can build the entry without a
   * factory instance.
   */
  public static BduiActionInfo<BduiAction> provideShowNativeScreenAction(
      BduiActionsModule instance, ShowNativeScreenActionHandler showNativeScreenActionHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideShowNativeScreenAction(showNativeScreenActionHandler));
  }
}
