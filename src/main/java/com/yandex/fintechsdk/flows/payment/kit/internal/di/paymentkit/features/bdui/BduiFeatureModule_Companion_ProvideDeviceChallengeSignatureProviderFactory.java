/*
 * Turns a DeviceChallengeHelper into the DeviceChallengeSignatureProvider that the BDUI feature
 * depends on, delegating the conversion to BduiFeatureModule.Companion.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui;

import com.yandex.fintechsdk.core.security.api.devicechallenge.DeviceChallengeHelper;
import com.yandex.fintechsdk.features.bdui.api.dependencies.devicechallenge.DeviceChallengeSignatureProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class BduiFeatureModule_Companion_ProvideDeviceChallengeSignatureProviderFactory implements Factory<DeviceChallengeSignatureProvider> {
  public static DeviceChallengeSignatureProvider provideDeviceChallengeSignatureProvider(
      DeviceChallengeHelper deviceChallengeHelper) {
    // The same helper instance passed in is handed to the module unchanged; a null result from the
    // module throws here.
    return Preconditions.checkNotNullFromProvides(BduiFeatureModule.Companion.provideDeviceChallengeSignatureProvider(deviceChallengeHelper));
  }
}
