/*
 * Assembles an ExperimentsFetcher from six collaborators: an ExperimentsRequest, the
 * ExperimentsHolder, an ExperimentsParser, an ExperimentReporter, an AnalyticalIdentifiersProvider
 * and an EnvironmentDataMapper. get resolves each provider once per call in field order, and
 * newInstance forwards the results unchanged to the constructor. ExperimentsParser and
 * ExperimentReporter are also the types that ExperimentsParser_Factory builds and consumes.
 */
package com.yandex.passport.internal.flags.experiments;

import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider;
import com.yandex.passport.data.network.ExperimentsRequest;
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper;
import com.yandex.passport.internal.report.reporters.ExperimentReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExperimentsFetcher_Factory implements Factory<ExperimentsFetcher> {
    private final Provider<ExperimentsRequest> requestProvider;

    private final Provider<ExperimentsHolder> holderProvider;

    private final Provider<ExperimentsParser> parserProvider;

    private final Provider<ExperimentReporter> reporterProvider;

    /**
     * The injected type is itself a provider of analytics identifiers, so the Provider wrapper
     * adds one more level of indirection before it reaches the fetcher.
     */
    private final Provider<AnalyticalIdentifiersProvider> identifiersProvider;

    private final Provider<EnvironmentDataMapper> mapperProvider;

    public ExperimentsFetcher_Factory(Provider<ExperimentsRequest> requestProvider, Provider<ExperimentsHolder> holderProvider, Provider<ExperimentsParser> parserProvider, Provider<ExperimentReporter> reporterProvider, Provider<AnalyticalIdentifiersProvider> identifiersProvider, Provider<EnvironmentDataMapper> mapperProvider) {
        this.requestProvider = requestProvider;
        this.holderProvider = holderProvider;
        this.parserProvider = parserProvider;
        this.reporterProvider = reporterProvider;
        this.identifiersProvider = identifiersProvider;
        this.mapperProvider = mapperProvider;
    }

    @Override
    public ExperimentsFetcher get() {
        // All six providers are resolved on every call, so each get yields a new fetcher.
        return newInstance(requestProvider.get(), holderProvider.get(), parserProvider.get(), reporterProvider.get(), identifiersProvider.get(), mapperProvider.get());
    }

    public static ExperimentsFetcher_Factory create(Provider<ExperimentsRequest> requestProvider, Provider<ExperimentsHolder> holderProvider, Provider<ExperimentsParser> parserProvider, Provider<ExperimentReporter> reporterProvider, Provider<AnalyticalIdentifiersProvider> identifiersProvider, Provider<EnvironmentDataMapper> mapperProvider) {
        return new ExperimentsFetcher_Factory(requestProvider, holderProvider, parserProvider, reporterProvider, identifiersProvider, mapperProvider);
    }

    /**
     * Static form that bypasses the Provider wrappers and constructs the fetcher directly from the
     * six given objects, in constructor order.
     */
    public static ExperimentsFetcher newInstance(ExperimentsRequest request, ExperimentsHolder holder, ExperimentsParser parser, ExperimentReporter reporter, AnalyticalIdentifiersProvider identifiersProvider, EnvironmentDataMapper mapper) {
        return new ExperimentsFetcher(request, holder, parser, reporter, identifiersProvider, mapper);
    }
}
