package com.yandex.fintechsdk.features.bdui.internal.di.action;

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction;
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionInfo;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.obtainauth.ObtainAuthActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the action entry for ObtainAuthAction. The module builds it from a handler that is fetched on
 * each call, not held.
 */
public final class BduiActionsModule_ProvideObtainAuthActionFactory implements Factory<BduiActionInfo<BduiAction>> {
  private final BduiActionsModule module;

  private final Provider<ObtainAuthActionHandler> provider;

  private BduiActionsModule_ProvideObtainAuthActionFactory(BduiActionsModule module,
      Provider<ObtainAuthActionHandler> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public BduiActionInfo<BduiAction> get() {
    // The handler is taken from the provider on every get(), so the module is asked to build a new
    // entry each time.
    return provideObtainAuthAction(module, provider.get());
  }

  public static BduiActionsModule_ProvideObtainAuthActionFactory create(
      BduiActionsModule module, Provider<ObtainAuthActionHandler> provider) {
    return new BduiActionsModule_ProvideObtainAuthActionFactory(module, provider);
  }

  /**
   * Static, so code that already holds a module and a handler can build the entry without a
   * factory instance.
   */
  public static BduiActionInfo<BduiAction> provideObtainAuthAction(
      BduiActionsModule instance, ObtainAuthActionHandler obtainAuthActionHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideObtainAuthAction(obtainAuthActionHandler));
  }
}
