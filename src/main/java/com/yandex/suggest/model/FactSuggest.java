/*
 * Object suggest for a fact answer that carries an optional FactSuggestMeta alongside its
 * description and Uri. Its getUrl returns the text, so hasUrl is true for every instance.
 * copyWithUri rebuilds it with a new Uri, referer and params while keeping the text, description,
 * weight, meta, sources and flags. It reports type 2, which SuggestHelper treats as both a fact
 * type and a full suggest type.
 */
package com.yandex.suggest.model;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.model.fact.FactSuggestMeta;

import java.util.Map;

public class FactSuggest extends ObjectSuggest {

    @Nullable
    private final FactSuggestMeta meta;

    public FactSuggest(
            @NonNull String text,
            @NonNull String description,
            double weight,
            @Nullable FactSuggestMeta meta,
            @NonNull Uri url,
            @Nullable String referer,
            @Nullable Map<String, String> urlRequiredParams,
            @NonNull String sourceType,
            @Nullable String serverSrc,
            boolean deletable,
            boolean insertable) {

        super(text, description, weight, url, referer, urlRequiredParams, sourceType, serverSrc, deletable, insertable);
        // May be null; getIcon then returns null.
        this.meta = meta;
    }

    @CallSuper
    @NonNull
    @Override
    protected String describeFields() {
        return super.describeFields() + ", mMeta=" + meta;
    }

    @Override
    public int getSuggestType() {
        return 2;
    }

    @Override
    @Nullable
    public String getUrl() {
        // Returns the suggest text, not the Uri string, so callers reading getUrl get the fact
        // text.
        return getText();
    }

    @NonNull
    @Override
    public FactSuggest copyWithUri(@NonNull Uri newUrl, @Nullable String newReferer,
                                   @Nullable Map<String, String> newUrlRequiredParams) {
        // The same meta reference goes into the copy, so the original and the copy share one
        // FactSuggestMeta.
        return new FactSuggest(getText(), getDescription(), getWeight(), getMeta(), newUrl, newReferer,
                newUrlRequiredParams, getSourceType(), getServerSrc(), isDeletable(), isInsertable());
    }

    @Deprecated
    @Nullable
    public Drawable getIcon() {
        // Only the meta's static image is used; with no meta the result is null.
        return (meta != null) ? meta.getStaticImage() : null;
    }

    @Nullable
    public FactSuggestMeta getMeta() {
        return meta;
    }

    @NonNull
    @Override
    public String toString() {
        return "FactSuggest{" + describeFields() + "}";
    }
}
