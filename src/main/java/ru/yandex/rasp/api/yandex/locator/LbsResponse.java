/*
 * Maps the location service's XML reply with Simple XML; unknown elements are ignored, and both
 * error and position may be absent.
 */
package ru.yandex.rasp.api.yandex.locator;

import android.location.Location;
import android.text.TextUtils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "ya_lbs_response", strict = false)
public class LbsResponse {

    @Element(required = false)
    private String error;

    @Element(required = false)
    private Position position;

    /**
     * Any non-empty error text counts as an error.
     */
    public boolean hasError() {
        return !TextUtils.isEmpty(error);
    }

    /**
     * Needs a parsed position; when the reply had none, position is null and this throws
     * NullPointerException.
     */
    public Location getLocation() {
        return position.toLocation();
    }

    public static class Position {

        /**
         * All three coordinates are required, so a position missing any of them fails parsing.
         */
        @Element
        private double latitude;

        @Element
        private double longitude;

        @Element
        private double altitude;

        private Location toLocation() {
            Location location = new Location("yandex");
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setAltitude(altitude);
            return location;
        }
    }


}
