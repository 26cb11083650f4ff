/*
 * Closes a suggest session, optionally naming the suggest and position that ended it. It adds the
 * caller's send type as a top-level SendType string to the standard suggest JSON with user and
 * session params.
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
 * The source of information for this stat
 */
public class FinishSessionEvent extends BaseSuggestEvent {

    @NonNull
    private final String sendType;

    public FinishSessionEvent(@Nullable BaseSuggest suggest, @Nullable SuggestPosition position,
                              @Nullable String userQuery, @NonNull SuggestState suggestState,
                              @NonNull String sendType) {
        super("SUGGEST_FINISH_SESSION", suggest, position, userQuery, suggestState);
        this.sendType = sendType;

    }

    @NonNull
    @Override
    public JSONObject toJson() throws JSONException {
        final JSONObject result = super.toJson();
        // The send type is written exactly as given, with no check or mapping.
        result.put("SendType", sendType);
        return result;
    }
}
