/*
 * Builds a suggest provider from a configuration and exposes fixed endpoint URIs as public
 * constants. Every configuration field is copied into a parameters object, and the provider
 * implementation is created from that object and the search context factory. Depending on the
 * maxSuggests value, a warm-up call is made before the provider is returned.
 */
package com.yandex.suggest;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.yandex.searchlib.json.JsonAdapterFactory;
import com.yandex.searchlib.network2.RequestExecutorFactory;
import com.yandex.suggest.analitics.SuggestEventReporter;
import com.yandex.suggest.clipboard.ClipboardDataManager;
import com.yandex.suggest.composite.SuggestsSourceBuilder;
import com.yandex.suggest.composite.SuggestsSourceInteractorFactory;
import com.yandex.suggest.experiments.ExperimentProvider;
import com.yandex.suggest.helpers.ExecutorProvider;
import com.yandex.suggest.helpers.IdGenerator;
import com.yandex.suggest.prefetch.PrefetchManager;
import com.yandex.suggest.statistics.SessionStatisticsSenderFactory;
import com.yandex.suggest.vertical.VerticalConfigProvider;

import java.util.concurrent.CountDownLatch;

public class SuggestSdk {
    @NonNull
    public static final Uri suggestEndingsUri = Uri.parse("https://yandex.ru/suggest/suggest-endings");
    @NonNull
    public static final Uri adRerequestEndingsUri = Uri.parse("https://yandex.ru/suggest/ad-rerequest-endings");
    @NonNull
    public static final Uri suggestHistoryUri = Uri.parse("https://yandex.ru/search/suggest-history");
    /**
     * The online suggest endpoint an experiment flag falls back to.
     */
    @NonNull
    public static final Uri DEFAULT_ONLINE_SUGGESTS_URI = suggestHistoryUri;
    @NonNull
    private static final Object lock = new Object();
    @NonNull
    private static final CountDownLatch initLatch = new CountDownLatch(1);

    @NonNull
    public static final Uri exportUserHistoryUri = Uri.parse("https://yandex.ru/suggest/export-user-history");
    @NonNull
    public static final Uri deleteTextUri = Uri.parse("https://yandex.ru/suggest/suggest-delete-text");
    @NonNull
    public static final Uri clearHistoryUri = Uri.parse("https://yandex.ru/suggest/suggest-clear-history");
    @NonNull
    public static final Uri importUserHistoryUri = Uri.parse("https://yandex.ru/suggest/import-user-history");

    /**
     * Never returns null. The object returned is the concrete implementation typed as the public
     * provider interface, and any warm-up selected below has already been triggered on it.
     */
    @NonNull
    public static SuggestProvider createProvider(@NonNull final SuggestConfiguration suggestConfiguration) {
        // Arguments are positional, so their order must match the Parameters constructor exactly.
        // All but one come straight from the configuration; the literal true is fixed for every
        // provider created here.
        SuggestProviderInternal.Parameters parameters = new SuggestProviderInternal.Parameters(
                suggestConfiguration.requestExecutorFactory,
                suggestConfiguration.searchUri,
                suggestConfiguration.suggestUri,
                suggestConfiguration.partnerUri,
                suggestConfiguration.appUri,
                suggestConfiguration.trendUri,
                suggestConfiguration.noAnswerUri,
                suggestConfiguration.responseAdapterFactory,
                suggestConfiguration.statisticsSenderFactory,
                true,
                suggestConfiguration.clientName,
                suggestConfiguration.appIdsProvider,
                suggestConfiguration.idGenerator,
                suggestConfiguration.eventReporter,
                suggestConfiguration.sourceBuilder,
                suggestConfiguration.fontProvider,
                suggestConfiguration.interactorFactory,
                suggestConfiguration.executorProvider,
                suggestConfiguration.urlDecorator,
                suggestConfiguration.urlConverter,
                suggestConfiguration.defaultSuggestProvider,
                suggestConfiguration.experimentProvider,
                suggestConfiguration.prefetchManager,
                suggestConfiguration.showCounterManagerFactory,
                suggestConfiguration.partnerId,
                suggestConfiguration.clipboardDataManager,
                suggestConfiguration.verticalConfigProvider
        );
        // The search context factory goes to the implementation directly rather than through the
        // parameters object.
        SuggestProviderImpl provider = new SuggestProviderImpl(suggestConfiguration.searchContextFactory, parameters);

        // maxSuggests selects the warm-up: 2 calls getWarmUpState, 1 calls warmUpSync, and any
        // other value, such as 0 or 5, skips warm-up entirely.
        switch (suggestConfiguration.maxSuggests){
            case 2:{
                // The returned state is ignored; only the call itself is made.
                provider.getWarmUpState();
                break;
            }
            case 1:{
                provider.warmUpSync();
                break;
            }
        }
        return provider;
    }
}
