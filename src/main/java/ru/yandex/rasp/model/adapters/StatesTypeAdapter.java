/*
 * Reads a JSON object that maps keys to train states into SegmentStates.States, parsing each value
 * with TrainStateTypeAdapter and validating it. A top-level null yields an empty States rather
 * than null, while a null value inside the object is stored as a null entry under its key.
 */
package ru.yandex.rasp.model.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import ru.yandex.rasp.data.model.TrainState;
import ru.yandex.rasp.model.SegmentStates;

public class StatesTypeAdapter extends TypeAdapter<SegmentStates.States> {

    @Override
    public void write(JsonWriter out, SegmentStates.States value) {
        // do nothing
    }

    @Override
    public SegmentStates.States read(JsonReader reader) throws IOException {
        SegmentStates.States states = new SegmentStates.States();
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return states;
        }
        // Created once per call and reused for every entry of this object.
        TrainStateTypeAdapter trainStateTypeAdapter = new TrainStateTypeAdapter();
        reader.beginObject();
        while (reader.hasNext()) {
            String key = reader.nextName();
            if (reader.peek() == JsonToken.NULL) {
                // The key is kept with a null state, so the map still contains the key even though
                // it has no state.
                states.put(key, null);
                reader.skipValue();
            } else {
                TrainState state = trainStateTypeAdapter.read(reader);
                // Each non-null state must have a key and a type; otherwise the whole map fails
                // with IncorrectDataException.
                DataValidator.validateTrainState(state);
                states.put(key, state);
            }
        }
        reader.endObject();
        return states;
    }
}
