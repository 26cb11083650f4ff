/*
 * Creates a ReportingFeature by calling its constructor with a FlagRepository taken from the
 * provider.
 */
package com.yandex.passport.internal.features;

import com.yandex.passport.internal.flags.FlagRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportingFeature_Factory implements Factory<ReportingFeature> {
    private final Provider<FlagRepository> repositoryProvider;

    public ReportingFeature_Factory(Provider<FlagRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public ReportingFeature get() {
        // The repository is fetched on every get, and each call constructs a new ReportingFeature;
        // whether calls share one repository depends on the provider passed to create.
        return newInstance(repositoryProvider.get());
    }

    public static ReportingFeature_Factory create(Provider<FlagRepository> repositoryProvider) {
        return new ReportingFeature_Factory(repositoryProvider);
    }

    public static ReportingFeature newInstance(FlagRepository repository) {
        return new ReportingFeature(repository);
    }
}
