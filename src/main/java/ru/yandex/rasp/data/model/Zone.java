/*
 * Describes a geographic zone with its code, name, region, country, parent id and time zone, and
 * derives a location for it from its settlements. The settlements list and distance are not
 * constructor arguments; they are filled in afterwards through setSettlements and setDistance.
 * getLatLng, required by Locationable, returns the settlements' mean coordinates.
 */
package ru.yandex.rasp.data.model;

import androidx.room.Entity;

import java.util.List;

@Entity(tableName = "zone")
public class Zone implements Locationable {

    private long id;

    private String code;

    private String name;

    private int type;

    private String region;

    private String country;

    private long parentId;

    private String timezone;

    private List<Settlement> settlements;

    private float distance;

    public Zone(long id, String code, String name, int type, String region, String country, long parentId, String timezone) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.type = type;
        this.region = region;
        this.country = country;
        this.parentId = parentId;
        this.timezone = timezone;
    }

    public String getCode() {
        return this.code;
    }

    public String getRegion() {
        return this.region;
    }

    public String getCountry() {
        return this.country;
    }

    public float getDistance() {
        return distance;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    /**
     * Averages the settlements' coordinates: the first element is the mean of getLongitude values
     * and the second the mean of getLatitude values, e.g. longitudes 30 and 40 give 35 first.
     * Returns null when no list is set; an empty list gives NaN in both elements.
     */
    public double[] getCentroid() {
        double[] coords = null;
        List<Settlement> settlements = getSettlements();
        if (settlements != null) {
            double longitude = 0L, latitude = 0L;
            for (int i = 0; i < settlements.size(); i++) {
                double lat = ((Settlement)settlements.get(i)).getLongitude();
                double lon = ((Settlement)settlements.get(i)).getLatitude();
                longitude += lat;
                latitude += lon;
            }
            coords = new double[] {longitude/(double)settlements.size(), latitude/(double)settlements.size()};
        }
        return coords;
    }

    @Override
    public double[] getLatLng() {
        return getCentroid();
    }

    public long getParentId() {
        return parentId;
    }

    public String getTimezone() {
        return timezone;
    }

    public List<Settlement> getSettlements() {
        return settlements;
    }

    public String getName() {
        return name;
    }

    /**
     * True when the code contains no hyphen; a null code throws NullPointerException.
     */
    public boolean isPlainCode() {
        return !code.contains("-");
    }

    public void setDistance(final float distance) {
        this.distance = distance;
    }

    public void setSettlements(final List<Settlement> settlements) {
        this.settlements = settlements;
    }

    /**
     * Copies every field; the settlements list is shared with the source rather than duplicated,
     * so changes to it show in both zones.
     */
    public Zone(Zone zone) {
        this.id = zone.getId();
        this.code = zone.getCode();
        this.name = zone.getName();
        this.type = zone.getType();
        this.region = zone.getRegion();
        this.country = zone.getCountry();
        this.parentId = zone.getParentId();
        this.timezone = zone.getTimezone();
        this.settlements = zone.getSettlements();
        this.distance = zone.getDistance();
    }
}
