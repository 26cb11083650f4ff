/*
 * Deserializes one trip object into a Trip: a date, the day's start and end in UTC, and a segments
 * array. The Trip is validated before it is returned. Each segment is read with a
 * TripSegmentTypeAdapter, which also assembles transfer segments from nested children. Keys with
 * null values and unknown keys are skipped, so a missing segments key leaves the list null rather
 * than empty.
 */
package ru.yandex.rasp.model.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ru.yandex.rasp.data.model.Trip;
import ru.yandex.rasp.data.model.TripSegment;

public class TripTypeAdapter extends TypeAdapter<Trip> {

    @Override
    public void write(JsonWriter out, Trip value) {
    }

    @Override
    public Trip read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        String date = null;
        String dayStartUtc = null;
        String dayEndUtc = null;

        List segments = null;

        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            if (in.peek() == JsonToken.NULL) {
                in.skipValue();
                continue;
            }
            switch (name) {
                case "date":
                    date = in.nextString();
                    break;
                case "day_start_utc":
                    dayStartUtc = in.nextString();
                    break;
                case "day_end_utc":
                    dayEndUtc = in.nextString();
                    break;
                case "segments":
                    segments = readSegments(in);
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }
        in.endObject();

        // The Trip is built only after the object closes, so key order does not matter.
        Trip trip = new Trip(date, dayStartUtc, dayEndUtc, segments);

        DataValidator.validateTrip(trip);

        return trip;
    }

    private List readSegments(JsonReader in) throws IOException {
        List segments = new ArrayList();
        // One segment adapter serves the whole array, so its state adapter is shared by all
        // segments.
        TripSegmentTypeAdapter adapter = new TripSegmentTypeAdapter();

        in.beginArray();
        while (in.hasNext()) {
            if (in.peek() == JsonToken.NULL) {
                in.skipValue();
                continue;
            }

            TripSegment segment = adapter.read(in);
            // Null entries are skipped and a null result is never added, so the list holds only
            // segments.
            if (segment != null) {
                segments.add(segment);
            }
        }
        in.endArray();
        return segments;
    }
}
