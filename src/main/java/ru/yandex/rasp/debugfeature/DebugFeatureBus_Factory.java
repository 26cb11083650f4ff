/*
 * Supplies DebugFeatureBus instances for dependency injection: get and newInstance each construct
 * a new bus, and create always returns the same factory object.
 */
package ru.yandex.rasp.debugfeature;

import dagger.internal.Factory;

public final class DebugFeatureBus_Factory implements Factory<DebugFeatureBus> {
    @Override
    public DebugFeatureBus get() {
        return newInstance();
    }

    public static DebugFeatureBus_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static DebugFeatureBus newInstance() {
        return new DebugFeatureBus();
    }

    private abstract static class InstanceHolder {
        static final DebugFeatureBus_Factory INSTANCE = new DebugFeatureBus_Factory();
    }
}
