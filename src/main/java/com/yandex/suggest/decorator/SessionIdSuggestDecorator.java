/*
 * Tags text and fact suggests that point at service hosts with the current session id. getParams
 * stores the state's session id under "suggest_reqid" unless that key is already present.
 * decorateUri appends the value as a query parameter unless the URI already holds the same one.
 */
package com.yandex.suggest.decorator;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.yandex.suggest.model.FullSuggest;
import com.yandex.suggest.model.SuggestHelper;
import com.yandex.suggest.mvp.SuggestState;

import java.util.Map;

public class SessionIdSuggestDecorator extends BaseSuggestDecorator {

    @UiThread
    @NonNull

    @Override
    protected Uri decorateUri(@NonNull final Uri uri, @NonNull final Map<String, String> params) {
        final String reqId = params.get("suggest_reqid");
        // For example, reqid "abc" in the params and a URI without suggest_reqid means "abc" is
        // appended. A URI already holding "abc" is returned as is.
        if (reqId != null && !reqId.equals(uri.getQueryParameter("suggest_reqid"))) {
            return uri.buildUpon().appendQueryParameter("suggest_reqid", reqId).build();
        }

        return uri;
    }

    @NonNull
    @Override
    protected Map<String, String> getParams(@NonNull final FullSuggest suggest,
                                            @Nullable final Map<String, String> startParams,
                                            @NonNull final SuggestState suggestState) {
        Map<String, String> suggestParams = super.getParams(suggest, startParams, suggestState);

        // Other kinds of suggest, or ones not on a service host, keep their params unchanged.
        if (!SuggestHelper.isTextOrFact(suggest) || !isValidUrl(suggest)) {
            return suggestParams;
        }

        final String sessionId = suggestState.getSessionId();
        if (sessionId != null && !suggestParams.containsKey("suggest_reqid")) {
            //put session id for suggest params if is not contains
            //do not replace current reqid
            suggestParams.put("suggest_reqid", sessionId);
        }

        return suggestParams;
    }
}
