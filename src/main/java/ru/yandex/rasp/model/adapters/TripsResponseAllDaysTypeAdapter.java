/*
 * Parses a trip-search response JSON object into a TripsResponseAllDays by handing each known
 * field to a nested adapter. Segments and teasers go through per-element adapters, tariffs through
 * TariffInfoAdapter.readList and settings through SettingsTypeAdapter. A field that is absent or
 * JSON null leaves its value null, and unknown keys are skipped. The assembled object is passed to
 * DataValidator before it is returned.
 */
package ru.yandex.rasp.model.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ru.yandex.rasp.data.model.Teaser;
import ru.yandex.rasp.data.model.TripSegment;
import ru.yandex.rasp.model.Settings;
import ru.yandex.rasp.model.TripsResponseAllDays;

public class TripsResponseAllDaysTypeAdapter extends TypeAdapter<TripsResponseAllDays> {

    @Override
    public TripsResponseAllDays read(JsonReader in) throws IOException {
        in.beginObject();

        List<Teaser> teaserList = null;
        List<TripSegment> tripSegmentList = null;
        List tariffInfoList = null;
        Settings settings = null;

        while (in.hasNext()) {
            String name = in.nextName();
            // A JSON null must be consumed here; otherwise the nested parsers below would meet a
            // NULL token where they expect an array or object.
            if (in.peek() == JsonToken.NULL) {
                in.skipValue();
                continue;
            }

            switch (name) {
                case "segments":
                    tripSegmentList = parseSegments(in);
                    break;
                case "teasers":
                    teaserList = parseTeasers(in);
                    break;
                case "tariffs":
                    tariffInfoList = new TariffInfoAdapter().readList(in);
                    break;
                case "settings":
                    settings = new SettingsTypeAdapter().read(in);
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }

        in.endObject();

        // The constructor takes tariffs, teasers, segments, settings, which is not the order the
        // keys are handled above.
        TripsResponseAllDays tripsResponseAllDays = new TripsResponseAllDays(tariffInfoList, teaserList, tripSegmentList, settings);
        DataValidator.validateTripsResponseAllDays(tripsResponseAllDays);

        return tripsResponseAllDays;
    }

    /**
     * Reads a JSON array with one TripSegmentTypeAdapter reused for every element. Elements for
     * which the adapter returns null are dropped, so an array of five with one rejected segment
     * yields a list of four.
     */
    private List<TripSegment> parseSegments(JsonReader in) throws IOException {
        List<TripSegment> segments = new ArrayList<>();
        TripSegmentTypeAdapter adapter = new TripSegmentTypeAdapter();
        in.beginArray();
        while (in.hasNext()) {
            TripSegment segment = adapter.read(in);
            if (segment != null) {
                segments.add(segment);
            }
        }
        in.endArray();
        return segments;
    }

    /**
     * Follows the same pattern as parseSegments: an empty JSON array gives an empty list, never
     * null.
     */
    private List<Teaser> parseTeasers(JsonReader in) throws IOException {
        List<Teaser> teasers = new ArrayList<>();
        TeaserTypeAdapter adapter = new TeaserTypeAdapter();
        in.beginArray();
        while (in.hasNext()) {
            final Teaser teaser = adapter.read(in);
            if (teaser != null) {
                teasers.add(teaser);
            }
        }
        in.endArray();
        return teasers;
    }

    @Override
    public void write(JsonWriter out, TripsResponseAllDays value) {
    }
}
