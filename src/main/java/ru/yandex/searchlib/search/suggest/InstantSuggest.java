/*
 * Suggestion value with a fixed title and subtitle and mutable text, URI and suffix. The factories
 * build the URI form and the text-only form; the setters are package-private, so only code in this
 * package changes a suggest after construction.
 */
package ru.yandex.searchlib.search.suggest;

import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class InstantSuggest {
    @Nullable
    private final String title;

    @Nullable
    private final String subtitle;

    @Nullable
    private String text;

    @Nullable
    private Uri uri;

    @Nullable
    private String suffix;

    public InstantSuggest(@Nullable String title, @Nullable String subtitle, @Nullable String suffix) {
        this.title = title;
        this.subtitle = subtitle;
        this.suffix = suffix;
    }

    /**
     * The argument order (uri, subtitle, title, suffix) differs from the constructor's (title,
     * subtitle, suffix).
     */
    public static InstantSuggest create(@NonNull Uri uri, @NonNull String subtitle, @NonNull String title, @NonNull String suffix) {
        final InstantSuggest result = new InstantSuggest(title, subtitle, suffix);
        result.setUri(uri);
        return result;
    }

    /**
     * Subtitle, suffix and URI stay null; only title and text are set.
     */
    public static InstantSuggest createWithText(@NonNull String title, @NonNull String text) {
        final InstantSuggest result = new InstantSuggest(title, null, null);
        result.setText(text);
        return result;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getText() {
        return text;
    }

    void setText(@Nullable String text) {
        this.text = text;
    }

    @Nullable
    public String getSuffix() {
        return suffix;
    }

    void setSuffix(@Nullable String suffix) {
        this.suffix = suffix;
    }

    @Nullable
    public String getSubtitle() {
        return subtitle;
    }

    @Nullable
    public Uri getUri() {
        return uri;
    }

    void setUri(@Nullable Uri uri) {
        this.uri = uri;
    }
}
