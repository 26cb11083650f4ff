/*
 * Parses a station's platform layout from JSON into a StationWithPlatformsAndTracks. read walks
 * the top-level object and delegates to readPlatforms and readTracks, which loop over arrays and
 * call readPlatform and readTrack for each object element. readPlatform in turn calls readTracks
 * for its nested tracks key. JSON nulls are skipped at every level, both as field values and as
 * array elements, so a missing or null field keeps its default. Tracks listed outside any platform
 * are appended as one extra platform after the parsed ones.
 */
package ru.yandex.rasp.model.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ru.yandex.rasp.data.model.Platform;
import ru.yandex.rasp.data.model.Track;
import ru.yandex.rasp.model.StationWithPlatformsAndTracks;

public class StationWithPlatformsAndTracksTypeAdapter extends TypeAdapter<StationWithPlatformsAndTracks> {

    /**
     * Returns the parsed int, or 0 on any failure: "4" gives 4, while "4a", "2.5" or a value
     * beyond int range gives 0.
     */
    private int parseIntOrZero(String number) {
        int result;
        try {
            result = Integer.parseInt(number);
        } catch (Exception ignored) {
            result = 0;
        }
        return result;
    }

    private Platform readPlatform(JsonReader in) throws IOException {
        String title = null;
        // Starts as an empty list so a platform without a tracks key, or with tracks null, still
        // gets a non-null list.
        List<Track> tracks = new ArrayList<>();
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            if (in.peek() == JsonToken.NULL) {
                in.skipValue();
                continue;
            }
            switch (name) {
                case "platform":
                    title = in.nextString();
                    break;
                case "tracks":
                    tracks = readTracks(in);
                    break;
                default:
                    in.skipValue();
            }
        }
        in.endObject();
        return new Platform(title, tracks);
    }

    private List<Platform> readPlatforms(JsonReader in) throws IOException {
        List<Platform> platforms = new ArrayList<>();
        in.beginArray();
        while (in.hasNext()) {
            // Null array elements are dropped rather than turned into empty platforms.
            if (in.peek() == JsonToken.NULL) {
                in.skipValue();
            } else {
                platforms.add(readPlatform(in));
            }
        }
        in.endArray();
        return platforms;
    }

    private Track readTrack(JsonReader in) throws IOException {
        String title = null;
        int order = 0;
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            if (in.peek() == JsonToken.NULL) {
                in.skipValue();
                continue;
            }
            switch (name) {
                case "order":
                    // order is read through nextString, which in Gson also returns a JSON number
                    // as its text, so both 3 and "3" give 3; anything parseIntOrZero rejects
                    // becomes 0.
                    order = parseIntOrZero(in.nextString());
                    break;
                case "track_name":
                    title = in.nextString();
                    break;
                default:
                    in.skipValue();
            }
        }
        in.endObject();
        return new Track(title, order);
    }

    private List<Track> readTracks(JsonReader in) throws IOException {
        List<Track> tracks = new ArrayList<>();
        in.beginArray();
        while (in.hasNext()) {
            if (in.peek() == JsonToken.NULL) {
                in.skipValue();
            } else {
                tracks.add(readTrack(in));
            }
        }
        in.endArray();
        return tracks;
    }

    @Override
    public void write(JsonWriter out, StationWithPlatformsAndTracks value) {
    }

    @Override
    public StationWithPlatformsAndTracks read(JsonReader in) throws IOException {
        String stationCode = null;
        String stationTitle = null;
        Platform withoutPlatform = null;
        // A mutable empty list by default, so the placeholder platform can still be added when
        // platforms_and_tracks is missing or null; readPlatforms also returns an ArrayList.
        List<Platform> platforms = new ArrayList<>();
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            if (in.peek() == JsonToken.NULL) {
                in.skipValue();
                continue;
            }
            switch (name) {
                case "tracks_without_platforms": {
                    List<Track> tracks = readTracks(in);
                    // tracks without a platform are grouped under a placeholder platform "-1"
                    if (!tracks.isEmpty()) {
                        withoutPlatform = new Platform("-1", tracks);
                    }
                    break;
                }
                case "platforms_and_tracks":
                    platforms = readPlatforms(in);
                    break;
                case "code":
                    stationCode = in.nextString();
                    break;
                case "title":
                    stationTitle = in.nextString();
                    break;
                default:
                    in.skipValue();
            }
        }
        // The placeholder is added only after the loop, so it ends up last in the list whatever
        // order the keys arrive in; an empty tracks_without_platforms array adds nothing.
        if (withoutPlatform != null) {
            platforms.add(withoutPlatform);
        }
        in.endObject();
        return new StationWithPlatformsAndTracks(stationTitle, stationCode, platforms);
    }
}
