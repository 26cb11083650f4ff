/*
 * Parses a trip thread JSON object into a TripThread. It descends through the stations array into
 * each RtStation, then into that station's optional state object, and then into the state's
 * arrival and departure details. Every level follows the same pattern: start from defaults, accept
 * keys in any order, treat a JSON null value as absent, skip unknown keys, and build the object
 * after the closing brace. readTripThread is the entry point and read delegates to it. Each nested
 * reader is called only when the reader sits at the start of its array or object.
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

import ru.yandex.rasp.data.model.RtStation;
import ru.yandex.rasp.data.model.TripThread;

public class TripThreadTypeAdapter extends TypeAdapter<TripThread> {
    /**
     * Builds the station list in array order. Null elements are skipped, so [{...}, null, {...}]
     * yields two stations, and [] yields an empty list rather than null.
     */
    @NonNull
    private List<RtStation> readStations(@NonNull final JsonReader reader) throws IOException {
        final List<RtStation> result = new ArrayList<>();

        reader.beginArray();
        while (reader.hasNext()) {
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            result.add(readStation(reader));
        }
        reader.endArray();

        return result;
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    private RtStation readStation(@NonNull final JsonReader reader) throws IOException {
        // A value of -1 marks an arrival or departure that is absent or null in the JSON. A
        // present value is read as an int, and a number such as 12.5 makes nextInt throw
        // NumberFormatException.
        int arrival = -1;
        int departure = -1;
        String arrivalLocal = null;
        String departureLocal = null;
        String esr = null;
        String platform = null;
        String title = null;
        String popularTitle = null;
        // The flags default to false when absent. The state stays null unless a non-null state
        // object is present.
        boolean isCombined = false;
        boolean noStop = false;
        RtStation.State state = null;

        reader.beginObject();
        while (reader.hasNext()) {
            final String name = reader.nextName();
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            switch (name) {
                case "arrival":
                    arrival = reader.nextInt();
                    break;
                case "arrival_local":
                    arrivalLocal = reader.nextString();
                    break;
                case "departure":
                    departure = reader.nextInt();
                    break;
                case "departure_local":
                    departureLocal = reader.nextString();
                    break;
                case "esr":
                    esr = reader.nextString();
                    break;
                case "platform":
                    platform = reader.nextString();
                    break;
                case "title":
                    title = reader.nextString();
                    break;
                case "popular_title":
                    popularTitle = reader.nextString();
                    break;
                case "is_combined":
                    isCombined = reader.nextBoolean();
                    break;
                case "no_stop":
                    noStop = reader.nextBoolean();
                    break;
                case "state":
                    state = readState(reader);
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        return new RtStation(
                arrival,
                arrivalLocal,
                departure,
                departureLocal,
                esr,
                platform,
                title,
                popularTitle,
                isCombined,
                noStop,
                state
        );
    }

    /**
     * Reads a station's state. The key falls back to "unknown" when it is missing or null, while
     * arrival and departure stay null unless their objects are present.
     */
    @NonNull
    private RtStation.State readState(@NonNull final JsonReader reader) throws IOException {
        String key = "unknown";
        RtStation.StateInfo arrival = null;
        RtStation.StateInfo departure = null;

        reader.beginObject();
        while (reader.hasNext()) {
            final String name = reader.nextName();
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            switch (name) {
                case "arrival":
                    arrival = readStateInfo(reader);
                    break;
                case "departure":
                    departure = readStateInfo(reader);
                    break;
                case "key":
                    key = reader.nextString();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        return new RtStation.State(
                arrival,
                departure,
                key
        );
    }

    /**
     * Reads one arrival or departure detail. The type defaults to "unknown", and the minute bounds
     * are boxed so that a missing value stays null and cannot be confused with 0.
     */
    @NonNull
    private RtStation.StateInfo readStateInfo(@NonNull final JsonReader reader) throws IOException {
        String type = "unknown";
        String factTime = null;
        Integer minutesFrom = null;
        Integer minutesTo = null;

        reader.beginObject();
        while (reader.hasNext()) {
            final String name = reader.nextName();
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            switch (name) {
                case "type":
                    type = reader.nextString();
                    break;
                case "fact_time":
                    factTime = reader.nextString();
                    break;
                case "minutes_from":
                    minutesFrom = reader.nextInt();
                    break;
                case "minutes_to":
                    minutesTo = reader.nextInt();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        return new RtStation.StateInfo(
                type,
                factTime,
                minutesFrom,
                minutesTo
        );
    }

    /**
     * Reads one thread. A JSON null yields null. Otherwise the fields default to null or false,
     * and stations stays null, not empty, when its key is absent.
     */
    public TripThread readTripThread(
            final JsonReader reader
    ) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }

        String interval = null;
        String except = null;
        boolean isCombined = false;
        String number = null;
        String startTime = null;
        String startTimeMsk = null;
        String stops = null;
        String title = null;
        String type = null;
        List<RtStation> stations = null;

        reader.beginObject();
        while (reader.hasNext()) {
            final String name = reader.nextName();
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            switch (name) {
                // The days key fills the interval field.
                case "days":
                    interval = reader.nextString();
                    break;
                case "except":
                    except = reader.nextString();
                    break;
                case "is_combined":
                    isCombined = reader.nextBoolean();
                    break;
                case "number":
                    number = reader.nextString();
                    break;
                case "start_time":
                    startTime = reader.nextString();
                    break;
                case "start_time_msk":
                    startTimeMsk = reader.nextString();
                    break;
                case "stations":
                    stations = readStations(reader);
                    break;
                case "stops":
                    stops = reader.nextString();
                    break;
                case "title":
                    title = reader.nextString();
                    break;
                case "type":
                    type = reader.nextString();
                    break;
                case "settings":
                    // parsed to consume the value; the thread keeps no settings
                    new SettingsTypeAdapter().read(reader);
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        final TripThread tripThread = new TripThread(
                interval,
                except,
                isCombined,
                number,
                startTime,
                startTimeMsk,
                stops,
                title,
                type,
                stations,
                null
        );
        // Validation sees the thread only after its closing brace has been consumed, so on failure
        // the reader is already past it.
        DataValidator.validate(tripThread);
        return tripThread;
    }

    public void writeTripThread(
            final JsonWriter writer,
            final TripThread tripThread
    ) throws IOException { }

    @Override
    public TripThread read(
            final JsonReader in
    ) throws IOException {
        return readTripThread(in);
    }

    @Override
    public void write(
            final JsonWriter out,
            final TripThread value
    ) throws IOException {
        writeTripThread(out, value);
    }
}
