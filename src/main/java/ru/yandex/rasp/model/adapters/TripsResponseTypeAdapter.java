/*
 * Parses the trips response object. The sup_tags and settings values are each handed to their own
 * adapter. The teasers and days arrays are read element by element, with one TeaserTypeAdapter or
 * TripTypeAdapter instance serving the whole array. The assembled TripsResponse goes through
 * DataValidator before it is returned.
 */
package ru.yandex.rasp.model.adapters;

import androidx.annotation.NonNull;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ru.yandex.rasp.data.model.Teaser;
import ru.yandex.rasp.data.model.Trip;
import ru.yandex.rasp.model.Settings;
import ru.yandex.rasp.model.TripsResponse;

public class TripsResponseTypeAdapter extends TypeAdapter<TripsResponse> {
    /**
     * Any null the teaser adapter returns is left out, so the list holds only non-null teasers. An
     * empty array gives an empty list.
     */
    @NonNull
    private List<Teaser> readTeasers(
            @NonNull final JsonReader reader
    ) throws IOException {
        final List<Teaser> result = new ArrayList<>();
        final TeaserTypeAdapter adapter = new TeaserTypeAdapter();
        reader.beginArray();
        while (reader.hasNext()) {
            final Teaser teaser = adapter.read(reader);
            if (teaser != null) {
                result.add(teaser);
            }
        }
        reader.endArray();
        return result;
    }

    /**
     * Works the same way as readTeasers: trips keep their array order and null results are
     * dropped.
     */
    @NonNull
    private List<Trip> readTrips(
            @NonNull final JsonReader reader
    ) throws IOException {
        final List<Trip> result = new ArrayList<>();
        final TripTypeAdapter adapter = new TripTypeAdapter();
        reader.beginArray();
        while (reader.hasNext()) {
            final Trip trip = adapter.read(reader);
            if (trip != null) {
                result.add(trip);
            }
        }
        reader.endArray();
        return result;
    }

    /**
     * Expects the reader to be at an object. There is no top-level null check here, so a null
     * token makes beginObject throw IllegalStateException.
     */
    @Override
    public TripsResponse read(
            @NonNull final JsonReader reader
    ) throws IOException {
        // Each part stays null when its key is absent or null, so callers can tell a missing
        // teasers or days array from an empty one.
        TripsResponse.SupTags supServiceData = null;
        List<Teaser> teasers = null;
        List<Trip> trips = null;
        Settings settings = null;

        reader.beginObject();
        while (reader.hasNext()) {
            final String name = reader.nextName();
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            switch (name) {
                case "sup_tags":
                    supServiceData = new SupTagsTypeAdapter().read(reader);
                    break;
                case "teasers":
                    teasers = readTeasers(reader);
                    break;
                // The days array holds the trips.
                case "days":
                    trips = readTrips(reader);
                    break;
                case "settings":
                    settings = new SettingsTypeAdapter().read(reader);
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        final TripsResponse data = new TripsResponse(
                supServiceData,
                teasers,
                trips,
                settings
        );
        DataValidator.validate(data);
        return data;
    }

    @Override
    public void write(JsonWriter jsonWriter, TripsResponse trip) throws IOException {
    }
}
