/*
 * Supplies TransportFinishNfcActionHandler objects to Dagger without dependencies. create()
 * returns one shared factory, and each get() builds a fresh handler through newInstance().
 */
package com.yandex.payment.sdk.flex.actions;

import dagger.internal.Factory;

public final class TransportFinishNfcActionHandler_Factory implements Factory<TransportFinishNfcActionHandler> {
    /**
     * Holder class idiom: INSTANCE is created once, on the first call to create(), under the JVM's
     * class-initialisation lock.
     */
    private abstract static class InstanceHolder {
        static final TransportFinishNfcActionHandler_Factory INSTANCE = new TransportFinishNfcActionHandler_Factory();
    }

    public static TransportFinishNfcActionHandler_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static TransportFinishNfcActionHandler newInstance() {
        return new TransportFinishNfcActionHandler();
    }

    @Override
    public TransportFinishNfcActionHandler get() {
        return newInstance();
    }
}
