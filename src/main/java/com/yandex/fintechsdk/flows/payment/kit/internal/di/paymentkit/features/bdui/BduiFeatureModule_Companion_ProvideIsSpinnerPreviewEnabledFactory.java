/*
 * Returns the IsSpinnerPreviewEnabled value from BduiFeatureModule.Companion; it takes no inputs
 * and a null result throws.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui;

import com.yandex.fintechsdk.core.bdui.api.spinner.IsSpinnerPreviewEnabled;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class BduiFeatureModule_Companion_ProvideIsSpinnerPreviewEnabledFactory implements Factory<IsSpinnerPreviewEnabled> {
  public static IsSpinnerPreviewEnabled provideIsSpinnerPreviewEnabled() {
    return Preconditions.checkNotNullFromProvides(BduiFeatureModule.Companion.provideIsSpinnerPreviewEnabled());
  }
}
