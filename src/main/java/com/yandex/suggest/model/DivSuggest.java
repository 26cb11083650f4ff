/*
 * Navigation suggest built around a JSON object, with an empty Uri, an empty description and short
 * URL, no meta, and both flags false. Its URL is not the Uri but a separately stored resolved URL,
 * which stays null until setResolvedUrl is called. copyWithUri keeps the json and resolved URL,
 * swaps only the Uri, and ignores the referer and required params passed in. It reports type 15,
 * and SuggestHelper.isNavigation counts it as navigation through its class.
 */
package com.yandex.suggest.model;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import org.json.JSONObject;

/**
 * Navigation suggest which carries source {@link JSONObject}
 */
public class DivSuggest extends NavigationSuggest {

    @NonNull
    private final JSONObject json;

    @Nullable
    private String resolvedUrl;

    public DivSuggest(@NonNull String text,
                      double weight,
                      @NonNull String sourceType,
                      @Nullable String serverSrc,
                      @NonNull JSONObject json) {
        this(text, weight, Uri.EMPTY, sourceType, serverSrc, json);
    }

    private DivSuggest(@NonNull String text,
                       double weight,
                       @NonNull Uri uri,
                       @NonNull String sourceType,
                       @Nullable String serverSrc,
                       @NonNull JSONObject json) {
        super(text, "", weight, "", uri, null, null, sourceType, serverSrc,
                false, false);
        this.json = json;
        // Starts unresolved, so hasUrl is false until setResolvedUrl is called.
        this.resolvedUrl = null;
    }

    @Nullable
    @Override
    public String getUrl() {
        // Returns the resolved URL rather than anything derived from the Uri, so getUrl and getUri
        // can differ.
        return resolvedUrl;
    }

    @NonNull
    @Override
    public String toString() {
        return "DivSuggest{" + describeFields() + "}";
    }

    @Override
    public int getSuggestType() {
        return 15;
    }

    @NonNull
    @Override
    public DivSuggest copyWithUri(@NonNull Uri uri, @Nullable String newReferer,
                                  @Nullable Map<String, String> newUrlRequiredParams) {
        DivSuggest suggest = new DivSuggest(getText(), getWeight(), uri, getSourceType(), getServerSrc(), getJson());
        // The constructor resets the resolved URL to null, so it has to be copied over explicitly
        // here.
        suggest.setResolvedUrl(getUrl());
        return suggest;
    }

    @NonNull
    public JSONObject getJson() {
        return json;
    }

    @Deprecated
    public void setResolvedUrl(@NonNull String resolvedUrl) {
        this.resolvedUrl = resolvedUrl;
    }

}
