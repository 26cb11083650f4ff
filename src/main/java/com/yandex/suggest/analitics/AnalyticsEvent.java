package com.yandex.suggest.analitics;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The source of information for the statistics.
 * This interface describes base analytics event.
 *
 * @see BaseAnalyticsEvent
 */
public interface AnalyticsEvent {

    /**
     * Converts original AnalyticsEvent to the {@link JSONObject}.
     *
     * @return {@link JSONObject} with original AnalyticsEvent
     * @throws JSONException if JSON object cannot be created.
     */
    @NonNull
    JSONObject toJson() throws JSONException;

    /**
     * Returns name of the Analytics Event.
     *
     * @return {@link String} with event name.
     */
    @NonNull
    String getEventName();
}
