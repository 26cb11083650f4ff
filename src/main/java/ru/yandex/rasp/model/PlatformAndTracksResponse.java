/*
 * Gson-mapped response holding the stations with their platforms and tracks, read from the
 * stations key.
 */
package ru.yandex.rasp.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PlatformAndTracksResponse implements Serializable {

    /**
     * The non-null annotation is not enforced when Gson fills this field from JSON.
     */
    @SerializedName("stations")
    @NonNull
    private List<StationWithPlatformsAndTracks> stations;


    public PlatformAndTracksResponse(@NonNull List<StationWithPlatformsAndTracks> stations) {
        this.stations = stations;
    }

    @NonNull
    public List<StationWithPlatformsAndTracks> getStations() {
        return stations;
    }

    public void setStations(@NonNull List<StationWithPlatformsAndTracks> stations) {
        this.stations = stations;
    }
}
