/*
 * Adds a target Uri, an optional referer and an optional map of required URL parameters to
 * IntentSuggest. These fields are final, so a caller that needs a different target calls
 * copyWithUri, which each concrete subclass implements by building a new instance. Both
 * constructors are package-private, so only classes in this package can extend it directly.
 * isCacheable returns true at this level.
 */
package com.yandex.suggest.model;

import android.net.Uri;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.IconProvider;

import java.util.Map;

public abstract class FullSuggest extends IntentSuggest {

    @Nullable
    private final String referer;

    @NonNull
    private final Uri url;

    @Nullable
    private final Map<String, String> urlRequiredParams;

    FullSuggest(@NonNull String text,
                double weight,
                @NonNull Uri url,
                @Nullable String referer,
                @Nullable Map<String, String> urlRequiredParams,
                @NonNull String sourceType,
                @Nullable String serverSrc,
                boolean deletable,
                boolean insertable) {
        // Delegates with a null icon provider to the constructor that stores the fields.
        this(text, null, weight, url, referer, urlRequiredParams, sourceType, serverSrc, deletable, insertable);
    }

    @CallSuper
    @NonNull
    @Override
    protected String describeFields() {
        // The map is printed through its own toString, and null values print as "null".
        return super.describeFields() +
                ", mUrl=" + url +
                ", mReferer='" + referer + "'" +
                ", mUrlRequiredParams=" + urlRequiredParams;
    }

    @Deprecated
    @Nullable
    public String getReferer() {
        return referer;
    }

    @NonNull
    public Uri getUri() {
        return url;
    }

    @Nullable
    public Map<String, String> getUrlRequiredParams() {
        // Returned as stored and may be null; the constructor keeps the caller's map by reference,
        // so later changes to that map show through here.
        return urlRequiredParams;
    }

    /**
     * Whether the suggest may be saved to the history source when a session ends with it.
     */
    public boolean isCacheable() {
        return true;
    }

    /**
     * Implementations return a new suggest carrying the given target; the receiver is unchanged
     * because its fields are final.
     */
    @NonNull
    public abstract FullSuggest copyWithUri(@NonNull Uri url, @Nullable String referer,
                                            @Nullable Map<String, String> urlRequiredParams);

    @NonNull
    @Override
    public String toString() {
        return "FullSuggest{" + describeFields() + "}";
    }

    FullSuggest(@NonNull String text, @Nullable IconProvider iconProvider,
                double weight, @NonNull Uri url, @Nullable String referer,
                @Nullable Map<String, String> urlRequiredParams,
                @NonNull String sourceType, @Nullable String serverSrc, boolean deletable, boolean insertable) {
        super(text, iconProvider, weight, sourceType, serverSrc, deletable, insertable);
        this.referer = referer;
        this.url = url;
        this.urlRequiredParams = urlRequiredParams;
    }
}
