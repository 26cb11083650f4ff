/*
 * Lets the caller set up a `LaunchStrategy` for each kind of search UI launch (URI, homepage,
 * search) before the caller launches it. `SearchUiDeepLinkHandler` calls one of these methods and
 * then launches the same strategy.
 */
package ru.yandex.searchlib.deeplinking;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import ru.yandex.common.clid.AppEntryPoint;
import ru.yandex.searchlib.IdsProvider;
import ru.yandex.searchlib.search.engine.SearchEngine;

public interface SearchUiLaunchStrategyBuilder {

    /**
     * The handler passes the clid read from the target URL's `clid` parameter as
     * `autoStartPackage`.
     */
    void launchUri(@NonNull final Context context,
                   @NonNull final LaunchStrategy launchStrategy,
                   @Nullable final SearchEngine searchEngine,
                   @NonNull final IdsProvider idsProvider,
                   @NonNull final Uri uri,
                   @Nullable final String autoStartPackage,
                   @NonNull final AppEntryPoint entryPoint);

    /**
     * The handler passes the clid looked up from the entry point as `autoStartPackage`.
     */
    void launchHomepage(@NonNull final Context context,
                        @NonNull final LaunchStrategy launchStrategy,
                        @Nullable final SearchEngine searchEngine,
                        @NonNull final IdsProvider idsProvider,
                        @Nullable final String autoStartPackage,
                        @NonNull final AppEntryPoint entryPoint);

    /**
     * `caseId` is 0 for history, 2 for top/line/fact/full_text/suggest_trend, and 1 for any other
     * type. `additionalParams` may be null.
     */
    void launchSearch(@NonNull final Context context,
                      @NonNull final LaunchStrategy launchStrategy,
                      @Nullable final SearchEngine searchEngine,
                      @NonNull final IdsProvider idsProvider,
                      @NonNull final String query,
                      @NonNull final String searchType,
                      @Nullable final String autoStartPackage,
                      @NonNull final AppEntryPoint entryPoint,
                      final int caseId,
                      @Nullable final Map<String, String> additionalParams);
}
