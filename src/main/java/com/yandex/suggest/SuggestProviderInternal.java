/*
 * Extends the public suggest interface with the calls the rest of the library needs: access to the
 * shared configuration bundle, interruption of the background warm-up, and creation of a
 * per-session suggest source. The nested Parameters class holds every dependency and endpoint that
 * suggest sources and requests read, such as the request executor factory, the service URIs, the
 * response JSON adapter, the statistics factories, the id providers and the vertical configuration
 * provider. Its shorter constructor supplies a default session statistics factory and delegates to
 * the full constructor. The full constructor only assigns fields and does not check them, so
 * callers must pass the non-null values the annotations require.
 */
package com.yandex.suggest;

import android.net.Uri;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.searchlib.json.JsonAdapterFactory;
import com.yandex.searchlib.network2.RequestExecutorFactory;
import com.yandex.suggest.analitics.SuggestEventReporter;
import com.yandex.suggest.clipboard.ClipboardDataManager;
import com.yandex.suggest.composite.SuggestsSource;
import com.yandex.suggest.composite.SuggestsSourceBuilder;
import com.yandex.suggest.composite.SuggestsSourceInteractorFactory;
import com.yandex.suggest.experiments.ExperimentProvider;
import com.yandex.suggest.helpers.ExecutorProvider;
import com.yandex.suggest.helpers.IdGenerator;
import com.yandex.suggest.prefetch.PrefetchManager;
import com.yandex.suggest.statistics.SessionStatisticsFactory;
import com.yandex.suggest.statistics.SessionStatisticsSenderFactory;
import com.yandex.suggest.vertical.VerticalConfigProvider;

public interface SuggestProviderInternal extends SuggestProvider {
    /**
     * Returns the configuration bundle the provider was built with. Request builders reach the
     * suggest URL, the experiment provider and the response adapter factory through it, as
     * SuggestRequest.RequestBuilder does via parameters.parameters.
     */
    @NonNull Parameters getParameters();

    /**
     * Cancels the warm-up request that getWarmUpState scheduled, while it is still scheduled or
     * running. In the implementation shown, any other state is left unchanged, so a call before
     * the warm-up starts or after it finishes has no effect.
     */
    @AnyThread
    void interruptAsyncWarmUp();

    /**
     * Создать новую сущность, ответственную за запрос саджестов.
     *
     * @param identity      удостоверение пользователя
     * @param sessionPrefix префикс идентификатора сессии
     * @return {@link SuggestsSource} сущность, выполняющая запросы саджестов.
     */
    @NonNull SuggestsSource createSuggestsSource(@NonNull UserIdentity identity, @NonNull String sessionPrefix);

    /**
     * Settings shared by the sources and requests of one provider. Every field is final and public
     * except verticalConfigProvider, which is read through its getter.
     */
    class Parameters {
        @NonNull
        public final RequestExecutorFactory requestExecutorFactory;
        /**
         * Default base URI for suggest requests. RequestBuilder uses it unless the
         * ONLINE_SUGGESTS_URL_FLAG experiment flag is enabled, in which case the flag value
         * replaces it.
         */
        @NonNull
        public final Uri suggestUrl;
        @NonNull
        public final Uri personalSuggestUrl;
        @NonNull
        public final Uri ratingUrl;
        @NonNull
        public final Uri navigationUrl;
        @NonNull
        public final Uri iconUrl;
        @NonNull
        public final Uri configUrl;
        /**
         * Passed by RequestBuilder.buildRequest to every SuggestRequest it creates, so one adapter
         * factory parses all suggest responses.
         */
        @NonNull
        public final JsonAdapterFactory<SuggestResponse> responseAdapterFactory;
        @NonNull
        public final SessionStatisticsSenderFactory statisticsSenderFactory;
        /**
         * Either passed in explicitly or built by the shorter constructor from clientName.
         */
        @NonNull
        public final SessionStatisticsFactory sessionStatisticsFactory;
        @NonNull
        public final SuggestEventReporter eventReporter;
        /**
         * Sent on every suggest request as the mob query parameter, with true as 1 and false as 0.
         */
        public final boolean enabled;
        @NonNull
        public final String clientName;
        /**
         * During warm-up, getSecondAppId becomes the uuid and getFirstAppId the device id of the
         * identity used for the warm-up request.
         */
        @NonNull
        public final AppIdsProvider appIdsProvider;
        /**
         * createSuggestsSource appends its generateId() value to the session id, for example
         * prefix + uuid + "_" + id, so two sources for the same user get different session ids.
         */
        @NonNull
        public final IdGenerator idGenerator;
        @NonNull
        @Deprecated
        public final SuggestsSourceBuilder sourceBuilder;
        /**
         * SuggestFontProvider.EMPTY can be passed here; it returns null for both the regular and
         * the bold typeface.
         */
        @NonNull
        public final SuggestFontProvider fontProvider;
        @NonNull
        public final SuggestsSourceInteractorFactory sourceInteractorFactory;
        /**
         * Its cached thread pool backs the InterruptExecutor that runs and cancels the warm-up
         * request.
         */
        @NonNull
        public final ExecutorProvider executorProvider;
        @NonNull
        public final SuggestUrlDecorator urlDecorator;
        @NonNull
        public final DefaultSuggestProvider defaultSuggestProvider;

        /**
         * The non-null variant, so RequestBuilder reads getExperimentConfig() without a null
         * check.
         */
        @NonNull
        public final ExperimentProvider.NonNullExperimentProvider experimentProvider;
        @NonNull
        public final PrefetchManager prefetchManager;
        @NonNull
        public final CompositeShowCounterManagerFactory showCounterManagerFactory;
        @NonNull
        public final UrlConverter urlConverter;
        /**
         * May be null, unlike the session id that createSuggestsSource builds for each source.
         */
        @Nullable
        public final String sessionId;
        @NonNull
        public final ClipboardDataManager clipboardDataManager;
        /**
         * Chooses the vertical config, and through it the SuggestsSourceBuilder, from the source
         * stored in a SuggestState.
         */
        @NonNull
        private final VerticalConfigProvider verticalConfigProvider;

        /**
         * Same arguments as the full constructor, minus sessionStatisticsFactory. It creates new
         * SessionStatisticsFactory(0, 2873, clientName) instead. In the full constructor, that
         * factory is inserted after defaultSuggestProvider, so the argument order differs between
         * the two constructors.
         */
        public Parameters(@NonNull final RequestExecutorFactory requestExecutorFactory,
                          @NonNull final Uri suggestUrl,
                          @NonNull final Uri personalSuggestUrl,
                          @NonNull final Uri ratingUrl,
                          @NonNull final Uri navigationUrl,
                          @NonNull final Uri iconUrl,
                          @NonNull final Uri configUrl,
                          @NonNull final JsonAdapterFactory<SuggestResponse> responseAdapterFactory,
                          @NonNull final SessionStatisticsSenderFactory statisticsSenderFactory,
                          final boolean enabled,
                          @NonNull final String clientName,
                          @NonNull final AppIdsProvider appIdsProvider,
                          @NonNull final IdGenerator idGenerator,
                          @NonNull final SuggestEventReporter eventReporter,
                          @NonNull final SuggestsSourceBuilder sourceBuilder,
                          @NonNull final SuggestFontProvider fontProvider,
                          @NonNull final SuggestsSourceInteractorFactory sourceInteractorFactory,
                          @NonNull final ExecutorProvider executorProvider,
                          @NonNull final SuggestUrlDecorator urlDecorator,
                          @NonNull final UrlConverter urlConverter,
                          @NonNull final DefaultSuggestProvider defaultSuggestProvider,
                          @NonNull final ExperimentProvider.NonNullExperimentProvider experimentProvider,
                          @NonNull final PrefetchManager prefetchManager,
                          @NonNull final CompositeShowCounterManagerFactory showCounterManagerFactory,
                          @Nullable final String sessionId,
                          @NonNull final ClipboardDataManager clipboardDataManager,
                          @NonNull final VerticalConfigProvider verticalConfigProvider) {
            // Delegates so that field assignment lives in one place. The default statistics
            // factory is built from the same clientName that ends up in the clientName field.
            this(requestExecutorFactory,
                    suggestUrl,
                    personalSuggestUrl,
                    ratingUrl,
                    navigationUrl,
                    iconUrl,
                    configUrl,
                    responseAdapterFactory,
                    statisticsSenderFactory,
                    enabled,
                    clientName,
                    appIdsProvider,
                    idGenerator,
                    eventReporter,
                    sourceBuilder,
                    fontProvider,
                    sourceInteractorFactory,
                    executorProvider,
                    urlDecorator,
                    urlConverter,
                    defaultSuggestProvider,
                    new SessionStatisticsFactory(0, 2873, clientName),
                    experimentProvider,
                    prefetchManager,
                    showCounterManagerFactory,
                    sessionId,
                    clipboardDataManager,
                    verticalConfigProvider);
        }

        /**
         * Used by createSuggestsSource to pick the vertical config for the state's source; that
         * config's source builder then creates the SuggestsSource.
         */
        @NonNull
        public VerticalConfigProvider getVerticalConfigProvider() {
            return verticalConfigProvider;
        }

        public Parameters(@NonNull final RequestExecutorFactory requestExecutorFactory,
                          @NonNull final Uri suggestUrl,
                          @NonNull final Uri personalSuggestUrl,
                          @NonNull final Uri ratingUrl,
                          @NonNull final Uri navigationUrl,
                          @NonNull final Uri iconUrl,
                          @NonNull final Uri configUrl,
                          @NonNull final JsonAdapterFactory<SuggestResponse> responseAdapterFactory,
                          @NonNull final SessionStatisticsSenderFactory statisticsSenderFactory,
                          final boolean enabled,
                          @NonNull final String clientName,
                          @NonNull final AppIdsProvider appIdsProvider,
                          @NonNull final IdGenerator idGenerator,
                          @NonNull final SuggestEventReporter eventReporter,
                          @NonNull final SuggestsSourceBuilder sourceBuilder,
                          @NonNull final SuggestFontProvider fontProvider,
                          @NonNull final SuggestsSourceInteractorFactory sourceInteractorFactory,
                          @NonNull final ExecutorProvider executorProvider,
                          @NonNull final SuggestUrlDecorator urlDecorator,
                          @NonNull final UrlConverter urlConverter,
                          @NonNull final DefaultSuggestProvider defaultSuggestProvider,
                          @NonNull final SessionStatisticsFactory sessionStatisticsFactory,
                          @NonNull final ExperimentProvider.NonNullExperimentProvider experimentProvider,
                          @NonNull final PrefetchManager prefetchManager,
                          @NonNull final CompositeShowCounterManagerFactory showCounterManagerFactory,
                          @Nullable final String sessionId,
                          @NonNull final ClipboardDataManager clipboardDataManager,
                          @NonNull final VerticalConfigProvider verticalConfigProvider) {
            // The Uri fields are stored by reference. android.net.Uri is immutable, so all
            // requests built from these Parameters can share the same instances.
            this.requestExecutorFactory = requestExecutorFactory;
            this.suggestUrl = suggestUrl;
            this.personalSuggestUrl = personalSuggestUrl;
            this.ratingUrl = ratingUrl;
            this.navigationUrl = navigationUrl;
            this.iconUrl = iconUrl;
            this.configUrl = configUrl;
            this.responseAdapterFactory = responseAdapterFactory;
            this.statisticsSenderFactory = statisticsSenderFactory;
            this.enabled = enabled;
            this.clientName = clientName;
            this.appIdsProvider = appIdsProvider;
            this.idGenerator = idGenerator;
            this.eventReporter = eventReporter;
            this.sourceBuilder = sourceBuilder;
            this.fontProvider = fontProvider;
            this.sourceInteractorFactory = sourceInteractorFactory;
            this.executorProvider = executorProvider;
            this.urlDecorator = urlDecorator;
            this.urlConverter = urlConverter;
            this.defaultSuggestProvider = defaultSuggestProvider;
            this.sessionStatisticsFactory = sessionStatisticsFactory;
            this.experimentProvider = experimentProvider;
            this.prefetchManager = prefetchManager;
            this.showCounterManagerFactory = showCounterManagerFactory;
            this.sessionId = sessionId;
            this.clipboardDataManager = clipboardDataManager;
            this.verticalConfigProvider = verticalConfigProvider;
        }
    }
}
