/*
 * Produces SemVerComparator instances, which need no dependencies, so every create call returns
 * the same factory object.
 */
package com.yandex.passport.internal.filter;

import dagger.internal.Factory;

public final class SemVerComparator_Factory implements Factory<SemVerComparator> {
    @Override
    public SemVerComparator get() {
        return newInstance();
    }

    public static SemVerComparator_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static SemVerComparator newInstance() {
        return new SemVerComparator();
    }

    /**
     * The holder class delays building the shared factory until create first reads INSTANCE.
     */
    private abstract static class InstanceHolder {
        private static final SemVerComparator_Factory INSTANCE = new SemVerComparator_Factory();
    }
}
