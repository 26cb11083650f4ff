/*
 * Gson-mapped response listing threads for one station, identified by its esr code. It also
 * carries the response date-time and optional teasers and settings.
 */
package ru.yandex.rasp.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import ru.yandex.rasp.data.model.StationThread;
import ru.yandex.rasp.data.model.Teaser;

public class StationThreadResponse implements Serializable {

    @SerializedName("threads")
    private List<StationThread> threads;

    /**
     * The JSON key esr maps to stationId, and the constructor's esr argument fills the same field.
     */
    @SerializedName("esr")
    private long stationId;

    @SerializedName("date_time")
    private ResponseDateTime dateTime;

    @SerializedName("teasers")
    private List<Teaser> teasers;

    @SerializedName("settings")
    @Nullable
    private Settings settings;

    /**
     * Built in code without date_time, teasers or settings, which stay null until they are set or
     * filled by Gson.
     */
    public StationThreadResponse(List<StationThread> threads, long esr) {
        this.threads = threads;
        this.stationId = esr;
    }

    public ResponseDateTime getDateTime() {
        return dateTime;
    }

    @Nullable
    public Settings getSettings() {
        return settings;
    }

    public long getStationId() {
        return stationId;
    }

    /**
     * Returns null when the response carried no teasers key, so callers must check before
     * iterating.
     */
    @Nullable
    public List<Teaser> getTeasers() {
        return teasers;
    }

    public List<StationThread> getThreads() {
        return threads;
    }

    public void setDateTime(ResponseDateTime dateTime) {
        this.dateTime = dateTime;
    }

    public void setStationId(long stationId) {
        this.stationId = stationId;
    }

    public void setThreads(List<StationThread> threads) {
        this.threads = threads;
    }
}
