package com.yandex.fintechsdk.features.bdui.internal.di.action;

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction;
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionInfo;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.devicechallenge.DeviceChallengeSignatureActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the action entry for DeviceChallengeSignatureAction. The module builds it from a handler that is fetched on
 * each call, not held.
 */
public final class BduiActionsModule_ProvideDeviceChallengeSignatureActionFactory implements Factory<BduiActionInfo<BduiAction>> {
  private final BduiActionsModule module;

  private final Provider<DeviceChallengeSignatureActionHandler> provider;

  private BduiActionsModule_ProvideDeviceChallengeSignatureActionFactory(BduiActionsModule module,
      Provider<DeviceChallengeSignatureActionHandler> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public BduiActionInfo<BduiAction> get() {
    // The handler is taken from the provider on every get(), so the module is asked to build a new
    // entry each time.
    return provideDeviceChallengeSignatureAction(module, provider.get());
  }

  public static BduiActionsModule_ProvideDeviceChallengeSignatureActionFactory create(
      BduiActionsModule module, Provider<DeviceChallengeSignatureActionHandler> provider) {
    return new BduiActionsModule_ProvideDeviceChallengeSignatureActionFactory(module, provider);
  }

  /**
   * Static, so code that already holds a module and a handler can build the entry without a
   * factory instance.
   */
  public static BduiActionInfo<BduiAction> provideDeviceChallengeSignatureAction(
      BduiActionsModule instance, DeviceChallengeSignatureActionHandler deviceChallengeSignatureActionHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceChallengeSignatureAction(deviceChallengeSignatureActionHandler));
  }
}
