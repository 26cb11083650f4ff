/*
 * Supplies DelayedActionHandler objects through Dagger's Factory interface: create() hands out one
 * shared factory, and get() builds a new handler through newInstance(), which takes no
 * dependencies.
 */
package com.yandex.payment.sdk.flex.actions;

import dagger.internal.Factory;

public final class DelayedActionHandler_Factory implements Factory<DelayedActionHandler> {
    /**
     * The JVM initialises INSTANCE once, on the first call to create(), under its
     * class-initialisation lock, so no explicit synchronisation is needed.
     */
    private abstract static class InstanceHolder {
        static final DelayedActionHandler_Factory INSTANCE = new DelayedActionHandler_Factory();
    }

    public static DelayedActionHandler_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static DelayedActionHandler newInstance() {
        return new DelayedActionHandler();
    }

    @Override
    public DelayedActionHandler get() {
        return newInstance();
    }
}
