/*
 * Produces FeatureFlagResolver objects through the no-argument constructor; create always returns
 * one shared factory instance.
 */
package com.yandex.passport.internal.flags;

import dagger.internal.Factory;

public final class FeatureFlagResolver_Factory implements Factory<FeatureFlagResolver> {
    @Override
    public FeatureFlagResolver get() {
        // The factory is shared, but each get still builds a fresh FeatureFlagResolver.
        return newInstance();
    }

    public static FeatureFlagResolver_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static FeatureFlagResolver newInstance() {
        return new FeatureFlagResolver();
    }

    private abstract static class InstanceHolder {
        private static final FeatureFlagResolver_Factory INSTANCE = new FeatureFlagResolver_Factory();
    }
}
