/*
 * Base for analytics events that carry a suggest state. It stores an event name and a
 * SuggestState, and toJson turns that state into two nested objects: UserParams, with user and
 * device identity and location, and SessionParams, with search context and suggest settings.
 * Subclasses extend toJson by calling super and adding keys to the returned object. Missing values
 * become empty strings through valueOrEmpty, and toString returns an empty string when JSON
 * building fails.
 */
package com.yandex.suggest.analitics;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.SearchContext;
import com.yandex.suggest.mvp.SuggestState;
import com.yandex.suggest.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base implementation of analytics event. This class describe main parts of
 * creating stat json object.
 *
 * @see AnalyticsEvent
 * @see StartSessionEvent
 * @see FinishSessionEvent
 */
public abstract class BaseAnalyticsEvent implements AnalyticsEvent {

    @Nullable
    private final SuggestState state;

    @NonNull
    private final String eventName;

    protected BaseAnalyticsEvent(@NonNull final String eventName,
                                 @Nullable final SuggestState suggestState) {
        // Keeps a new SuggestState built from the argument instead of the caller's instance; a
        // null state stays null, and toJson then returns an empty object.
        this.state = suggestState != null ? new SuggestState(suggestState) : null;
        this.eventName = eventName;
    }

    @NonNull
    private JSONObject buildSessionParams(@NonNull final SuggestState suggestState) throws JSONException {
        final JSONObject result = new JSONObject();

        SearchContext searchContext = suggestState.getSearchContext();
        // A missing search context is written as an empty string rather than left out, so the key
        // is always present.
        result.put("SearchContext", searchContext == null ? "" : searchContext.getQueryText());
        result.put("Experiment", valueOrEmpty(suggestState.getExperimentString()));

        result.put("TextSuggsCount", valueOrEmpty(suggestState.getTextSuggestsMaxCount()));
        result.put("FactSuggsEnabled", valueOrEmpty(suggestState.isFactEnabled()));
        result.put("WriteHistoryEnabled", valueOrEmpty(suggestState.isWriteSearchHistory()));
        result.put("ShowHistorySuggestEnabled", valueOrEmpty(suggestState.isShowSearchHistory()));
        // Written as the decimal text of the word suggest count, so a count of 3 gives "3".
        result.put("WordSuggsEnabled", Integer.toString(suggestState.getWordConfiguration().getSuggestsCount()));
        return result;
    }

    @NonNull
    private JSONObject buildUserParams(@NonNull final SuggestState suggestState) throws JSONException {
        final JSONObject result = new JSONObject();

        result.put("YandexUid", valueOrEmpty(suggestState.getYandexUid()));
        result.put("Uuid", valueOrEmpty(suggestState.getUuid()));
        result.put("DeviceId", valueOrEmpty(suggestState.getDeviceId()));
        // Not run through valueOrEmpty: the two values are joined with a semicolon, so 55.7 and
        // 37.6 give "55.7;37.6".
        result.put("LatLon", suggestState.getLatitude() + ";" + suggestState.getLongitude());
        result.put("Region", valueOrEmpty(suggestState.getRegionId()));
        result.put("LangId", valueOrEmpty(suggestState.getLangId()));
        return result;
    }

    @CallSuper
    @NonNull
    @Override
    public JSONObject toJson() throws JSONException {
        final JSONObject result = new JSONObject();
        if (state != null) {
            result.put("UserParams", buildUserParams(state));
            result.put("SessionParams", buildSessionParams(state));
        }
        return result;
    }

    @NonNull
    @Override
    public String getEventName() {
        return eventName;
    }

    @NonNull
    protected String valueOrEmpty(@Nullable final Object obj) {
        return obj != null ? obj.toString() : "";
    }

    @NonNull
    @Override
    public String toString() {
        try {
            return toJson().toString();
        } catch (final JSONException exception) {
            Log.error("[SSDK:AnalyticsEvent]", "Error in object convertation to JSON ", exception);
            // Logs the error and returns an empty string, so toString never throws JSONException.
            return "";
        }
    }
}
