/*
 * Dagger factory for TipsLocalRepository, which has no dependencies. create returns one shared
 * factory, and get builds a new repository on every call.
 */
package ru.yandex.rasp.ui.onboarding;

import dagger.internal.Factory;

public final class TipsLocalRepository_Factory implements Factory<TipsLocalRepository> {

    /**
     * The holder class defers building the shared factory until create first reads it.
     */
    private abstract static class InstanceHolder {
        static final TipsLocalRepository_Factory INSTANCE = new TipsLocalRepository_Factory();
    }

    public static TipsLocalRepository_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static TipsLocalRepository newInstance() {
        return new TipsLocalRepository();
    }

    @Override
    public TipsLocalRepository get() {
        return newInstance();
    }
}
