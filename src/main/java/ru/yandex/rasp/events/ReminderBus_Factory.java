/*
 * Supplies ReminderBus instances: get and newInstance each build a new bus, and create returns one
 * shared factory held in a nested class.
 */
package ru.yandex.rasp.events;

import dagger.internal.Factory;

public final class ReminderBus_Factory implements Factory<ReminderBus> {
    @Override
    public ReminderBus get() {
        return newInstance();
    }

    public static ReminderBus_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ReminderBus newInstance() {
        return new ReminderBus();
    }

    private abstract static class InstanceHolder {
        static final ReminderBus_Factory INSTANCE = new ReminderBus_Factory();
    }
}
