/*
 * Plain holder that pairs a station name and a platform string with a list of Platform tracks,
 * filled only through its constructor.
 */
package ru.yandex.rasp.model;

import java.util.List;

import ru.yandex.rasp.data.model.Platform;

public class StationWithPlatformsAndTracks {

    private String stationName;
    private String platform;
    private List<Platform> tracks;

    public StationWithPlatformsAndTracks(String stationName, String platform, List<Platform> tracks) {
        this.stationName = stationName;
        this.platform = platform;
        this.tracks = tracks;
    }

    public String getPlatform() {
        return platform;
    }

    public List<Platform> getTracks() {
        return tracks;
    }
}
