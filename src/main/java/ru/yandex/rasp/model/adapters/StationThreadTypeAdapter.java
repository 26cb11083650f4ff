/*
 * Deserializes one station thread JSON object into a StationThread, filling it through setters as
 * keys arrive. Helper methods handle the nested arrival, departure and transport objects and write
 * into the same instance, and a shared TrainStateTypeAdapter parses the states. Once the object is
 * consumed the thread is validated, so a missing title or uid, or a present state without a key or
 * type, makes read throw. Null values and unknown keys are skipped at every level, and writing
 * emits nothing.
 */
package ru.yandex.rasp.model.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ru.yandex.rasp.data.model.StationThread;
import ru.yandex.rasp.data.model.Subtype;

public class StationThreadTypeAdapter extends TypeAdapter<StationThread> {

    /**
     * Created once with the adapter and reused for every arrival and departure state that this
     * instance reads.
     */
    private TrainStateTypeAdapter trainStateAdapter = new TrainStateTypeAdapter();

    @Override
    public void write(JsonWriter out, StationThread value) {
        // do nothing
    }

    /**
     * Copies time, UTC time, platform and state from the arrival object onto the thread in place;
     * keys that are absent leave the thread's current values unchanged.
     */
    private void readArrival(JsonReader reader, StationThread element) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            switch (name) {
                case "time":
                    element.setArrival(reader.nextString());
                    break;
                case "time_utc":
                    element.setArrivalUtc(reader.nextString());
                    break;
                case "platform":
                    element.setArrivalPlatform(reader.nextString());
                    break;
                case "state":
                    // The state is only parsed here; its key and type are checked later by
                    // validateStationThread when read finishes.
                    element.setArrivalState(trainStateAdapter.read(reader));
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * Works like readArrival for the departure object, writing to the departure setters.
     */
    private void readDeparture(JsonReader reader, StationThread element) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            switch (name) {
                case "time":
                    element.setDeparture(reader.nextString());
                    break;
                case "time_utc":
                    element.setDepartureUtc(reader.nextString());
                    break;
                case "platform":
                    element.setDeparturePlatform(reader.nextString());
                    break;
                case "state":
                    element.setDepartureState(trainStateAdapter.read(reader));
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();

    }

    /**
     * Builds a Subtype from code, title and color; an empty object yields a Subtype with nothing
     * set.
     */
    private Subtype readSubtype(JsonReader reader) throws IOException {
        Subtype subtype = new Subtype();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            switch (name) {
                case "code":
                    subtype.setCode(reader.nextString());
                    break;
                case "title":
                    subtype.setTitle(reader.nextString());
                    break;
                case "color":
                    subtype.setColor(reader.nextString());
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        return subtype;
    }

    /**
     * Only express_type and subtype are taken from transport, and any other transport keys are
     * skipped.
     */
    private void readTransport(JsonReader reader, StationThread element) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            switch (name) {
                case "express_type":
                    element.setExpressType(reader.nextString());
                    break;
                case "subtype":
                    element.setSubtype(readSubtype(reader));
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
    }

    @Override
    public StationThread read(JsonReader reader) throws IOException {
        // A JSON null yields null without validation; only objects are built and validated.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        StationThread element = new StationThread();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Skipping nulls here also means that a null arrival, departure or transport leaves
            // those fields unset, instead of calling beginObject on a NULL token.
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            switch (name) {
                case "title":
                    element.setTitle(reader.nextString());
                    break;
                case "uid":
                    element.setUid(reader.nextString());
                    break;
                case "days":
                    element.setDays(reader.nextString());
                    break;
                case "direction":
                    element.setDirection(reader.nextString());
                    break;
                case "transport":
                    readTransport(reader, element);
                    break;
                case "arrival":
                    readArrival(reader, element);
                    break;
                case "departure":
                    readDeparture(reader, element);
                    break;
                case "type":
                    element.setType(reader.nextString());
                    break;
                case "stops":
                    element.setStops(reader.nextString());
                    break;
                case "terminal":
                    element.setTerminal(reader.nextString());
                    break;
                case "number":
                    element.setNumber(reader.nextString());
                    break;
                case "except":
                    element.setExcept(reader.nextString());
                    break;
                // is_combined must be a JSON boolean; a string such as "true" makes nextBoolean
                // throw.
                case "is_combined":
                    element.setCombined(reader.nextBoolean());
                    break;
                case "start_time":
                    element.setTripStartTime(reader.nextString());
                    break;
                case "canonical_uid":
                    element.setCanonicalUid(reader.nextString());
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        // Validation waits until every key, including the nested ones, has been read, because
        // title, uid and the states may appear in any order in the object.
        DataValidator.validateStationThread(element);
        return element;
    }
}
