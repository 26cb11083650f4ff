/*
 * Builds TripDiscountSettingsRepositoryImpl objects for dependency injection, handing each one the
 * DebugFeatureManagerImpl supplied by the held provider.
 */
package ru.yandex.rasp.feature.discount.data;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl;

public final class TripDiscountSettingsRepositoryImpl_Factory implements Factory<TripDiscountSettingsRepositoryImpl> {
    /**
     * Typed to the concrete DebugFeatureManagerImpl class, so callers of create must supply a
     * provider for that exact type.
     */
    private final Provider<DebugFeatureManagerImpl> debugFeatureManagerProvider;

    public TripDiscountSettingsRepositoryImpl_Factory(Provider<DebugFeatureManagerImpl> debugFeatureManagerProvider) {
        this.debugFeatureManagerProvider = debugFeatureManagerProvider;
    }

    @Override
    public TripDiscountSettingsRepositoryImpl get() {
        // A manager is requested on each get call; whether repositories share one depends on the
        // provider, not on this factory.
        return newInstance(this.debugFeatureManagerProvider.get());
    }

    public static TripDiscountSettingsRepositoryImpl_Factory create(Provider<DebugFeatureManagerImpl> debugFeatureManagerProvider) {
        return new TripDiscountSettingsRepositoryImpl_Factory(debugFeatureManagerProvider);
    }

    public static TripDiscountSettingsRepositoryImpl newInstance(DebugFeatureManagerImpl debugFeatureManager) {
        return new TripDiscountSettingsRepositoryImpl(debugFeatureManager);
    }
}
