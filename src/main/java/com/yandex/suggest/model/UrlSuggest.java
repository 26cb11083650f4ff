/*
 * Navigation suggest reporting type 4 that adds no fields of its own. Its short constructor leaves
 * the text and description empty, so the short URL and the parsed URL are what it carries.
 */
package com.yandex.suggest.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UrlSuggest extends NavigationSuggest {

    public UrlSuggest(@NonNull String shortUrl, @NonNull String url, double weight,
                      @NonNull String sourceType, @Nullable String serverSrc, boolean deletable, boolean insertable) {
        // Empty text and description, no referer or params, and no meta.
        this("", "", weight, shortUrl, url, sourceType, serverSrc, deletable, insertable);
    }

    @Override
    public int getSuggestType() {
        return 4;
    }

    @NonNull
    @Override
    public String toString() {
        return "UrlSuggest{" + describeFields() + "}";
    }

    public UrlSuggest(@NonNull String text, @NonNull String description, double weight, @NonNull String shortUrl, @NonNull String url,
                      @NonNull String sourceType, @Nullable String serverSrc, boolean deletable, boolean insertable) {
        super(text, description, weight, shortUrl, url, sourceType, serverSrc, deletable, insertable);
    }
}
