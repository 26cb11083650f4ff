/*
 * Supplies PaymentCallbacksHolder objects to Dagger without dependencies. create() returns one
 * shared factory, and every get() builds a new holder through newInstance().
 */
package com.yandex.payment.sdk.model;

import dagger.internal.Factory;

public final class PaymentCallbacksHolder_Factory implements Factory<PaymentCallbacksHolder> {
    /**
     * INSTANCE is created once, on the first call to create(), under the JVM's
     * class-initialisation lock.
     */
    private abstract static class InstanceHolder {
        static final PaymentCallbacksHolder_Factory INSTANCE = new PaymentCallbacksHolder_Factory();
    }

    public static PaymentCallbacksHolder_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static PaymentCallbacksHolder newInstance() {
        return new PaymentCallbacksHolder();
    }

    @Override
    public PaymentCallbacksHolder get() {
        return newInstance();
    }
}
