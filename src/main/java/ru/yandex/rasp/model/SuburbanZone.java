/*
 * Gson-mapped suburban zone whose zone_stations list and optional settings come from JSON, while
 * its id is set through the constructor.
 */
package ru.yandex.rasp.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import ru.yandex.rasp.data.model.Station;

public class SuburbanZone implements Serializable {

    @SerializedName("settings")
    @Nullable
    private Settings settings;

    @SerializedName("zone_stations")
    private List<Station> stations;

    /**
     * Without an annotation Gson uses the field name, so a JSON key named id would also fill it.
     */
    private long id;

    public SuburbanZone(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    @Nullable
    public Settings getSettings() {
        return settings;
    }

    public List<Station> getStations() {
        return stations;
    }

    public void setStations(List<Station> stations) {
        this.stations = stations;
    }
}
