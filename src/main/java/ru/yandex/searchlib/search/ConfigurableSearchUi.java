/*
 * Ties the general SearchUi calls to the methods an implementer writes. setupDeepLinks forwards to
 * init. Both openSearchWithParams and openSearchInBrowser call openSearch with the same four
 * arguments, so a query meant for the browser opens exactly like any other.
 */
package ru.yandex.searchlib.search;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.common.clid.AppEntryPoint;
import ru.yandex.searchlib.deeplinking.DeepLinkHandlerManager;
import ru.yandex.searchlib.search.engine.SearchEngine;

/**
 * A search UI set up by the library itself: it registers its deep links in {@link #init} and has
 * a widget search of its own. The plain {@link SearchUi} calls are served by these.
 */
public interface ConfigurableSearchUi extends SearchUi {

    void openWidgetSearch(@NonNull Context context,
                          @NonNull AppEntryPoint entryPoint,
                          @Nullable String clid,
                          @Nullable Bundle extras);

    void onSearchHidden(@NonNull Context context,
                        @NonNull AppEntryPoint entryPoint,
                        @Nullable String clid,
                        @Nullable Bundle extras);

    /**
     * Implementers register their deep links on the given manager here, and they must accept a
     * null engine.
     */
    void init(@NonNull DeepLinkHandlerManager deepLinkHandlerManager,
              @Nullable SearchEngine searchEngine);

    @Override
    default void setupDeepLinks(@NonNull final DeepLinkHandlerManager dhm,
                                @Nullable final SearchEngine searchEngine) {
        // All deep link setup goes through init, so overriding init is enough to change it.
        init(dhm, searchEngine);
    }

    @Override
    default void openSearchWithParams(@NonNull final Context context,
                                      @NonNull final AppEntryPoint entryPoint,
                                      @Nullable final String query,
                                      @Nullable final Bundle params) {
        // The params bundle is passed unchanged as the last argument of openSearch.
        openSearch(context, entryPoint, query, params);
    }

    @Override
    default void openSearchInBrowser(@NonNull final Context context,
                                     @NonNull final AppEntryPoint entryPoint,
                                     @Nullable final String query,
                                     @Nullable final Bundle params) {
        // The name says browser, but the call is routed to openSearch exactly as
        // openSearchWithParams routes it.
        openSearch(context, entryPoint, query, params);
    }
}
