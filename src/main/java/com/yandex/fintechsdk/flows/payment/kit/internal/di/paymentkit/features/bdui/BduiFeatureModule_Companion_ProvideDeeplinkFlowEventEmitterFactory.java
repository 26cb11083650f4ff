/*
 * Obtains a DeeplinkFlowEventEmitter for a given PaymentKitApiInstanceId from
 * BduiFeatureModule.Companion. The class is abstract, so only its static method can be called.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui;

import com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.DeeplinkFlowEventEmitter;
import com.yandex.fintechsdk.flows.payment.kit.internal.model.identifiers.PaymentKitApiInstanceId;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class BduiFeatureModule_Companion_ProvideDeeplinkFlowEventEmitterFactory implements Factory<DeeplinkFlowEventEmitter> {
  public static DeeplinkFlowEventEmitter provideDeeplinkFlowEventEmitter(PaymentKitApiInstanceId apiInstanceId) {
    // A null result from the module fails here with a NullPointerException rather than being
    // passed on.
    return Preconditions.checkNotNullFromProvides(BduiFeatureModule.Companion.provideDeeplinkFlowEventEmitter(apiInstanceId));
  }
}
