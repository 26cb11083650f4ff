package com.yandex.fintechsdk.features.bdui.internal.di.action;

import com.yandex.fintechsdk.core.bdui.api.action.BduiAction;
import com.yandex.fintechsdk.core.bdui.api.action.BduiActionInfo;
import com.yandex.fintechsdk.features.bdui.internal.presentation.action.devicechallenge.DeviceChallengePubkeyActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the action entry for DeviceChallengePubkeyAction. The module builds it from a handler that is fetched on
 * each call, not held.
 */
public final class BduiActionsModule_ProvideDeviceChallengePubkeyActionFactory implements Factory<BduiActionInfo<BduiAction>> {
  private final BduiActionsModule module;

  private final Provider<DeviceChallengePubkeyActionHandler> provider;

  private BduiActionsModule_ProvideDeviceChallengePubkeyActionFactory(BduiActionsModule module,
      Provider<DeviceChallengePubkeyActionHandler> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public BduiActionInfo<BduiAction> get() {
    // The handler is taken from the provider on every get(), so the module is asked to build a new
    // entry each time.
    return provideDeviceChallengePubkeyAction(module, provider.get());
  }

  public static BduiActionsModule_ProvideDeviceChallengePubkeyActionFactory create(
      BduiActionsModule module, Provider<DeviceChallengePubkeyActionHandler> provider) {
    return new BduiActionsModule_ProvideDeviceChallengePubkeyActionFactory(module, provider);
  }

  /**
   * Static, so code that already holds a module and a handler can build the entry without a
   * factory instance.
   */
  public static BduiActionInfo<BduiAction> provideDeviceChallengePubkeyAction(
      BduiActionsModule instance, DeviceChallengePubkeyActionHandler deviceChallengePubkeyActionHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceChallengePubkeyAction(deviceChallengePubkeyActionHandler));
  }
}
