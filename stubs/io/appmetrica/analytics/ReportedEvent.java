// Stand-in for the AppMetrica analytics SDK, which can't be had here: what is reported is kept in
// memory (ReportedEvent.getAll()) and logged under the tag "AppMetrica".
package io.appmetrica.analytics;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One thing the app reported: its reporter's api key, its kind ("event", "error", "profile",
 * "rtm_error", ...), its name and its value as text.
 */
public final class ReportedEvent {
    private static final String TAG = "AppMetrica";
    private static final List<ReportedEvent> EVENTS = Collections.synchronizedList(new ArrayList<ReportedEvent>());

    @NonNull
    public final String apiKey;
    @NonNull
    public final String type;
    @NonNull
    public final String name;
    @Nullable
    public final String value;

    ReportedEvent(@NonNull String apiKey, @NonNull String type, @NonNull String name, @Nullable String value) {
        this.apiKey = apiKey;
        this.type = type;
        this.name = name;
        this.value = value;
    }

    static void record(@NonNull String apiKey, @NonNull String type, @NonNull String name, @Nullable Object value) {
        ReportedEvent event = new ReportedEvent(apiKey, type, name, value == null ? null : String.valueOf(value));
        EVENTS.add(event);
        Log.i(TAG, event.toString());
    }

    /** Everything reported in this process, oldest first. */
    @NonNull
    public static List<ReportedEvent> getAll() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    /** The reported items of one name, oldest first. */
    @NonNull
    public static List<ReportedEvent> getByName(@NonNull String name) {
        List<ReportedEvent> result = new ArrayList<>();
        for (ReportedEvent event : getAll()) {
            if (event.name.equals(name)) {
                result.add(event);
            }
        }
        return result;
    }

    public static void clear() {
        EVENTS.clear();
    }

    @NonNull
    @Override
    public String toString() {
        return "[" + apiKey + "] " + type + " " + name + (value == null ? "" : " " + value);
    }
}
