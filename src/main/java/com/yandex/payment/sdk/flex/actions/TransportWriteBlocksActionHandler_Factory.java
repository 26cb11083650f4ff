/*
 * Supplies TransportWriteBlocksActionHandler objects to Dagger without dependencies. create()
 * returns one shared factory, and every get() creates a new handler through newInstance().
 */
package com.yandex.payment.sdk.flex.actions;

import dagger.internal.Factory;

public final class TransportWriteBlocksActionHandler_Factory implements Factory<TransportWriteBlocksActionHandler> {
    /**
     * INSTANCE is built once, on the first access through create(), under the JVM's
     * class-initialisation lock.
     */
    private abstract static class InstanceHolder {
        static final TransportWriteBlocksActionHandler_Factory INSTANCE = new TransportWriteBlocksActionHandler_Factory();
    }

    public static TransportWriteBlocksActionHandler_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static TransportWriteBlocksActionHandler newInstance() {
        return new TransportWriteBlocksActionHandler();
    }

    @Override
    public TransportWriteBlocksActionHandler get() {
        return newInstance();
    }
}
