/*
 * Builds the card input CustomViewConfiguration by passing the analytics and card binding
 * repository straight to the module's companion method and rejecting a null result. The class has
 * no instance members, so callers use the static create directly.
 */
package com.yandex.fintechsdk.features.bdui.internal.di.customview;

import com.yandex.fintechsdk.core.analytics.api.Analytics;
import com.yandex.fintechsdk.core.bdui.api.customview.configuration.CustomViewConfiguration;
import com.yandex.fintechsdk.data.payment.method.api.CardBindingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class BduiCustomViewModule_Companion_ProvideCardInputViewConfigurationFactory implements Factory<CustomViewConfiguration> {
  public static CustomViewConfiguration create(Analytics analytics,
      CardBindingRepository cardBindingRepository) {
    return Preconditions.checkNotNullFromProvides(BduiCustomViewModule.Companion.provideCardInputViewConfiguration(analytics, cardBindingRepository));
  }
}
