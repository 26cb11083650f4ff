/*
 * Contract for producing the URI a search query opens, from query text, a voice flag, an
 * open-method code and a caller decorator, and for producing the homepage URI.
 */
package ru.yandex.searchlib.search.engine;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.deeplinking.UrlDecorator;

public interface SearchEngine {

    @NonNull
    Uri getSearchUri(
        @NonNull Context context,
        @NonNull String query,
        boolean voiceSearch,
        int openMethod,
        @NonNull UrlDecorator urlDecorator
    );

    @NonNull
    Uri getHomepageUri(@NonNull Context context);
}
