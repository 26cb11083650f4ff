/*
 * Fills a LaunchStrategy with steps for opening a URI, the homepage or a search query from the
 * search UI. Each method adds a search app step and, where a URI is available, a browser step and
 * a generic URI handler step, in an order that differs per method. launchSearch builds one URL
 * decorator from the text stats and ids and applies it both to the app viewport link and to the
 * search engine URI.
 */
package ru.yandex.searchlib.deeplinking;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.Map;

import ru.yandex.common.clid.AppEntryPoint;
import ru.yandex.searchlib.IdsProvider;
import ru.yandex.searchlib.informers.InformerUrlUtil;
import ru.yandex.searchlib.search.engine.SearchEngine;

public class DefaultSearchUiLaunchStrategyBuilder
        implements SearchUiLaunchStrategyBuilder {

    /**
     * Shared decorator that adds hist=true. It is applied only to the app viewport link, and only
     * when the query is non-empty.
     */
    private static final UrlDecorator HISTORY_DECORATOR = UrlDecoratorFactory
            .createForParams(Collections.singletonMap("hist", "true"));

    @Override
    public void launchUri(@NonNull final Context context,
                          @NonNull final LaunchStrategy launchStrategy,
                          @Nullable final SearchEngine searchEngine,
                          @NonNull final IdsProvider idsProvider,
                          @NonNull final Uri uri,
                          @Nullable final String stat,
                          @NonNull final AppEntryPoint entryPoint) {
        // For an explicit URI the browser is tried first, then the search app with the URI turned
        // into an app-open link, then any handler for the URI itself.
        launchStrategy
                .addStep(new LaunchStrategies.YaBroStrategyStep(uri))
                .addStep(new LaunchStrategies.OpenSearchappUriStrategyStep(InformerUrlUtil.toAppOpenUri(uri),
                                                                         entryPoint, stat))
                .addStep(new LaunchStrategies.UriHandlerStrategyStep(uri));
    }

    @Override
    public void launchHomepage(@NonNull final Context context,
                               @NonNull final LaunchStrategy launchStrategy,
                               @Nullable SearchEngine searchEngine,
                               @NonNull final IdsProvider idsProvider,
                               @Nullable String stat,
                               @NonNull final AppEntryPoint entryPoint) {
        Uri mordaUri = InformerUrlUtil.getMordaUri();
        // The homepage goes to the search app first. Browser and handler fallbacks are added only
        // when a search engine is given, and they use that engine's homepage URI.
        launchStrategy.addStep(new LaunchStrategies.OpenSearchappUriStrategyStep(mordaUri, entryPoint, stat, false));
        if (searchEngine != null) {
            Uri uri = searchEngine.getHomepageUri(context);
            launchStrategy
                    .addStep(new LaunchStrategies.YaBroStrategyStep(uri))
                    .addStep(new LaunchStrategies.UriHandlerStrategyStep(uri));
        }
    }

    @Override
    public void launchSearch(@NonNull final Context context,
                             @NonNull final LaunchStrategy launchStrategy,
                             @Nullable final SearchEngine searchEngine,
                             @NonNull final IdsProvider idsProvider,
                             @NonNull final String query,
                             @NonNull final String requestClause,
                             @Nullable final String stat,
                             @NonNull final AppEntryPoint entryPoint,
                             int positionNumber,
                             @Nullable final Map<String, String> textStat) {
        // urlDecorator carries the text stats and ids. It alone is passed to the search engine
        // URI, while the combined decorator, which may add history, goes only to the app link.
        UrlDecorator urlDecorator = UrlDecoratorFactory.create(textStat, idsProvider);
        CombinedUrlDecorator.Builder decoratorBuilder = new CombinedUrlDecorator.Builder();
        decoratorBuilder.add(urlDecorator);
        if (!TextUtils.isEmpty(query)) {
            decoratorBuilder.add(HISTORY_DECORATOR);
        }
        // Only requestClause "voice" marks the search as voice; any other value is treated as
        // non-voice.
        boolean voiceSearch = "voice".equals(requestClause);
        Uri openAppUri = InformerUrlUtil.getViewportUri(query, decoratorBuilder.build());
        launchStrategy.addStep(new LaunchStrategies.OpenSearchappUriStrategyStep(openAppUri, entryPoint, stat));
        // Without a search engine, the search app step is the only one this method adds.
        if (searchEngine != null) {
            Uri searchUri = searchEngine.getSearchUri(context, query, voiceSearch, positionNumber, urlDecorator);
            launchStrategy
                    .addStep(new LaunchStrategies.YaBroStrategyStep(searchUri))
                    .addStep(new LaunchStrategies.UriHandlerStrategyStep(searchUri));
        }
    }

}
