/*
 * Records a press on a UI control as a standalone event that does not extend BaseAnalyticsEvent.
 * Its JSON therefore carries no user or session params, only the control name under control_name.
 * The event name is whatever the caller passes. Like the base class, toString logs the error and
 * returns an empty string when JSON building fails.
 */
package com.yandex.suggest.analitics;

import androidx.annotation.NonNull;

import com.yandex.suggest.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description of UI control pressing action.
 */
public class ControlActionEvent implements AnalyticsEvent {
    @NonNull
    private final String eventName;

    @NonNull
    private final String controlName;

    /**
     * @param eventName   name of this event,
     * @param controlName name of control that generated this event,
     */
    public ControlActionEvent(@NonNull final String eventName, @NonNull final String controlName) {
        this.eventName = eventName;
        this.controlName = controlName;
    }

    @NonNull
    @Override
    public JSONObject toJson() throws JSONException {
        final JSONObject json = new JSONObject();
        json.put("control_name", controlName);
        return json;
    }

    @NonNull
    @Override
    public String getEventName() {
        return eventName;
    }

    @NonNull
    @Override
    public String toString() {
        try {
            return toJson().toString();
        } catch (final JSONException exception) {
            Log.error("[SSDK:AnalyticsEvent]", "Error in object convertation to JSON ", exception);
            return "";
        }
    }
}
