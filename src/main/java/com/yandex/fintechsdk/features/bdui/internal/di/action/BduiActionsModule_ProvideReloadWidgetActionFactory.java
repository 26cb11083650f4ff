package com.yandex.fintechsdk.features.bdui.internal.di.action;

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction;
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionInfo;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.reloadwidget.ReloadWidgetActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the action entry for ReloadWidgetAction. The module builds it from a handler that is fetched on
 * each call, not held.
 */
public final class BduiActionsModule_ProvideReloadWidgetActionFactory implements Factory<BduiActionInfo<BduiAction>> {
  private final BduiActionsModule module;

  private final Provider<ReloadWidgetActionHandler> provider;

  private BduiActionsModule_ProvideReloadWidgetActionFactory(BduiActionsModule module,
      Provider<ReloadWidgetActionHandler> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public BduiActionInfo<BduiAction> get() {
    // The handler is taken from the provider on every get(), so the module is asked to build a new
    // entry each time.
    return provideReloadWidgetAction(module, provider.get());
  }

  public static BduiActionsModule_ProvideReloadWidgetActionFactory create(
      BduiActionsModule module, Provider<ReloadWidgetActionHandler> provider) {
    return new BduiActionsModule_ProvideReloadWidgetActionFactory(module, provider);
  }

  /**
   * Static, so code that already holds a module and a handler can build the entry without a
   * factory instance.
   */
  public static BduiActionInfo<BduiAction> provideReloadWidgetAction(
      BduiActionsModule instance, ReloadWidgetActionHandler reloadWidgetActionHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideReloadWidgetAction(reloadWidgetActionHandler));
  }
}
