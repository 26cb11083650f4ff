/*
 * Creates a SavedExperimentsProvider from ExperimentsOverrides and a FlagRepository, both resolved
 * from their providers when get runs.
 */
package com.yandex.passport.internal.flags.experiments;

import com.yandex.passport.internal.flags.FlagRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SavedExperimentsProvider_Factory implements Factory<SavedExperimentsProvider> {
    private final Provider<ExperimentsOverrides> overridesProvider;

    private final Provider<FlagRepository> repositoryProvider;

    public SavedExperimentsProvider_Factory(Provider<ExperimentsOverrides> overridesProvider, Provider<FlagRepository> repositoryProvider) {
        this.overridesProvider = overridesProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public SavedExperimentsProvider get() {
        // Overrides are fetched before the repository; each call constructs a new
        // SavedExperimentsProvider.
        return newInstance(overridesProvider.get(), repositoryProvider.get());
    }

    public static SavedExperimentsProvider_Factory create(Provider<ExperimentsOverrides> overridesProvider, Provider<FlagRepository> repositoryProvider) {
        return new SavedExperimentsProvider_Factory(overridesProvider, repositoryProvider);
    }

    /**
     * Static path that builds the provider from objects already in hand, bypassing the Provider
     * wrappers; the argument order mirrors the constructor.
     */
    public static SavedExperimentsProvider newInstance(ExperimentsOverrides overrides, FlagRepository repository) {
        return new SavedExperimentsProvider(overrides, repository);
    }
}
