/*
 * Records an action taken on a suggest as an analytics event, reusing the suggest, position, query
 * and state serialization of BaseSuggestEvent and adding the integer action code to its JSON.
 */
package com.yandex.suggest.analitics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.mvp.SuggestPosition;
import com.yandex.suggest.mvp.SuggestState;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionSuggestEvent extends BaseSuggestEvent {

    private final int action;

    public ActionSuggestEvent(@Nullable BaseSuggest baseSuggest, @Nullable SuggestPosition position,
                              @Nullable String userQuery, @Nullable SuggestState state, int action) {
        super("SUGGEST_ACTION_SUGGEST", baseSuggest, position, userQuery, state);
        this.action = action;
    }

    @NonNull
    @Override
    public JSONObject toJson() throws JSONException {
        // The action code is added at the top level, beside UserQuery, rather than inside
        // SuggestParams_.
        return super.toJson().put("action", action);
    }
}
