/*
 * Builds a serializable search description for the API: an origin point and a destination point,
 * each a city or station code with a one-letter prefix, plus a set of station-to-station segments.
 * Callers create it with an expected segment count, then fill it through the setters and
 * addSegment; Gson uses the SerializedName keys. Duplicate segments collapse in the set because
 * Segment defines equality by both station codes.
 */
package ru.yandex.rasp.api.request;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class SearchContext implements Serializable {

    @SerializedName("point_from")
    @NonNull
    private String pointFrom;

    @SerializedName("point_to")
    @NonNull
    private String pointTo;

    @SerializedName("segments")
    @NonNull
    private Set<Segment> segments;

    /**
     * segmentsCount only sets the HashSet's initial capacity; pointFrom and pointTo stay null
     * until a setter runs.
     */
    public SearchContext(int segmentsCount) {
        segments = new HashSet<>(segmentsCount);
    }

    public void addSegment(@NonNull String stationFromCode, @NonNull String stationToCode) {
        segments.add(new Segment(stationFromCode, stationToCode));
    }

    /**
     * City codes get a "c" prefix and station codes an "s" prefix, so city 213 becomes "c213"; a
     * later station setter overwrites it.
     */
    public void setCityFrom(@NonNull String cityFromCode) {
        pointFrom = "c" + cityFromCode;
    }

    public void setCityTo(@NonNull String cityToCode) {
        pointTo = "c" + cityToCode;
    }

    public void setStationFrom(@NonNull String stationFromCode) {
        pointFrom = "s" + stationFromCode;
    }

    public void setStationTo(@NonNull String stationToCode) {
        pointTo = "s" + stationToCode;
    }

    public static class Segment {
        @SerializedName("station_from")
        @NonNull
        private final String stationFrom;

        @SerializedName("station_to")
        @NonNull
        private final String stationTo;

        /**
         * Cached hash that is not serialized; 0 means it has not been computed yet.
         */
        private transient int hash = 0;

        public Segment(@NonNull String stationFrom, @NonNull String stationTo) {
            this.stationFrom = stationFrom;
            this.stationTo = stationTo;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (other instanceof Segment) {
                final Segment otherSegment = (Segment) other;
                return otherSegment.stationFrom.equals(stationFrom)
                        && otherSegment.stationTo.equals(stationTo);
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (hash == 0) {
                // Hash comes from stationTo, "_", stationFrom, so segments that are equal hash
                // alike; a string hash of exactly 0 is recomputed on each call.
                hash = (stationTo + "_" + stationFrom).hashCode();
            }
            return hash;
        }
    }
}
