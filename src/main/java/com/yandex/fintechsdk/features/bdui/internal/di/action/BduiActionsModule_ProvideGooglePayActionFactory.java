package com.yandex.fintechsdk.features.bdui.internal.di.action;

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction;
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionInfo;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.googlepay.GooglePayActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the action entry for GooglePayAction. The module builds it from a handler that is fetched on
 * each call, not held.
 */
public final class BduiActionsModule_ProvideGooglePayActionFactory implements Factory<BduiActionInfo<BduiAction>> {
  private final BduiActionsModule module;

  private final Provider<GooglePayActionHandler> provider;

  private BduiActionsModule_ProvideGooglePayActionFactory(BduiActionsModule module,
      Provider<GooglePayActionHandler> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public BduiActionInfo<BduiAction> get() {
    // The handler is taken from the provider on every get(), so the module is asked to build a new
    // entry each time.
    return provideGooglePayAction(module, provider.get());
  }

  public static BduiActionsModule_ProvideGooglePayActionFactory create(
      BduiActionsModule module, Provider<GooglePayActionHandler> provider) {
    return new BduiActionsModule_ProvideGooglePayActionFactory(module, provider);
  }

  /**
   * Static, so code that already holds a module and a handler can build the entry without a
   * factory instance.
   */
  public static BduiActionInfo<BduiAction> provideGooglePayAction(
      BduiActionsModule instance, GooglePayActionHandler googlePayActionHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideGooglePayAction(googlePayActionHandler));
  }
}
