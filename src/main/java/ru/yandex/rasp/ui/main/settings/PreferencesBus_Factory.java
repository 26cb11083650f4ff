/*
 * Supplies one shared factory through create, while each get or newInstance call builds a new
 * PreferencesBus.
 */
package ru.yandex.rasp.ui.main.settings;

import dagger.internal.Factory;

public final class PreferencesBus_Factory implements Factory<PreferencesBus> {
    @Override
    public PreferencesBus get() {
        return newInstance();
    }

    public static PreferencesBus_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static PreferencesBus newInstance() {
        return new PreferencesBus();
    }

    /**
     * The holder class creates the shared instance on first use, and the JVM makes class
     * initialization thread-safe.
     */
    private abstract static class InstanceHolder {
        static final PreferencesBus_Factory INSTANCE = new PreferencesBus_Factory();
    }
}
