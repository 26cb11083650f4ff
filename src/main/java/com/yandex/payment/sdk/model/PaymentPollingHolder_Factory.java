/*
 * Supplies PaymentPollingHolder objects to Dagger without dependencies. create() returns one
 * shared factory, and each get() constructs a new holder through newInstance().
 */
package com.yandex.payment.sdk.model;

import dagger.internal.Factory;

public final class PaymentPollingHolder_Factory implements Factory<PaymentPollingHolder> {
    /**
     * The JVM initialises INSTANCE lazily and only once, when create() first loads this nested
     * class.
     */
    private abstract static class InstanceHolder {
        static final PaymentPollingHolder_Factory INSTANCE = new PaymentPollingHolder_Factory();
    }

    public static PaymentPollingHolder_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static PaymentPollingHolder newInstance() {
        return new PaymentPollingHolder();
    }

    @Override
    public PaymentPollingHolder get() {
        return newInstance();
    }
}
