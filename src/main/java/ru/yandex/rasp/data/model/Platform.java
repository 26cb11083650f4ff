/*
 * Serializable platform entry with a fixed platform number, an optional track list and a selection
 * flag that can be toggled. Converters.platformsToJson stores the number and tracks.
 */
package ru.yandex.rasp.data.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.List;

public class Platform implements Serializable {
    @NonNull
    private final String platformNumber;
    @Nullable
    private List<Track> tracks;
    /**
     * Not written by the JSON converters, so a platform read back starts with false.
     */
    private boolean isChoose;

    public Platform(@NonNull String platformNumber, @Nullable List<Track> tracks) {
        this.platformNumber = platformNumber;
        this.tracks = tracks;
    }

    @NonNull
    public String getPlatformNumber() {
        return platformNumber;
    }


    @Nullable
    public List<Track> getTracks() {
        return tracks;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setTracks(@NonNull List<Track> tracks) {
        this.tracks = tracks;
    }
}
