/*
 * Supplies TransportReadBlocksActionHandler objects to Dagger without dependencies. create()
 * returns one shared factory, and every get() constructs a new handler through newInstance().
 */
package com.yandex.payment.sdk.flex.actions;

import dagger.internal.Factory;

public final class TransportReadBlocksActionHandler_Factory implements Factory<TransportReadBlocksActionHandler> {
    /**
     * INSTANCE is initialised once, when create() first touches this nested class, relying on JVM
     * class-initialisation guarantees.
     */
    private abstract static class InstanceHolder {
        static final TransportReadBlocksActionHandler_Factory INSTANCE = new TransportReadBlocksActionHandler_Factory();
    }

    public static TransportReadBlocksActionHandler_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static TransportReadBlocksActionHandler newInstance() {
        return new TransportReadBlocksActionHandler();
    }

    @Override
    public TransportReadBlocksActionHandler get() {
        return newInstance();
    }
}
