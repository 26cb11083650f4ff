/*
 * Gathers the endpoints, network and statistics factories, providers and per-vertical source
 * builders that the suggest SDK reads through package-private final fields. Builder collects
 * optional parts by name. build() replaces every part still null with a default, turns the
 * experiment provider into a non-null one, makes sure at least one vertical config exists, and
 * hands everything to the protected constructor. build() writes its defaults back into the
 * builder's fields, so a second call on the same builder reuses objects made by the first, such as
 * the statistics sender with its single-thread executor.
 */
package com.yandex.suggest;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.searchlib.json.JsonAdapterFactory;
import com.yandex.searchlib.network2.RequestExecutorFactory;
import com.yandex.suggest.analitics.StatEventReporter;
import com.yandex.suggest.analitics.SuggestEventReporter;
import com.yandex.suggest.clipboard.ClipboardDataManager;
import com.yandex.suggest.composite.OnlineSuggestsSourceBuilder;
import com.yandex.suggest.composite.SuggestsSourceBuilder;
import com.yandex.suggest.composite.SuggestsSourceInteractorFactory;
import com.yandex.suggest.composite.SyncSuggestsSourceInteractorFactory;
import com.yandex.suggest.composite.async.AsyncSourceBuilderWrapper;
import com.yandex.suggest.decorator.SuggestDecoratorBuilder;
import com.yandex.suggest.experiments.ExperimentProvider;
import com.yandex.suggest.helpers.ExecutorProvider;
import com.yandex.suggest.helpers.IdGenerator;
import com.yandex.suggest.helpers.RandomGenerator;
import com.yandex.suggest.helpers.RefererProvider;
import com.yandex.suggest.helpers.SimpleRefererProvider;
import com.yandex.suggest.json.SuggestResponseAdapterFactory;
import com.yandex.suggest.network.SSDKHttpRequestExecutorFactory;
import com.yandex.suggest.prefetch.DumbPrefetchManager;
import com.yandex.suggest.prefetch.PrefetchManager;
import com.yandex.suggest.statistics.ClckSuggestSessionStatisticsSenderFactory;
import com.yandex.suggest.statistics.SessionStatisticsSenderFactory;
import com.yandex.suggest.utils.Log;
import com.yandex.suggest.vertical.VerticalConfig;
import com.yandex.suggest.vertical.VerticalConfigProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class SuggestConfiguration {

    /**
     * May stay null; build() supplies no default for it.
     */
    @Nullable
    final String partnerId;

    @NonNull
    final Uri searchUri;

    @NonNull
    final Uri suggestUri;

    @NonNull
    final Uri appUri;

    @NonNull
    final Uri partnerUri;

    @NonNull
    final Uri noAnswerUri;

    @NonNull
    final Uri trendUri;

    /**
     * Parses suggest responses; defaults to SuggestResponseAdapterFactory.
     */
    @NonNull
    final JsonAdapterFactory<SuggestResponse> responseAdapterFactory;

    /**
     * Creates request executors; the default is SSDKHttpRequestExecutorFactory built with two true
     * flags.
     */
    @NonNull
    final RequestExecutorFactory requestExecutorFactory;

    @NonNull
    final SessionStatisticsSenderFactory statisticsSenderFactory;

    @NonNull
    final String clientName;

    @NonNull
    final IdGenerator idGenerator;

    @NonNull
    final SearchContextFactory searchContextFactory;

    /**
     * Always a new SuggestEventReporter made in build(), never the caller's StatEventReporter
     * itself.
     */
    @NonNull
    final SuggestEventReporter eventReporter;

    @NonNull
    final ExecutorProvider executorProvider;

    /**
     * Kept for callers of the deprecated setter; when no verticals were given, build() also places
     * this same builder in the "default" vertical config.
     */
    @Deprecated
    @NonNull
    final SuggestsSourceBuilder sourceBuilder;

    /**
     * Wraps the vertical map, which holds a "default" entry whenever the builder had no verticals.
     */
    @NonNull
    final VerticalConfigProvider verticalConfigProvider;

    /**
     * Passed through from the builder unchanged; build() gives it no default, so an unset value is
     * 0.
     */
    final int maxSuggests;

    @NonNull
    final SuggestFontProvider fontProvider;

    /**
     * Default is ConstAppIdsProvider built with two nulls.
     */
    @NonNull
    final AppIdsProvider appIdsProvider;

    /**
     * Default is SyncSuggestsSourceInteractorFactory; build() passes it to the async-wrap check.
     */
    @NonNull
    final SuggestsSourceInteractorFactory interactorFactory;

    @NonNull
    final ClipboardDataManager clipboardDataManager;

    /**
     * Never a bare ExperimentProvider: build() substitutes the default or wraps a plain provider
     * in a delegate.
     */
    @NonNull
    final ExperimentProvider.NonNullExperimentProvider experimentProvider;

    /**
     * Default comes from SuggestDecoratorBuilder using the referer provider.
     */
    @NonNull
    final SuggestUrlDecorator urlDecorator;
    @NonNull
    final UrlConverter urlConverter;
    @NonNull
    final DefaultSuggestProvider defaultSuggestProvider;
    /**
     * Default is DumbPrefetchManager.
     */
    @NonNull
    final PrefetchManager prefetchManager;

    /**
     * Created fresh by each build() call with the clipboard mode computed there.
     */
    @NonNull
    final CompositeShowCounterManagerFactory showCounterManagerFactory;

    /**
     * Only copies arguments into fields; defaults are chosen in Builder.build().
     */
    protected SuggestConfiguration(@NonNull RequestExecutorFactory requestExecutorFactory,
                                   @NonNull SessionStatisticsSenderFactory statisticsSenderFactory,
                                   @NonNull Uri searchUri,
                                   @NonNull Uri suggestUri,
                                   @NonNull Uri partnerUri,
                                   @NonNull Uri appUri,
                                   @NonNull Uri trendUri,
                                   @NonNull Uri noAnswerUri,
                                   @NonNull JsonAdapterFactory<SuggestResponse> responseAdapterFactory,
                                   @NonNull String clientName,
                                   @NonNull IdGenerator idGenerator,
                                   @NonNull SearchContextFactory searchContextFactory,
                                   @NonNull SuggestEventReporter eventReporter,
                                   @NonNull SuggestsSourceBuilder sourceBuilder,
                                   @NonNull SuggestFontProvider fontProvider,
                                   @NonNull AppIdsProvider appIdsProvider,
                                   int maxSuggests,
                                   @NonNull SuggestsSourceInteractorFactory interactorFactory,
                                   @NonNull ExecutorProvider executorProvider,
                                   @NonNull SuggestUrlDecorator urlDecorator,
                                   @NonNull UrlConverter urlConverter,
                                   @NonNull DefaultSuggestProvider defaultSuggestProvider,
                                   @NonNull ExperimentProvider.NonNullExperimentProvider experimentProvider,
                                   @NonNull PrefetchManager prefetchManager,
                                   @NonNull CompositeShowCounterManagerFactory showCounterManagerFactory,
                                   @Nullable String partnerId,
                                   @NonNull ClipboardDataManager clipboardDataManager,
                                   @NonNull final VerticalConfigProvider verticalConfigProvider) {
        this.requestExecutorFactory = requestExecutorFactory;
        this.statisticsSenderFactory = statisticsSenderFactory;
        this.searchUri = searchUri;
        this.suggestUri = suggestUri;
        this.partnerUri = partnerUri;
        this.appUri = appUri;
        this.trendUri = trendUri;
        this.noAnswerUri = noAnswerUri;
        this.responseAdapterFactory = responseAdapterFactory;
        this.clientName = clientName;
        this.idGenerator = idGenerator;
        this.searchContextFactory = searchContextFactory;
        this.eventReporter = eventReporter;
        this.sourceBuilder = sourceBuilder;
        this.fontProvider = fontProvider;
        this.appIdsProvider = appIdsProvider;
        this.maxSuggests = maxSuggests;
        this.interactorFactory = interactorFactory;
        this.executorProvider = executorProvider;
        this.urlDecorator = urlDecorator;
        this.urlConverter = urlConverter;
        this.defaultSuggestProvider = defaultSuggestProvider;
        this.experimentProvider = experimentProvider;
        this.prefetchManager = prefetchManager;
        this.showCounterManagerFactory = showCounterManagerFactory;
        this.partnerId = partnerId;
        this.clipboardDataManager = clipboardDataManager;
        this.verticalConfigProvider = verticalConfigProvider;
    }

    /**
     * Mutable collector of configuration parts; apart from the client name, every part may stay
     * unset until build() fills it.
     */
    public static class Builder {
        @NonNull
        private final String clientName;

        @Nullable
        private RequestExecutorFactory requestExecutorFactory;
        @Nullable
        private SessionStatisticsSenderFactory statisticsSenderFactory;
        @Nullable
        private Uri searchUri;
        @Nullable
        private Uri suggestUri;
        @Nullable
        private Uri partnerUri;
        @Nullable
        private Uri appUri;
        @Nullable
        private Uri trendUri;
        @Nullable
        private Uri noAnswerUri;
        @Nullable
        private JsonAdapterFactory<SuggestResponse> responseAdapterFactory;
        @Nullable
        private IdGenerator idGenerator;
        @Nullable
        private SearchContextFactory searchContextFactory;
        @Nullable
        private StatEventReporter statEventReporter;
        @Deprecated
        @Nullable
        private SuggestsSourceBuilder sourceBuilder;
        @Nullable
        private SuggestFontProvider fontProvider;
        @Nullable
        private AppIdsProvider appIdsProvider;
        @Nullable
        private SuggestsSourceInteractorFactory interactorFactory;
        private int maxSuggests;
        /**
         * Mode passed to the show-counter factory when a clipboard manager was supplied; build()
         * uses 0 instead when none was.
         */
        private int clipboardShowMode = 1;
        @Nullable
        private ExecutorProvider executorProvider;
        @Nullable
        private RefererProvider refererProvider;
        @Nullable
        private SuggestUrlDecorator urlDecorator;
        @Nullable
        private UrlConverter urlConverter;
        @Nullable
        private DefaultSuggestProvider defaultSuggestProvider;
        @Nullable
        private String partnerId;
        @Nullable
        private ExperimentProvider experimentProvider;
        /**
         * Keyed by vertical name; build() adds a "default" entry when the map is empty and may
         * replace values in place.
         */
        @NonNull
        private Map<String, VerticalConfig> verticalConfigs = new HashMap<>();
        @Nullable
        private PrefetchManager prefetchManager;
        @Nullable
        private ClipboardDataManager clipboardDataManager;

        /**
         * Installs a referer provider built from the client name up front, so one exists unless
         * setRefererProvider(null) clears it; build() recreates one if it is null.
         */
        public Builder(@NonNull String clientName) {
            this.clientName = clientName;
            setRefererProvider(new SimpleRefererProvider(clientName));
        }

        /**
         * The online suggest endpoint; build() falls back to SuggestSdk.suggestEndingsUri.
         */
        @NonNull
        public Builder setSearchUri(@Nullable Uri searchUri) {
            this.searchUri = searchUri;
            return this;
        }

        @NonNull
        public Builder setAppIdsProvider(@Nullable AppIdsProvider appIdsProvider) {
            this.appIdsProvider = appIdsProvider;
            return this;
        }

        @NonNull
        public Builder setRefererProvider(@Nullable RefererProvider refererProvider) {
            // Passing null is allowed; build() then recreates the client-name provider.
            this.refererProvider = refererProvider;
            return this;
        }

        /**
         * Оставлен для обратной совместимости.
         *
         * @param sourceBuilder устанавливаемый SourceBuilder
         * @return this
         */
        @Deprecated
        @NonNull
        public Builder setSourceBuilder(@NonNull SuggestsSourceBuilder sourceBuilder) {
            // Read by build() only when no vertical configs were given.
            this.sourceBuilder = sourceBuilder;
            return this;
        }


        /**
         * Returns false for every pair of arguments, so the two wrap methods below leave builders
         * unchanged.
         */
        private boolean needsAsyncWrap(@NonNull final SuggestsSourceInteractorFactory interactorFactory,
                                       @NonNull final SuggestsSourceBuilder sourceBuilder) {
            return false;
        }

        /**
         * For each vertical whose builder needs wrapping, replaces its config through
         * Map.Entry.setValue. That call changes a value during iteration without altering the key
         * set, so no ConcurrentModificationException arises.
         */
        private void wrapVerticalBuilders(@NonNull final SuggestsSourceInteractorFactory interactorFactory) {
            for (Map.Entry<String, VerticalConfig> entry : verticalConfigs.entrySet()) {
                final SuggestsSourceBuilder builder = entry.getValue().getSourceBuilder();
                if (needsAsyncWrap(interactorFactory, builder)) {
                    Log.logFormatted("SuggestConfiguration", "%s is not async!", builder);
                    final SuggestsSourceBuilder wrappedBuilder = new AsyncSourceBuilderWrapper(builder);
                    entry.setValue(new VerticalConfig(wrappedBuilder));
                }
            }
        }

        /**
         * Creates an OnlineSuggestsSourceBuilder if none was set and stores the result back in
         * sourceBuilder, so the deprecated field and the "default" vertical end up holding the
         * same object.
         */
        @NonNull
        private SuggestsSourceBuilder wrapDefaultSourceBuilder(@NonNull final SuggestsSourceInteractorFactory interactorFactory) {
            if (sourceBuilder == null) {
                sourceBuilder = new OnlineSuggestsSourceBuilder();
            }
            // The wrapping result replaces the field, so later reads see the wrapped builder.
            if (needsAsyncWrap(interactorFactory, sourceBuilder)) {
                sourceBuilder = new AsyncSourceBuilderWrapper(sourceBuilder);
            }
            return sourceBuilder;
        }

        @NonNull
        public SuggestConfiguration build() {
            // Each null part below gets a default; parts set earlier are kept as given.
            if (responseAdapterFactory == null) {
                responseAdapterFactory = new SuggestResponseAdapterFactory();
            }
            if (requestExecutorFactory == null) {
                requestExecutorFactory = new SSDKHttpRequestExecutorFactory(true, true);
            }

            // Three cases: no provider gives DEFAULT_PROVIDER, a provider that already is a
            // NonNullExperimentProvider is used as is, and any other is wrapped in
            // DelegateExperimentProvider. The result, not the builder field, goes to the
            // configuration.
            final ExperimentProvider.NonNullExperimentProvider nonNullExperimentProvider;
            if (experimentProvider == null) {
                nonNullExperimentProvider = ExperimentProvider.DEFAULT_PROVIDER;
            } else if (experimentProvider instanceof ExperimentProvider.NonNullExperimentProvider) {
                nonNullExperimentProvider = (ExperimentProvider.NonNullExperimentProvider) experimentProvider;
            } else {
                nonNullExperimentProvider = new ExperimentProvider.DelegateExperimentProvider(experimentProvider);
            }

            if (statisticsSenderFactory == null) {
                // The default statistics sender runs on a new single-thread executor, created once
                // per builder because the field keeps it.
                statisticsSenderFactory = new ClckSuggestSessionStatisticsSenderFactory(Executors.newSingleThreadExecutor());
            }
            // Each URI not set falls back to its own static SuggestSdk field.
            if (searchUri == null) {
                searchUri = SuggestSdk.suggestEndingsUri;
            }
            if (suggestUri == null) {
                suggestUri = SuggestSdk.suggestHistoryUri;
            }
            if (partnerUri == null) {
                partnerUri = SuggestSdk.exportUserHistoryUri;
            }
            if (appUri == null) {
                appUri = SuggestSdk.deleteTextUri;
            }
            if (noAnswerUri == null) {
                noAnswerUri = SuggestSdk.clearHistoryUri;
            }
            if (trendUri == null) {
                trendUri = SuggestSdk.importUserHistoryUri;
            }
            if (idGenerator == null) {
                idGenerator = new RandomGenerator();
            }

            if (searchContextFactory == null) {
                searchContextFactory = new SuggestSearchContextFactory();
            }
            if (interactorFactory == null) {
                // Set before the vertical step because both wrap methods take it.
                interactorFactory = new SyncSuggestsSourceInteractorFactory();
            }
            // With no verticals, the default source builder is registered under "default".
            // Otherwise only the given verticals are checked for wrapping, and the deprecated
            // sourceBuilder is left as it was.
            if (verticalConfigs.isEmpty()) {
                final SuggestsSourceBuilder wrappedBuilder = wrapDefaultSourceBuilder(interactorFactory);
                final VerticalConfig verticalConfig = new VerticalConfig(wrappedBuilder);
                verticalConfigs.put("default", verticalConfig);
            } else {
                wrapVerticalBuilders(interactorFactory);
            }

            if (fontProvider == null) {
                fontProvider = SuggestFontProvider.EMPTY;
            }
            if (executorProvider == null) {
                executorProvider = new ExecutorProvider();
            }

            // Built on each call around whatever StatEventReporter was set, which may be null.
            final SuggestEventReporter eventReporter = new SuggestEventReporter(statEventReporter);
            if (appIdsProvider == null) {
                appIdsProvider = new AppIdsProvider.ConstAppIdsProvider(null, null);
            }

            // Needed before the URL decorator below, which is created from this provider.
            if (refererProvider == null) {
                refererProvider = new SimpleRefererProvider(clientName);
            }
            if (urlDecorator == null) {
                urlDecorator = SuggestDecoratorBuilder.create(refererProvider);
            }
            // Must precede the default suggest provider, which takes this converter.
            if (urlConverter == null) {
                urlConverter = new SimpleUrlConverter();
            }
            if (defaultSuggestProvider == null) {
                defaultSuggestProvider = new SimpleDefaultSuggestProvider(urlConverter);
            }
            // Only affects the builder field; the configuration already received
            // nonNullExperimentProvider.
            if (experimentProvider == null) {
                experimentProvider = ExperimentProvider.DEFAULT_PROVIDER;
            }
            if (prefetchManager == null) {
                prefetchManager = new DumbPrefetchManager();
            }
            // Computed before the default clipboard manager is created. With no manager supplied
            // the mode is 0; with one supplied it is clipboardShowMode, which is 1 unless changed.
            // Reordering these lines would make the mode always follow clipboardShowMode.
            final int clipboardMode = clipboardDataManager == null ? 0 : clipboardShowMode;
            final CompositeShowCounterManagerFactory showCounterManagerFactory = new CompositeShowCounterManagerFactory()
                    .setClipboardMode(clipboardMode);
            if (clipboardDataManager == null) {
                // The configuration always gets a manager; this default does not change the mode
                // chosen above.
                clipboardDataManager = new ClipboardDataManager.Builder().build();
            }

            // The vertical map is handed to a new VerticalConfigProvider on every call.
            return new SuggestConfiguration(requestExecutorFactory,
                    statisticsSenderFactory,
                    searchUri,
                    suggestUri,
                    partnerUri,
                    appUri,
                    trendUri,
                    noAnswerUri,
                    responseAdapterFactory,
                    clientName,
                    idGenerator,
                    searchContextFactory,
                    eventReporter,
                    sourceBuilder,
                    fontProvider,
                    appIdsProvider,
                    maxSuggests,
                    interactorFactory,
                    executorProvider,
                    urlDecorator,
                    urlConverter,
                    defaultSuggestProvider,
                    nonNullExperimentProvider,
                    prefetchManager,
                    showCounterManagerFactory,
                    partnerId,
                    clipboardDataManager,
                    new VerticalConfigProvider(verticalConfigs));
        }


    }

}
