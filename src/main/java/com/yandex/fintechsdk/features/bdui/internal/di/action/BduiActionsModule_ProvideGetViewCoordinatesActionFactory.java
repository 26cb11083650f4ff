package com.yandex.fintechsdk.features.bdui.internal.di.action;

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction;
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionInfo;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.viewcoordinates.GetViewCoordinatesBduiActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the action entry for GetViewCoordinatesAction. The module builds it from a handler that is fetched on
 * each call, not held.
 */
public final class BduiActionsModule_ProvideGetViewCoordinatesActionFactory implements Factory<BduiActionInfo<BduiAction>> {
  private final BduiActionsModule module;

  private final Provider<GetViewCoordinatesBduiActionHandler> provider;

  private BduiActionsModule_ProvideGetViewCoordinatesActionFactory(BduiActionsModule module,
      Provider<GetViewCoordinatesBduiActionHandler> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public BduiActionInfo<BduiAction> get() {
    // The handler is taken from the provider on every get(), so the module is asked to build a new
    // entry each time.
    return provideGetViewCoordinatesAction(module, provider.get());
  }

  public static BduiActionsModule_ProvideGetViewCoordinatesActionFactory create(
      BduiActionsModule module, Provider<GetViewCoordinatesBduiActionHandler> provider) {
    return new BduiActionsModule_ProvideGetViewCoordinatesActionFactory(module, provider);
  }

  /**
   * Static, so code that already holds a module and a handler can build the entry without a
   * factory instance.
   */
  public static BduiActionInfo<BduiAction> provideGetViewCoordinatesAction(
      BduiActionsModule instance, GetViewCoordinatesBduiActionHandler getViewCoordinatesBduiActionHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideGetViewCoordinatesAction(getViewCoordinatesBduiActionHandler));
  }
}
