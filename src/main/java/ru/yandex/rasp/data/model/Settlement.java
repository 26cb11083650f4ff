/*
 * Stores one settlement as a Room row in "settlement", with title, codes, region, district, time
 * zone, coordinates and country. No setters exist, so values are fixed after construction.
 */
package ru.yandex.rasp.data.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "settlement")
public class Settlement {

    private String yandexCode;
    private String region;
    private String timeZone;
    private double longitude;
    private double latitude;
    private String district;
    private String title;
    private String countryName;
    private String countryCode;

    @PrimaryKey
    private long id;

    /**
     * Room reads rows through this single constructor, matching parameters to fields by name.
     * Latitude comes before longitude in the parameter order, though the fields declare longitude
     * first.
     */
    public Settlement(final long id,
                      final String title,
                      final String yandexCode,
                      final String region,
                      final String district,
                      final String timeZone,
                      final double latitude,
                      final double longitude,
                      final String countryName,
                      final String countryCode) {
        this.id = id;
        this.title = title;
        this.yandexCode = yandexCode;
        this.region = region;
        this.district = district;
        this.timeZone = timeZone;
        this.latitude = latitude;
        this.longitude = longitude;
        this.countryName = countryName;
        this.countryCode = countryCode;
    }

    public String getYandexCode() {
        return yandexCode;
    }

    public String getRegion() {
        return region;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public long getId() {
        return id;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getDistrict() {
        return district;
    }

    public String getTitle() {
        return title;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }
}
