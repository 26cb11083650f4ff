/*
 * Supplies TransportReadCardActionHandler objects to Dagger without dependencies. create() returns
 * one shared factory, and each get() builds a new handler through newInstance().
 */
package com.yandex.payment.sdk.flex.actions;

import dagger.internal.Factory;

public final class TransportReadCardActionHandler_Factory implements Factory<TransportReadCardActionHandler> {
    /**
     * The JVM creates INSTANCE lazily and only once, when create() first loads this nested class.
     */
    private abstract static class InstanceHolder {
        static final TransportReadCardActionHandler_Factory INSTANCE = new TransportReadCardActionHandler_Factory();
    }

    public static TransportReadCardActionHandler_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static TransportReadCardActionHandler newInstance() {
        return new TransportReadCardActionHandler();
    }

    @Override
    public TransportReadCardActionHandler get() {
        return newInstance();
    }
}
