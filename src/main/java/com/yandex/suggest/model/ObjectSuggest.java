/*
 * Package-private layer that adds a non-null description to FullSuggest; FactSuggest and
 * NavigationSuggest build on it. The regular constructor forwards with a null icon provider to the
 * deprecated one, which is the only place the description is stored.
 */
package com.yandex.suggest.model;

import android.net.Uri;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.IconProvider;

import java.util.Map;

abstract class ObjectSuggest extends FullSuggest {

    @NonNull
    private final String description;

    ObjectSuggest(@NonNull String text, @NonNull String description, double weight,
                  @NonNull Uri url, @Nullable String referer, @Nullable Map<String, String> urlRequiredParams,
                  @NonNull String sourceType, @Nullable String serverSrc,
                  boolean deletable, boolean insertable) {
        // Any new field must be assigned in the deprecated constructor below, since every path
        // reaches it.
        this(text, description, null, weight, url, referer, urlRequiredParams, sourceType, serverSrc, deletable, insertable);
    }

    @CallSuper
    @NonNull
    @Override
    protected String describeFields() {
        // The description is printed without quotes, unlike the text and referer.
        return super.describeFields() + ", mDescription=" + description;
    }

    @NonNull
    public String getDescription() {
        return description;
    }

    @Deprecated
    ObjectSuggest(@NonNull String text, @NonNull String description, @Nullable IconProvider iconProvider, double weight,
                  @NonNull Uri url, @Nullable String referer, @Nullable Map<String, String> urlRequiredParams,
                  @NonNull String sourceType, @Nullable String serverSrc, boolean deletable, boolean insertable) {
        super(text, iconProvider, weight, url, referer, urlRequiredParams, sourceType, serverSrc, deletable, insertable);
        this.description = description;
    }
}
