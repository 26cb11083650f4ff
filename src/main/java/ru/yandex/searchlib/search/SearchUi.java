/*
 * Declares how callers open the search experience: plain, parameterised and in-browser text search
 * with an optional query, or voice search with an optional voice request id. Each of these takes
 * an Android context, the app entry point and optional extras in a Bundle, and a further hook
 * registers deep-link handlers.
 */
package ru.yandex.searchlib.search;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.common.clid.AppEntryPoint;
import ru.yandex.searchlib.deeplinking.DeepLinkHandlerManager;
import ru.yandex.searchlib.search.engine.SearchEngine;

public interface SearchUi {

    void openSearch(
        @NonNull final Context context,
        @NonNull final AppEntryPoint entryPoint,
        @Nullable final String query,
        @Nullable final Bundle params
    );

    void openVoiceSearch(
        @NonNull final Context context,
        @NonNull final AppEntryPoint entryPoint,
        @Nullable final String voiceRequestId,
        @Nullable final Bundle params
    );

    void openSearchWithParams(
        @NonNull final Context context,
        @NonNull final AppEntryPoint entryPoint,
        @Nullable final String query,
        @Nullable final Bundle params
    );

    void openSearchInBrowser(
        @NonNull final Context context,
        @NonNull final AppEntryPoint entryPoint,
        @Nullable final String query,
        @Nullable final Bundle params
    );

    /**
     * Takes the deep-link handler manager to register with and a search engine that may be null.
     */
    void setupDeepLinks(
        @NonNull final DeepLinkHandlerManager dhm,
        @Nullable final SearchEngine searchEngine
    );
}
