/*
 * Supplies TicketActivationInfoBus instances: get and newInstance each build a new bus, while
 * create returns a single factory that the nested holder class creates the first time it is
 * accessed.
 */
package ru.yandex.rasp.events;

import dagger.internal.Factory;

public final class TicketActivationInfoBus_Factory implements Factory<TicketActivationInfoBus> {
    @Override
    public TicketActivationInfoBus get() {
        return newInstance();
    }

    public static TicketActivationInfoBus_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static TicketActivationInfoBus newInstance() {
        return new TicketActivationInfoBus();
    }

    private abstract static class InstanceHolder {
        static final TicketActivationInfoBus_Factory INSTANCE = new TicketActivationInfoBus_Factory();
    }
}
