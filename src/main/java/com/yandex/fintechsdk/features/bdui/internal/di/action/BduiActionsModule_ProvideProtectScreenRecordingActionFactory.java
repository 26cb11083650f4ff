package com.yandex.fintechsdk.features.bdui.internal.di.action;

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction;
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionInfo;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.screenrecording.ProtectScreenRecordingActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the action entry for ProtectScreenRecordingAction. The module builds it from a handler that is fetched on
 * each call, not held.
 */
public final class BduiActionsModule_ProvideProtectScreenRecordingActionFactory implements Factory<BduiActionInfo<BduiAction>> {
  private final BduiActionsModule module;

  private final Provider<ProtectScreenRecordingActionHandler> provider;

  private BduiActionsModule_ProvideProtectScreenRecordingActionFactory(BduiActionsModule module,
      Provider<ProtectScreenRecordingActionHandler> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public BduiActionInfo<BduiAction> get() {
    // The handler is taken from the provider on every get(), so the module is asked to build a new
    // entry each time.
    return provideProtectScreenRecordingAction(module, provider.get());
  }

  public static BduiActionsModule_ProvideProtectScreenRecordingActionFactory create(
      BduiActionsModule module, Provider<ProtectScreenRecordingActionHandler> provider) {
    return new BduiActionsModule_ProvideProtectScreenRecordingActionFactory(module, provider);
  }

  /**
   * Static, so code that already holds a module and a handler can build the entry without a
   * factory instance.
   */
  public static BduiActionInfo<BduiAction> provideProtectScreenRecordingAction(
      BduiActionsModule instance, ProtectScreenRecordingActionHandler protectScreenRecordingActionHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideProtectScreenRecordingAction(protectScreenRecordingActionHandler));
  }
}
