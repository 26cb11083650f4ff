/*
 * Deletion of a suggest from its container, serialized like other suggest events with an extra
 * DeleteMethod integer. Every constructor argument accepts null, so the JSON may lack suggest and
 * position keys and carry an empty UserQuery.
 */
package com.yandex.suggest.analitics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.mvp.SuggestPosition;
import com.yandex.suggest.mvp.SuggestState;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description of the action "Deleting suggest from suggest container"
 */
public class DeleteSuggestEvent extends BaseSuggestEvent {

    private final int deleteMethod;

    public DeleteSuggestEvent(@Nullable BaseSuggest baseSuggest, @Nullable SuggestPosition position,
                              @Nullable String userQuery, @Nullable SuggestState suggestState, int deleteMethod) {
        super("SUGGEST_DELETE_SUGGEST", baseSuggest, position, userQuery, suggestState);
        this.deleteMethod = deleteMethod;
    }

    @NonNull
    @Override
    public JSONObject toJson() throws JSONException {
        final JSONObject result = super.toJson();
        // Added after the parent keys, so it sits at the top level beside SuggestParams_ and
        // UserQuery.
        result.put("DeleteMethod", deleteMethod);
        return result;
    }
}
