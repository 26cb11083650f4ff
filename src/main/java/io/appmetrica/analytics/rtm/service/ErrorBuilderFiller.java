/*
 * Builds an RTM error report. createBuilder starts an error builder from the message, and
 * fillCustomFields adds the stack trace, level, silent flag, URL and generic variables when the
 * JSON has them.
 */
package io.appmetrica.analytics.rtm.service;

import androidx.annotation.NonNull;

import com.yandex.browser.rtm.ErrorLevel;
import com.yandex.browser.rtm.RTMLib;
import com.yandex.browser.rtm.Silent;
import com.yandex.browser.rtm.builder.RTMErrorBuilder;

import java.util.Iterator;

import org.json.JSONObject;

public class ErrorBuilderFiller extends BuilderFiller<RTMErrorBuilder> {

    @NonNull
    private final String message;

    public ErrorBuilderFiller(@NonNull final JSONObject json,
                              @NonNull final String message) {
        super(json);
        this.message = message;
    }

    @NonNull
    @Override
    public RTMErrorBuilder createBuilder(@NonNull final RTMLib rtmLib) {
        return rtmLib.newErrorBuilder(message);
    }

    @Override
    protected void fillCustomFields(@NonNull final RTMErrorBuilder builder) {
        final String stacktrace = json.optString("stacktrace", null);
        if (stacktrace != null) {
            builder.t(stacktrace);
        }

        // Only the five lowercase names map to a level, so any other value, such as "WARN", or a
        // missing key leaves the level unset.
        final String levelString = json.optString("level", null);
        ErrorLevel level = null;
        if ("info".equals(levelString)) {
            level = ErrorLevel.INFO;
        } else if ("debug".equals(levelString)) {
            level = ErrorLevel.DEBUG;
        } else if ("warn".equals(levelString)) {
            level = ErrorLevel.WARN;
        } else if ("error".equals(levelString)) {
            level = ErrorLevel.ERROR;
        } else if ("fatal".equals(levelString)) {
            level = ErrorLevel.FATAL;
        }
        if (level != null) {
            builder.r(level);
        }

        Silent silent = null;
        // The silent flag is set only when the key exists, so a missing key is kept apart from an
        // explicit false.
        if (json.has("silent")) {
            silent = json.optBoolean("silent") ? Silent.TRUE : Silent.FALSE;
        }
        if (silent != null) {
            builder.s(silent);
        }

        final String url = json.optString("url", null);
        if (url != null) {
            builder.u(url);
        }

        // optJSONObject returns null when the value is missing or is not a JSON object, and then
        // this loop is skipped. Otherwise each key is passed on with its value read as a string.
        final JSONObject genericVariables = json.optJSONObject("genericVariables");
        if (genericVariables != null) {
            final Iterator<String> keyIterator = genericVariables.keys();
            String key;
            while (keyIterator.hasNext()) {
                key = keyIterator.next();
                builder.q(key, genericVariables.optString(key, null));
            }
        }
    }

}
