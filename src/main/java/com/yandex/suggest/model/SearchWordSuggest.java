/*
 * Text suggest for a search word that keeps the full query text plus a separate shownText for
 * display. The short constructor builds the target as a search Uri from the text and fixes the
 * server source to "WordSearch". Both constructors set deletable and insertable to false.
 * copyWithUri keeps the text, shown text, weight and sources and takes the new Uri, referer and
 * params.
 */
package com.yandex.suggest.model;

import android.net.Uri;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class SearchWordSuggest extends TextSuggest implements ShowTextProvider {

    @NonNull
    private final String shownText;

    public SearchWordSuggest(@NonNull String text, @NonNull String shownText, double weight,
                             @NonNull String sourceType) {
        // For example, the text "cat" gives a search Uri whose text query parameter is "cat", with
        // no referer and no params.
        this(text, shownText, weight, SuggestHelper.buildSearchUri(text), null,
                null, sourceType, "WordSearch");
    }

    @NonNull
    @Override
    public String getShownText() {
        return shownText;
    }

    @CallSuper
    @NonNull
    @Override
    protected String describeFields() {
        return super.describeFields() + ", mShownText=" + shownText;
    }

    @Override
    public int getSuggestType() {
        // Replaces TextSuggest's 3, so SuggestHelper.isTextual matches this class only through
        // instanceof, while isWordType matches it by number.
        return 11;
    }

    public SearchWordSuggest(@NonNull String text, @NonNull String shownText, double weight, @NonNull Uri url,
                             @Nullable String referer, @Nullable Map<String, String> urlRequiredParams,
                             @NonNull String sourceType, @Nullable String serverSrc) {
        super(text, weight, url, referer, urlRequiredParams, sourceType, serverSrc, false, false);
        this.shownText = shownText;
    }

    @NonNull
    @Override
    public SearchWordSuggest copyWithUri(@NonNull Uri newUrl, @Nullable String newReferer,
                                         @Nullable Map<String, String> newUrlRequiredParams) {
        return new SearchWordSuggest(getText(), getShownText(), getWeight(), newUrl, newReferer,
                newUrlRequiredParams, getSourceType(), getServerSrc());
    }

    @NonNull
    @Override
    public String toString() {
        return "FullSuggest{" + describeFields() + "}";
    }
}
