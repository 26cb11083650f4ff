/*
 * Adds the suggest the user interacted with to the base event JSON. It writes a SuggestParams_
 * object with grid position and suggest details, plus the user's query, on top of the UserParams
 * and SessionParams from BaseAnalyticsEvent. The package-private constructor limits direct
 * subclasses to this package.
 */
package com.yandex.suggest.analitics;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.model.FullSuggest;
import com.yandex.suggest.model.SuggestHelper;
import com.yandex.suggest.mvp.SuggestPosition;
import com.yandex.suggest.mvp.SuggestState;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseSuggestEvent extends BaseAnalyticsEvent {

    @Nullable
    private final BaseSuggest suggest;

    @Nullable
    private final SuggestPosition position;

    @Nullable
    private final String query;

    /*package*/ BaseSuggestEvent(@NonNull final String eventName,
                                 @Nullable final BaseSuggest suggest,
                                 @Nullable final SuggestPosition position,
                                 @Nullable final String query,
                                 @Nullable final SuggestState state) {
        super(eventName, state);
        this.suggest = suggest;
        this.position = position;
        this.query = query;
    }

    @CallSuper
    @NonNull
    @Override
    public JSONObject toJson() throws JSONException {
        final JSONObject result = super.toJson();
        final JSONObject params = new JSONObject();

        // Position, suggest and query are each optional. A null position or suggest just leaves
        // its keys out, and SuggestParams_ is still added, possibly empty.
        if (position != null) {
            params.put("Position", position.getPositionInContainer());
            params.put("Row", position.getRow());
            params.put("Column", position.getColumn());
        }

        if (suggest != null) {
            params.put("Text", suggest.getText());
            params.put("Type", suggest.getSuggestType());
            params.put("ServerSrc", suggest.getServerSrc());
            // The cast to FullSuggest happens only after this type check, so other suggest types
            // get no Url key.
            if (SuggestHelper.isFullSuggestType(suggest)) {
                params.put("Url", ((FullSuggest) suggest).getUri());
            }
        }
        result.put("SuggestParams_", params);
        result.put("UserQuery", valueOrEmpty(query));
        return result;
    }
}
