/*
 * Reports whether the omnibox URL suggest is shown. It passes no suggest, position, query or
 * state, so its JSON holds an empty SuggestParams_, an empty UserQuery and the visibility.
 */
package com.yandex.suggest.analitics;

import android.view.View;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class OmniUrlSuggestEvent extends BaseSuggestEvent {

    private final int visibility;

    public OmniUrlSuggestEvent(int visibility) {
        super("SUGGEST_OMNI_URL_SUGGEST", null, null, null, null);
        this.visibility = visibility;
    }

    @NonNull
    private String getVisibility() {
        // Only View.VISIBLE counts as shown; INVISIBLE and GONE both map to hidden.
        return visibility == View.VISIBLE ? "shown" : "hidden";
    }

    @NonNull
    @Override
    public JSONObject toJson() throws JSONException {
        return super.toJson().put("visibility", getVisibility());
    }
}
