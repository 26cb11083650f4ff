/*
 * Returns the FontScaleOverride from BduiFeatureModule.Companion; the method takes no inputs and
 * rejects a null result.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui;

import com.yandex.fintechsdk.core.bdui.api.fontscale.FontScaleOverride;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class BduiFeatureModule_Companion_ProvideFontScaleOverrideFactory implements Factory<FontScaleOverride> {
  public static FontScaleOverride provideFontScaleOverride() {
    return Preconditions.checkNotNullFromProvides(BduiFeatureModule.Companion.provideFontScaleOverride());
  }
}
