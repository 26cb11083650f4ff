/*
 * Gson-mapped model of per-segment train states, plus optional teasers and settings. The
 * segments_states object holds four string-keyed maps, each read from its own JSON key. The four
 * public getters expose them under arrival-station and departure-station names. When
 * segments_states is absent, each getter returns the immutable shared empty map, so callers must
 * not add to the result.
 */
package ru.yandex.rasp.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.yandex.rasp.data.model.Teaser;
import ru.yandex.rasp.data.model.TrainState;

public class SegmentStates implements Serializable {

    @SerializedName("teasers")
    @Nullable
    private List<Teaser> teasers;

    @SerializedName("settings")
    @Nullable
    private Settings settings;

    @SerializedName("segments_states")
    @Nullable
    private StatesContainer statesContainer;

    /**
     * Backed by the arrival key.
     */
    @NonNull
    public Map<String, TrainState> getArrivalStArrivalStates() {
        //noinspection unchecked
        return statesContainer == null ? Collections.EMPTY_MAP : StatesContainer.getArrival(statesContainer);
    }

    /**
     * Backed by departure_state, not departure.
     */
    @NonNull
    public Map<String, TrainState> getArrivalStDepartureStates() {
        //noinspection unchecked
        return statesContainer == null ? Collections.EMPTY_MAP : StatesContainer.getDepartureState(statesContainer);
    }

    @Nullable
    public Settings getSettings() {
        return settings;
    }

    @Nullable
    public List<Teaser> getTeasers() {
        return teasers;
    }

    /**
     * Backed by arrival_state, not arrival.
     */
    @NonNull
    public Map<String, TrainState> getDepartureStArrivalStates() {
        //noinspection unchecked
        return statesContainer == null ? Collections.EMPTY_MAP : StatesContainer.getArrivalState(statesContainer);
    }

    /**
     * Backed by the departure key.
     */
    @NonNull
    public Map<String, TrainState> getDepartureStDepartureStates() {
        //noinspection unchecked
        return statesContainer == null ? Collections.EMPTY_MAP : StatesContainer.getDeparture(statesContainer);
    }

    /**
     * This class has an implicit no-argument constructor that Gson can call, so the initializers
     * give an empty map for any key missing from the JSON instead of null.
     */
    public static class StatesContainer implements Serializable {
        @SerializedName("arrival_state")
        @NonNull
        private States arrivalState = new States();

        @SerializedName("departure")
        @NonNull
        private States departure = new States();

        @SerializedName("arrival")
        @NonNull
        private States arrival = new States();

        @SerializedName("departure_state")
        @NonNull
        private States departureState = new States();

        static States getArrival(StatesContainer container) {
            return container.arrival;
        }

        static States getArrivalState(StatesContainer container) {
            return container.arrivalState;
        }

        static States getDeparture(StatesContainer container) {
            return container.departure;
        }

        static States getDepartureState(StatesContainer container) {
            return container.departureState;
        }
    }

    /**
     * Concrete subclass that fixes the key and value types, letting Gson read each JSON object as
     * a map from string to TrainState.
     */
    public static class States extends HashMap<String, TrainState> {
    }

}
