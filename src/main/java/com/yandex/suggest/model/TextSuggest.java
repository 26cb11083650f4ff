/*
 * Full suggest for a plain text query, reporting type 3. Its getUrl returns the text rather than
 * the Uri, so hasUrl is true for every instance. All four constructors end in the one that calls
 * FullSuggest: the Uri form stores its values as given, the URL-string form parses the string with
 * no referer or params, and the other two build a search Uri from the text. copyWithUri keeps the
 * text, weight, sources and flags.
 */
package com.yandex.suggest.model;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class TextSuggest extends FullSuggest {

    public TextSuggest(@NonNull String text, double weight,
                       @NonNull String sourceType, @NonNull String serverSrc, boolean deletable, boolean insertable) {
        // Passes a null referer and null params to the search-Uri constructor; for example, "news"
        // gets a search Uri with text=news.
        this(text, weight, null, null, sourceType, serverSrc, deletable, insertable);
    }

    @Override
    public int getSuggestType() {
        return 3;
    }

    @Nullable
    @Override
    public String getUrl() {
        // getUri holds the actual target, while this returns the text; for example, "news" comes
        // back as "news".
        return getText();
    }

    @NonNull
    @Override
    public TextSuggest copyWithUri(@NonNull Uri newUrl, @Nullable String newReferer,
                                   @Nullable Map<String, String> newUrlRequiredParams) {
        return new TextSuggest(getText(), getWeight(), newUrl, newReferer, newUrlRequiredParams, getSourceType(), getServerSrc(), isDeletable(), isInsertable());
    }

    @NonNull
    @Override
    public String toString() {
        return "TextSuggest{" + describeFields() + "}";
    }

    public TextSuggest(@NonNull String text, double weight, @NonNull String url,
                       @NonNull String sourceType, @NonNull String serverSrc, boolean deletable, boolean insertable) {
        // The parsed string becomes the target, and no referer or params are set.
        this(text, weight, Uri.parse(url), null, null, sourceType, serverSrc, deletable, insertable);
    }

    public TextSuggest(@NonNull String text, double weight, @NonNull Uri url, @Nullable String referer,
                       @Nullable Map<String, String> urlRequiredParams,
                       @NonNull String sourceType, @Nullable String serverSrc, boolean deletable, boolean insertable) {
        super(text, weight, url, referer, urlRequiredParams, sourceType, serverSrc, deletable, insertable);
    }
    public TextSuggest(@NonNull String text, double weight, @Nullable String referer, @Nullable Map<String, String> urlRequiredParams,
                       @NonNull String sourceType, @NonNull String serverSrc, boolean deletable, boolean insertable) {
        // The Uri is derived only from the text, so equal texts always get equal targets.
        this(text, weight, SuggestHelper.buildSearchUri(text), referer, urlRequiredParams, sourceType, serverSrc, deletable, insertable);
    }
}
