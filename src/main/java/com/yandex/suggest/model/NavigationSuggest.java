/*
 * Object suggest that adds a short display URL and an optional NavigationSuggestMeta to the full
 * suggest target. Every constructor funnels into the last one: the string form parses the URL and
 * passes no referer, params or meta, and the middle form adds a null meta. copyWithUri keeps the
 * text, description, weight, short URL, meta, sources and flags and replaces only the Uri, referer
 * and params. It reports type 1, and SuggestHelper.isNavigation also accepts any instance by
 * class.
 */
package com.yandex.suggest.model;

import android.net.Uri;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.model.nav.NavigationSuggestMeta;

import java.util.Map;

public class NavigationSuggest extends ObjectSuggest {

    @NonNull
    private final String shortUrl;
    @Nullable
    private final NavigationSuggestMeta meta;

    public NavigationSuggest(@NonNull String text, @NonNull String description, double weight,
                             @NonNull String shortUrl, @NonNull String url, @NonNull String sourceType,
                             @Nullable String serverSrc, boolean deletable, boolean insertable) {
        // Parses the string into a Uri and starts with no referer, required params or meta.
        this(text, description, weight, shortUrl, Uri.parse(url), null,
                null, sourceType, serverSrc, deletable, insertable);
    }

    @CallSuper
    @NonNull
    @Override
    protected String describeFields() {
        return super.describeFields() + ", mShortUrl='" + shortUrl + '\'' +
                ", mMeta=" + meta;
    }

    @Override
    public int getSuggestType() {
        return 1;
    }

    @NonNull
    @Override
    public NavigationSuggest copyWithUri(@NonNull Uri newUrl, @Nullable String newReferer,
                                         @Nullable Map<String, String> newUrlRequiredParams) {
        // Builds a plain NavigationSuggest; a subclass that must keep its own class and type, such
        // as TurboAppSuggest, overrides this method.
        return new NavigationSuggest(getText(), getDescription(), getWeight(), getShortUrl(), newUrl, newReferer,
                newUrlRequiredParams, getSourceType(), getServerSrc(), getMeta(), isDeletable(), isInsertable());
    }

    /**
     * SuggestHelper.isValidAd requires this meta, with a non-null show counter URL, for an ad to
     * count as valid.
     */
    @Nullable
    public NavigationSuggestMeta getMeta() {
        return meta;
    }

    @NonNull
    public String getShortUrl() {
        return shortUrl;
    }

    @NonNull
    @Override
    public String toString() {
        return "NavigationSuggest{" + describeFields() + "}";
    }

    public NavigationSuggest(@NonNull String text, @NonNull String description, double weight,
                             @NonNull String shortUrl, @NonNull Uri url,
                             @Nullable String referer, @Nullable Map<String, String> urlRequiredParams,
                             @NonNull String sourceType, @Nullable String serverSrc, boolean deletable, boolean insertable) {
        // Delegates with a null meta.
        this(text, description, weight, shortUrl, url, referer, urlRequiredParams, sourceType, serverSrc, null, deletable, insertable);
    }

    public NavigationSuggest(@NonNull String text, @NonNull String description, double weight, @NonNull String shortUrl, @NonNull Uri url,
                             @Nullable String referer, @Nullable Map<String, String> urlRequiredParams,
                             @NonNull String sourceType, @Nullable String serverSrc, @Nullable NavigationSuggestMeta meta, boolean deletable, boolean insertable) {
        super(text, description, weight, url, referer, urlRequiredParams, sourceType, serverSrc, deletable, insertable);
        this.shortUrl = shortUrl;
        this.meta = meta;
    }
}
