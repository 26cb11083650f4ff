/*
 * Builds an RTM event whose value type comes from eventValueType, which is INT, FLOAT or, by
 * default, STRING. The only custom field is the loggedIn flag.
 */
package io.appmetrica.analytics.rtm.service;

import androidx.annotation.NonNull;

import com.yandex.browser.rtm.RTMLib;
import com.yandex.browser.rtm.builder.RTMEventBuilder;

import org.json.JSONObject;

public class EventBuilderFiller extends BuilderFiller<RTMEventBuilder> {

    @NonNull
    private final String eventName;

    public EventBuilderFiller(@NonNull final JSONObject json,
                              @NonNull final String eventName) {
        super(json);
        this.eventName = eventName;
    }

    @NonNull
    @Override
    public RTMEventBuilder createBuilder(@NonNull final RTMLib rtmLib) {
        final String eventValueType = json.optString("eventValueType", "STRING");
        final String eventValue = json.optString("eventValue", null);
        switch (eventValueType) {
            case "INT":
                int intValue = 0;
                try {
                    // Any parse failure, including a missing eventValue, leaves 0, so
                    // {"eventValueType":"INT","eventValue":"abc"} reports 0. The FLOAT branch
                    // works the same way.
                    intValue = Integer.parseInt(eventValue);
                } catch (Throwable ignore) {
                }
                return rtmLib.createIntegerEvent(eventName, intValue);
            case "FLOAT":
                float floatValue = 0f;
                try {
                    floatValue = Float.parseFloat(eventValue);
                } catch (Throwable ignore) {
                }
                return rtmLib.createFloatEvent(eventName, floatValue);
            case "STRING":
            // Unknown types fall back to a string event, and its value is null when eventValue is
            // missing.
            default:
                return rtmLib.createStringEvent(eventName, eventValue);
        }
    }

    @Override
    protected void fillCustomFields(@NonNull final RTMEventBuilder builder) {
        // loggedIn is set only when the key is present, so a missing key is kept apart from false.
        if (json.has("loggedIn")) {
            builder.r(json.optBoolean("loggedIn"));
        }
    }
}
