/*
 * Returns the IsEngineErrorViewEnabled setting from BduiFeatureModule.Companion, taking no inputs
 * and throwing if the module returns null.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui;

import com.yandex.fintechsdk.core.bdui.api.error.IsEngineErrorViewEnabled;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class BduiFeatureModule_Companion_ProvideIsEngineErrorViewEnabledFactory implements Factory<IsEngineErrorViewEnabled> {
  public static IsEngineErrorViewEnabled provideIsEngineErrorViewEnabled() {
    return Preconditions.checkNotNullFromProvides(BduiFeatureModule.Companion.provideIsEngineErrorViewEnabled());
  }
}
