/*
 * Describes a settlement that is parsed from a settlement XML element and stored as an ORMLite row
 * keyed by its id. Id, title and coordinates are required attributes, while geo id, country and
 * region may be absent and then stay null. zoneId has no XML attribute and stays 0 until setZoneId
 * is called. Station.asMeta turns a settlement into a meta station from its id, title, coordinates
 * and region.
 */
package ru.yandex.rasp.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@DatabaseTable(tableName = "settlement")
@Root(name = "settlement", strict = false)
public class Settlement implements Serializable {

    public static final String DATABASE_FIELD_ZONE_ID = "zone_id";
    public static final String DATABASE_FIELD_COUNTRY = "country";
    public static final String DATABASE_FIELD_REGION = "region";

    @DatabaseField(id = true)
    @Attribute(name = "id")
    private long id;
    @DatabaseField
    @Attribute(name = "geo_id", required = false)
    private String geoId;
    @DatabaseField
    @Attribute(name = "latitude")
    private double latitude;
    @DatabaseField
    @Attribute(name = "longitude")
    private double longitude;
    @DatabaseField
    @Attribute(name = "title")
    private String title;
    /**
     * Not read from XML; it is filled only through setZoneId.
     */
    @DatabaseField(columnName = DATABASE_FIELD_ZONE_ID)
    private long zoneId;

    @DatabaseField(columnName = DATABASE_FIELD_COUNTRY)
    @Attribute(name = "country", required = false)
    private String country;

    @DatabaseField(columnName = DATABASE_FIELD_REGION)
    @Attribute(name = "region", required = false)
    private String region;

    public Settlement() {
    }

    public String getGeoId() {
        return geoId;
    }

    public long getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getTitle() {
        return title;
    }

    public void setZoneId(long zoneId) {
        this.zoneId = zoneId;
    }

    public long getZoneId() {
        return zoneId;
    }

    public String getCountry() {
        return country;
    }

    public String getRegion() {
        return region;
    }
}
