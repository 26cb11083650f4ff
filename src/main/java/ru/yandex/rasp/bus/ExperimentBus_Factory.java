/*
 * Dagger Factory for ExperimentBus that needs no inputs, so one shared factory instance serves all
 * callers.
 */
package ru.yandex.rasp.bus;

import dagger.internal.Factory;

public final class ExperimentBus_Factory implements Factory<ExperimentBus> {

    /**
     * The holder class defers creating INSTANCE until create() first runs.
     */
    private static final class InstanceHolder {
        static final ExperimentBus_Factory INSTANCE = new ExperimentBus_Factory();
    }

    public static ExperimentBus_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ExperimentBus newInstance() {
        return new ExperimentBus();
    }

    @Override
    public ExperimentBus get() {
        // Builds a new bus on every call; nothing is cached.
        return newInstance();
    }
}
