/*
 * Marks suggests so the target search does not store them in personal history. getParams sets
 * "pers_suggest" to "0" for service-host suggests that have a URL, when the state disables writing
 * search history. decorateUri appends that query parameter when the params carry "0" and the URI
 * does not already.
 */
package com.yandex.suggest.decorator;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.yandex.suggest.model.FullSuggest;
import com.yandex.suggest.mvp.SuggestState;

import java.util.Map;

public class NoSaveHistorySuggestDecorator extends BaseSuggestDecorator {

    @NonNull
    @Override
    @UiThread
    protected Uri decorateUri(@NonNull final Uri uri, @NonNull final Map<String, String> params) {
        final String persSuggest = params.get("pers_suggest");
        final String persSuggestUri = uri.getQueryParameter("pers_suggest");
        // Prevents a duplicate: a URI already containing pers_suggest=0 is returned unchanged. A
        // URI without it, or with a different value, gets pers_suggest=0 appended.
        if ("0".equals(persSuggest) && !"0".equals(persSuggestUri)) {
            return uri.buildUpon()
                    .appendQueryParameter("pers_suggest", "0")
                    .build();
        } else {
            return uri;
        }
    }

    @NonNull
    @Override
    protected Map<String, String> getParams(@NonNull final FullSuggest suggest,
                                            @Nullable final Map<String, String> startParams,
                                            @NonNull final SuggestState suggestState) {
        final Map<String, String> suggestParams = super.getParams(suggest, startParams, suggestState);

        // Suggests that are not on a service host get their params untouched.
        if (!isValidUrl(suggest)) {
            return suggestParams;
        }

        // set "pers_suggest" param for suggestParams when NO save history
        if (!suggestState.isWriteSearchHistory() && suggest.hasUrl()) {
            suggestParams.put("pers_suggest", "0");
        }

        return suggestParams;
    }
}
