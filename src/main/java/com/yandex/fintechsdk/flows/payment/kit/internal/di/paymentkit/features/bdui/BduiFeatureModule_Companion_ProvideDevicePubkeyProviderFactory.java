/*
 * Derives a DevicePubkeyProvider from a DeviceChallengeHelper through BduiFeatureModule.Companion,
 * from a static method on a class that cannot be instantiated.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui;

import com.yandex.fintechsdk.core.security.api.devicechallenge.DeviceChallengeHelper;
import com.yandex.fintechsdk.features.bdui.api.dependencies.devicechallenge.DevicePubkeyProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class BduiFeatureModule_Companion_ProvideDevicePubkeyProviderFactory implements Factory<DevicePubkeyProvider> {
  public static DevicePubkeyProvider provideDevicePubkeyProvider(
      DeviceChallengeHelper deviceChallengeHelper) {
    // checkNotNullFromProvides throws if the module returns null, so callers never receive null.
    return Preconditions.checkNotNullFromProvides(BduiFeatureModule.Companion.provideDevicePubkeyProvider(deviceChallengeHelper));
  }
}
