/*
 * Supplies a TimeProvider from the module's provideTimeProvider method, which takes no arguments,
 * so the factory holds only the module instance.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.common.TimeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvideTimeProviderFactory implements Factory<TimeProvider> {
    private final ServiceModule module;

    public ServiceModule_ProvideTimeProviderFactory(ServiceModule module) {
        this.module = module;
    }

    @Override
    public TimeProvider get() {
        return provideTimeProvider(module);
    }

    public static ServiceModule_ProvideTimeProviderFactory create(ServiceModule module) {
        return new ServiceModule_ProvideTimeProviderFactory(module);
    }

    public static TimeProvider provideTimeProvider(ServiceModule instance) {
        // A null from provideTimeProvider becomes a NullPointerException here instead of being
        // passed on.
        return Preconditions.checkNotNullFromProvides(instance.provideTimeProvider());
    }
}
