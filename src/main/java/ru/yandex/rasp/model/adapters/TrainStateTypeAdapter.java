/*
 * Reads a train state JSON object into a TrainState, calling a setter for each known key as it
 * arrives. fact_time, type and key are read as strings, and minutes_from and minutes_to as ints.
 * Unknown keys and null values are skipped.
 */
package ru.yandex.rasp.model.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ru.yandex.rasp.data.model.TrainState;

public class TrainStateTypeAdapter extends TypeAdapter<TrainState> {

    @Override
    public TrainState read(JsonReader in) throws IOException {
        // The value must be a JSON object; beginObject throws IllegalStateException for any other
        // token, a null included.
        in.beginObject();
        TrainState result = new TrainState();
        while (in.hasNext()) {
            String name = in.nextName();
            // A key that is absent or null never calls its setter, so that field keeps whatever
            // the new TrainState starts with.
            if (in.peek() == JsonToken.NULL) {
                in.skipValue();
                continue;
            }
            switch (name) {
                case "fact_time":
                    result.setFactTime(in.nextString());
                    break;
                case "type":
                    result.setType(in.nextString());
                    break;
                case "key":
                    result.setKey(in.nextString());
                    break;
                case "minutes_from":
                    result.setMinutesFrom(in.nextInt());
                    break;
                case "minutes_to":
                    result.setMinutesTo(in.nextInt());
                    break;
                default:
                    in.skipValue();
            }
        }
        in.endObject();
        return result;
    }

    @Override
    public void write(JsonWriter out, TrainState value) {
    }
}
