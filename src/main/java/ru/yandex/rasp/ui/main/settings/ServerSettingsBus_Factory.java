/*
 * Dagger provider for ServerSettingsBus. create hands out one shared factory, while get builds a
 * new bus on every call, so any sharing of the bus must come from the component's scoping.
 */
package ru.yandex.rasp.ui.main.settings;

import dagger.internal.Factory;

public final class ServerSettingsBus_Factory implements Factory<ServerSettingsBus> {
    public static ServerSettingsBus_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ServerSettingsBus newInstance() {
        return new ServerSettingsBus();
    }

    @Override
    public ServerSettingsBus get() {
        return newInstance();
    }

    /**
     * The holder class defers building the shared factory until create first runs.
     */
    private static abstract class InstanceHolder {
        static final ServerSettingsBus_Factory INSTANCE = new ServerSettingsBus_Factory();
    }
}
