/*
 * Builds DebugFeatureLocalRepository objects for dependency injection from a Context provider and
 * a DebugFeatureBus provider.
 */
package ru.yandex.rasp.debugfeature;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DebugFeatureLocalRepository_Factory implements Factory<DebugFeatureLocalRepository> {
    private final Provider<Context> contextProvider;
    private final Provider<DebugFeatureBus> busProvider;

    public DebugFeatureLocalRepository_Factory(Provider<Context> contextProvider, Provider<DebugFeatureBus> busProvider) {
        this.contextProvider = contextProvider;
        this.busProvider = busProvider;
    }

    @Override
    public DebugFeatureLocalRepository get() {
        // Both providers are queried on every call, context first, so whether repositories share a
        // context or bus depends on those providers, not on this factory.
        return newInstance(this.contextProvider.get(), this.busProvider.get());
    }

    /**
     * Unlike the argument-free factories, each create call returns a new factory around the given
     * providers.
     */
    public static DebugFeatureLocalRepository_Factory create(Provider<Context> contextProvider, Provider<DebugFeatureBus> busProvider) {
        return new DebugFeatureLocalRepository_Factory(contextProvider, busProvider);
    }

    public static DebugFeatureLocalRepository newInstance(Context context, DebugFeatureBus bus) {
        return new DebugFeatureLocalRepository(context, bus);
    }
}
