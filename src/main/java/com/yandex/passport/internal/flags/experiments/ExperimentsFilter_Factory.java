/*
 * Creates an ExperimentsFilter whose only dependency is an ExperimentsExcluder, fetched from its
 * provider on each get.
 */
package com.yandex.passport.internal.flags.experiments;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExperimentsFilter_Factory implements Factory<ExperimentsFilter> {
    private final Provider<ExperimentsExcluder> excluderProvider;

    public ExperimentsFilter_Factory(Provider<ExperimentsExcluder> excluderProvider) {
        this.excluderProvider = excluderProvider;
    }

    @Override
    public ExperimentsFilter get() {
        return newInstance(excluderProvider.get());
    }

    public static ExperimentsFilter_Factory create(Provider<ExperimentsExcluder> excluderProvider) {
        return new ExperimentsFilter_Factory(excluderProvider);
    }

    /**
     * Constructs the filter directly from an excluder already in hand, without going through a
     * Provider.
     */
    public static ExperimentsFilter newInstance(ExperimentsExcluder excluder) {
        return new ExperimentsFilter(excluder);
    }
}
