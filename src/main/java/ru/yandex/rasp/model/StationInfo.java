/*
 * Station phones, address and coordinates mapped by Gson, with server settings alongside. Any
 * field missing from the JSON stays null, and the has checks tell the screens which parts can be
 * shown.
 */
package ru.yandex.rasp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StationInfo implements Serializable {

    @SerializedName("phones")
    private List<String> phones;

    @SerializedName("address")
    private String address;

    @SerializedName("latitude")
    private Double latitude;

    @SerializedName("longitude")
    private Double longitude;

    /**
     * The server settings come along with the station info; null when the answer has none.
     */
    @SerializedName("settings")
    private Settings settings;

    public List<String> getPhones() {
        return phones;
    }

    public String getAddress() {
        return address;
    }

    /**
     * A missing latitude reads as 0, which is a real coordinate, so callers check hasCoords first.
     */
    public double getLatitude() {
        return latitude != null ? latitude : 0;
    }

    public double getLongitude() {
        return longitude != null ? longitude : 0;
    }

    public Settings getSettings() {
        return settings;
    }

    /**
     * A null list and an empty list both count as having no phones.
     */
    public boolean hasPhones() {
        return phones != null && !phones.isEmpty();
    }

    /**
     * An empty string counts as no address, but a whitespace-only string passes.
     */
    public boolean hasAddress() {
        return address != null && !address.isEmpty();
    }

    /**
     * Both values are needed, because a single coordinate cannot place the station.
     */
    public boolean hasCoords() {
        return latitude != null && longitude != null;
    }
}
