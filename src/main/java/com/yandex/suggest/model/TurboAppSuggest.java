/*
 * Navigation suggest whose type number is supplied by the caller instead of being fixed, and whose
 * navigation meta is a TurboAppSuggestMeta. It is never insertable, because false is passed to
 * NavigationSuggest for that flag. copyWithUri rebuilds a TurboAppSuggest with the same type, meta
 * and deletable flag, so the class and type survive a Uri change. Whatever type it reports,
 * SuggestHelper.isNavigation still accepts it through its class.
 */
package com.yandex.suggest.model;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.model.nav.TurboAppSuggestMeta;

import java.util.Map;

public class TurboAppSuggest extends NavigationSuggest {

    /**
     * Stored without a range check, so any int is accepted, including numbers that SuggestHelper
     * gives other meanings.
     */
    private final int suggestType;

    public TurboAppSuggest(@NonNull String text, @NonNull String description, double weight, @NonNull String shortUrl, @NonNull String url,
                           @NonNull String sourceType, @Nullable String serverSrc, int suggestType,
                           @Nullable TurboAppSuggestMeta meta, boolean deletable) {

        // Parses the URL and starts with no referer or required params.
        this(text, description, weight, shortUrl, Uri.parse(url), null, null, sourceType, serverSrc, suggestType, meta, deletable);
    }

    @Override
    public int getSuggestType() {
        return suggestType;
    }

    @NonNull
    @Override
    public NavigationSuggest copyWithUri(@NonNull Uri newUrl, @Nullable String newReferer,
                                         @Nullable Map<String, String> newUrlRequiredParams) {
        return new TurboAppSuggest(getText(), getDescription(), getWeight(), getShortUrl(), newUrl, newReferer,
                newUrlRequiredParams, getSourceType(), getServerSrc(), getSuggestType(), getMeta(), isDeletable());
    }

    @NonNull
    @Override
    public String toString() {
        return "TurboAppSuggest{" + describeFields() + "}";
    }

    @Nullable
    @Override
    public TurboAppSuggestMeta getMeta() {
        // The cast holds because every constructor here passes a TurboAppSuggestMeta or null, and
        // the inherited meta field is final.
        return (TurboAppSuggestMeta) super.getMeta();
    }

    protected TurboAppSuggest(@NonNull String text, @NonNull String description, double weight,
                              @NonNull String shortUrl, @NonNull Uri url, @Nullable String referer,
                              @Nullable Map<String, String> urlRequiredParams, @NonNull String sourceType,
                              @Nullable String serverSrc, int suggestType,
                              @Nullable TurboAppSuggestMeta meta, boolean deletable) {
        super(text, description, weight, shortUrl, url, referer, urlRequiredParams, sourceType, serverSrc, meta, deletable, false);
        this.suggestType = suggestType;
    }
}
