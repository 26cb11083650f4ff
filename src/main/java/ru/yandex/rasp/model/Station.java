/*
 * Represents a station that is parsed from a station XML element, stored as an ORMLite row, and
 * exposes its coordinates through Locationable. It keeps two ids: clearEsr holds the plain code,
 * while esr, the primary key returned by getId, adds a suffix for meta stations, so a meta station
 * built from a settlement cannot share a key with a real station. Each constructor and setter that
 * sets the title also rebuilds titleSearch, the indexed normalized form used for search. equals
 * and hashCode both rely on the esr key.
 */
package ru.yandex.rasp.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

import ru.yandex.rasp.model.interfaces.Locationable;

@DatabaseTable(tableName = "station")
@Root(name = "station", strict = false)
public class Station implements Locationable, Serializable {

    /**
     * Added to esr for meta stations so their primary key differs from a real station's plain
     * code.
     */
    public static final String META_STATION_ESR_SALT = "-meta";
    public static final String DATABASE_TITLE_SEARCH_INDEX_NAME = "Station_title_search_idx";
    public static final String DATABASE_FIELD_ESR = "clear_esr";
    public static final String DATABASE_FIELD_ID = "esr";
    public static final String DATABASE_FIELD_SUBURBAN_ZONE_ID = "zone_id";
    public static final String DATABASE_FIELD_IS_META = "is_meta";
    public static final String DATABASE_FIELD_TITLE_SEARCH = "title_search";
    public static final String DATABASE_FIELD_TITLE = "title";
    public static final String DATABASE_FIELD_IMPORTANCE = "importance";

    /**
     * Matches runs of whitespace, parentheses and hyphens, which getSearchableTitle collapses into
     * one #.
     */
    public static final String SEARCH_REPLACEMENT_REGEX = "[\\s()-]+";

    @DatabaseField(columnName = DATABASE_FIELD_SUBURBAN_ZONE_ID)
    private long suburbanZoneId;

    @DatabaseField
    @Attribute
    private String direction;
    @DatabaseField
    @Attribute(required = false)
    private String city;
    /**
     * Primary key; it carries the meta suffix when isMeta is true, whereas clearEsr never does.
     */
    @DatabaseField(columnName = DATABASE_FIELD_ID, id = true)
    private String esr;
    @DatabaseField(columnName = DATABASE_FIELD_ESR)
    private String clearEsr;
    @DatabaseField(columnName = DATABASE_FIELD_IMPORTANCE)
    @Attribute
    private int importance;
    @DatabaseField
    @Attribute(name = "lat", required = false)
    private double latitude;
    @DatabaseField
    @Attribute(name = "lon", required = false)
    private double longitude;
    @DatabaseField
    @Attribute
    private String region;
    @DatabaseField(columnName = DATABASE_FIELD_TITLE)
    private String title;
    @DatabaseField
    @Attribute(name = "title_short", required = false)
    private String titleShort;
    @DatabaseField(columnName = DATABASE_FIELD_TITLE_SEARCH, index = true, indexName = DATABASE_TITLE_SEARCH_INDEX_NAME)
    private String titleSearch;
    @DatabaseField(columnName = DATABASE_FIELD_IS_META)
    private boolean isMeta;
    @DatabaseField
    @Attribute(name = "need_direction", required = false)
    private boolean hasDuplicates;

    /**
     * Neither stored nor parsed; callers mark stations of the current zone after loading them.
     */
    private boolean isFromCurrentZone;

    /**
     * Builds a meta station from a settlement, with no direction, importance 1 and the settlement
     * title used as city, title and short title. For settlement 42, getId gives 42-meta and getEsr
     * gives 42.
     */
    public static Station asMeta(Settlement settlement) {
        return new Station(settlement.getTitle(), null, Long.toString(settlement.getId()), 1, settlement.getLatitude(),
                settlement.getLongitude(), settlement.getRegion(), settlement.getTitle(), settlement.getTitle(), true);
    }

    /**
     * Used by ORMLite and Simple XML. isMeta is not an XML attribute, so it stays false while
     * parsing and setEsr adds no suffix to parsed stations.
     */
    @SuppressWarnings("UnusedDeclaration")
    public Station() {
        isMeta = false;
    }

    /**
     * clearEsr is copied before the suffix is added, so it keeps the plain code; esr 7 with isMeta
     * true gives getId 7-meta and getEsr 7.
     */
    public Station(String esr, String titleAndShortTitle, boolean isMeta) {
        this.esr = esr;
        this.clearEsr = esr;
        this.title = titleAndShortTitle;
        this.titleShort = titleAndShortTitle;
        this.titleSearch = getSearchableTitle(titleAndShortTitle);
        this.isMeta = isMeta;
        if (isMeta) {
            this.esr += META_STATION_ESR_SALT;
        }
    }

    /**
     * Same order as the public constructor: clearEsr takes the plain code and the suffix is added
     * only at the end.
     */
    private Station(String city, String direction, String esr, int importance, double latitude, double longitude,
                    String region, String title, String titleShort, boolean isMeta) {
        this.city = city;
        this.direction = direction;
        this.esr = esr;
        this.clearEsr = esr;
        this.importance = importance;
        this.latitude = latitude;
        this.longitude = longitude;
        this.region = region;
        this.title = title;
        this.titleShort = titleShort;
        this.titleSearch = getSearchableTitle(title);
        this.isMeta = isMeta;
        if (isMeta) {
            this.esr += META_STATION_ESR_SALT;
        }
    }

    public String getCity() {
        return city;
    }

    public String getDirection() {
        return direction;
    }

    public String getId() {
        return esr;
    }

    /**
     * Simple XML calls this for the esr attribute; whether the suffix is added depends on isMeta
     * at the moment of the call.
     */
    @Attribute
    public void setEsr(String esr) {
        this.esr = isMeta ? esr + META_STATION_ESR_SALT : esr;
        this.clearEsr = esr;
    }

    /**
     * Returns the plain code without the meta suffix and pairs with setEsr as the esr XML
     * attribute.
     */
    @Attribute
    public String getEsr() {
        return clearEsr;
    }

    public int getImportance() {
        return importance;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getRegion() {
        return region;
    }

    @Attribute
    public String getTitle() {
        return title;
    }

    /**
     * Simple XML sets the title through here, so parsed stations also get titleSearch.
     */
    @Attribute
    public void setTitle(String title) {
        this.title = title;
        this.titleSearch = getSearchableTitle(title);
    }

    public String getTitleShort() {
        return titleShort;
    }

    public String getTitleSearch() {
        return titleSearch;
    }

    public boolean isMeta() {
        return isMeta;
    }

    public boolean hasDuplicates() {
        return hasDuplicates;
    }

    @Override
    public double[] getLatLng() {
        return new double[]{latitude, longitude};
    }

    /**
     * Trims, lower-cases, maps ё to е, then replaces each run of spaces, parentheses or hyphens
     * with #; " Ёлки (Пл-1) " becomes "елки#пл#1#". The title must not be null.
     */
    public static String getSearchableTitle(String title) {
        return title.trim().toLowerCase().replace("ё", "е").replaceAll(SEARCH_REPLACEMENT_REGEX, "#");
    }

    public boolean isFromCurrentZone() {
        return isFromCurrentZone;
    }

    public void setFromCurrentZone(boolean fromCurrentZone) {
        isFromCurrentZone = fromCurrentZone;
    }

    /**
     * Stations are equal when their esr keys match, so a meta station and a real station with the
     * same plain code are not equal.
     */
    @Override
    public boolean equals(Object object) {
        return this == object ||
                object instanceof Station && ((Station)object).getId().equals(this.getId());
    }

    /**
     * Hashes the same esr key that equals compares, so equal stations land in the same hash
     * bucket.
     */
    @Override
    public int hashCode() {
        return esr == null ? 0 : esr.hashCode();
    }
}
