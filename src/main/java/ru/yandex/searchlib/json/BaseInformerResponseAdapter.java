/*
 * Base for informer response adapters. The adapter id is its JSON key. Static helpers convert
 * between seconds and milliseconds, and writeCommonFields writes the id and a "ttl" value, in
 * seconds, at the start of an informer's JSON object.
 */
package ru.yandex.searchlib.json;

import android.util.JsonWriter;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import ru.yandex.searchlib.informers.InformerResponse;
import ru.yandex.searchlib.informers.InformerResponseAdapter;

abstract class BaseInformerResponseAdapter<R extends InformerResponse> implements InformerResponseAdapter<R> {

    @NonNull
    public String getId() {
        return getJsonKey();
    }

    static long secondsToMillis(final long seconds) {
        return TimeUnit.SECONDS.toMillis(seconds);
    }

    static long millisToSeconds(final long millis) {
        // Division truncates, so 1,999 ms becomes 1 second. Long.MAX_VALUE is passed through
        // unchanged instead of shrinking to a finite number of seconds.
        return millis != Long.MAX_VALUE ? TimeUnit.MILLISECONDS.toSeconds(millis) : millis;
    }

    final void writeCommonFields(@NonNull JsonWriter jsonWriter, @NonNull final R response) throws IOException {
        jsonWriter.name("id").value(getId());

        jsonWriter.name("ttl").value(millisToSeconds(response.getStartTime()));
    }
}
