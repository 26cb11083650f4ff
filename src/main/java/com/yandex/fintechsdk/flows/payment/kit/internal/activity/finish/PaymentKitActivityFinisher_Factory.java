/*
 * Provides PaymentKitActivityFinisher objects for injection; create() returns one shared factory,
 * and each get builds a new finisher.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.activity.finish;

import dagger.internal.Factory;

public final class PaymentKitActivityFinisher_Factory implements Factory<PaymentKitActivityFinisher> {
    @Override // javax.inject.Provider
    public PaymentKitActivityFinisher get() {
        return newInstance();
    }

    public static PaymentKitActivityFinisher_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static PaymentKitActivityFinisher newInstance() {
        return new PaymentKitActivityFinisher();
    }

    /**
     * Class initialization of this holder creates the shared factory once, on the first call to
     * create().
     */
    private abstract static class InstanceHolder {
        static final PaymentKitActivityFinisher_Factory INSTANCE = new PaymentKitActivityFinisher_Factory();
    }
}
