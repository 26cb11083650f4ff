/*
 * Supplies FavoriteBus instances: get and newInstance each build a new bus, and create returns one
 * shared factory held in a nested class.
 */
package ru.yandex.rasp.events;

import dagger.internal.Factory;

public final class FavoriteBus_Factory implements Factory<FavoriteBus> {
    @Override
    public FavoriteBus get() {
        return newInstance();
    }

    public static FavoriteBus_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static FavoriteBus newInstance() {
        return new FavoriteBus();
    }

    private abstract static class InstanceHolder {
        static final FavoriteBus_Factory INSTANCE = new FavoriteBus_Factory();
    }
}
