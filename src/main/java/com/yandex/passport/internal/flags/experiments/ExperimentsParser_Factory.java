/*
 * Creates an ExperimentsParser whose only dependency is an ExperimentReporter, the same reporter
 * type that ExperimentsFetcher_Factory injects.
 */
package com.yandex.passport.internal.flags.experiments;

import com.yandex.passport.internal.report.reporters.ExperimentReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExperimentsParser_Factory implements Factory<ExperimentsParser> {
    private final Provider<ExperimentReporter> reporterProvider;

    public ExperimentsParser_Factory(Provider<ExperimentReporter> reporterProvider) {
        this.reporterProvider = reporterProvider;
    }

    @Override
    public ExperimentsParser get() {
        // The reporter is resolved when get runs, not when the factory is created, so its binding
        // only needs to be ready by the first get.
        return newInstance(reporterProvider.get());
    }

    public static ExperimentsParser_Factory create(Provider<ExperimentReporter> reporterProvider) {
        return new ExperimentsParser_Factory(reporterProvider);
    }

    public static ExperimentsParser newInstance(ExperimentReporter reporter) {
        return new ExperimentsParser(reporter);
    }
}
