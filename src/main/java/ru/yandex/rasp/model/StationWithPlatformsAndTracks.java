package ru.yandex.rasp.model;

import java.util.List;

public class StationWithPlatformsAndTracks {

    private String stationName;
    private String platform;
    /**
     * This is a raw List, so nothing checks the element type.
     */
    private List tracks;

    public StationWithPlatformsAndTracks(String stationName, String platform, List tracks) {
        this.stationName = stationName;
        this.platform = platform;
        this.tracks = tracks;
    }

    public String getPlatform() {
        return platform;
    }

    public List getTracks() {
        return tracks;
    }
}
