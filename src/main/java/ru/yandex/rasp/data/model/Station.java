/*
 * Describes one station row in a Room table, either an ordinary stop or a meta entry built from a
 * settlement, and derives its display and search strings from the stored fields. The primary key
 * comes from the esr through idFromEsr, so one esr yields two distinct rows for an ordinary and a
 * meta station, and equality and hashing use only that id. Every constructor except the one Room
 * uses recomputes titleSearch from the title, and setTitle does the same, which keeps the indexed
 * search column in step with the title. Fields marked Ignore live only in memory and take their
 * initial values when a row is loaded.
 */
package ru.yandex.rasp.data.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.yandex.rasp.data.converter.Converters;

/**
 * The three indices back lookups filtered on the normalised title or on either coordinate.
 */
@Entity(
        tableName = Station.TABLE_NAME,
        indices = {
                @Index(
                        name = Station.TITLE_SEARCH_INDEX_NAME,
                        value = "title_search"
                ),
                @Index(
                        name = Station.LONGITUDE_INDEX_NAME,
                        value = "longitude"
                ),
                @Index(
                        name = Station.LATITUDE_INDEX_NAME,
                        value = "latitude"
                )
        }
)
public class Station implements Locationable, Serializable {

    // Appended to the esr by idFromEsr to form a meta station's id, e.g. esr "123" becomes
    // "123-meta".
    public static final String META_STATION_ESR_SALT = "-meta";
    public static final String TITLE_SEARCH_INDEX_NAME = "station_title_search_idx";
    public static final String LONGITUDE_INDEX_NAME = "station_longitude_idx";
    public static final String LATITUDE_INDEX_NAME = "station_latitude_idx";
    // Matches runs of whitespace, parentheses and hyphens, each of which getSearchableTitle
    // collapses to one "#".
    public static final String SEARCH_REPLACEMENT_REGEX = "[\\s()-]+";
    public static final String TABLE_NAME = "station";

    // Compared against city by isMainCity, which changes how obtainSuggestName labels Russian
    // stations; it is not stored in the table.
    @Ignore
    @NonNull
    private List<String> mainCities = Arrays.asList("Москва", "Санкт-Петербург",
            "Санкт-Петербург (все вокзалы)", "Севастополь");

    // Derived from esr and isMeta by the constructors Room ignores; Room's own constructor takes
    // the stored value as is.
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "id")
    private String id;

    @Nullable
    @ColumnInfo(name = "direction")
    private String direction;

    @Nullable
    @ColumnInfo(name = "city")
    private String city;

    @NonNull
    @ColumnInfo(name = "title")
    private String title;

    @ColumnInfo(name = "importance")
    private int importance;

    @Nullable
    @ColumnInfo(name = "region")
    private String region;

    // When true and a direction is present, obtainSuggestName appends the direction to the label.
    @ColumnInfo(name = "need_directions")
    private boolean isNeedDirections;

    @ColumnInfo(name = "latitude")
    private double latitude;

    @ColumnInfo(name = "longitude")
    private double longitude;

    @Nullable
    @ColumnInfo(name = "titleShort")
    private String titleShort;

    @ColumnInfo(name = "raspCode")
    private long raspCode;

    @Nullable
    @ColumnInfo(name = "country")
    private String country;

    @Nullable
    @ColumnInfo(name = "countryCode")
    private String countryCode;

    @NonNull
    @ColumnInfo(name = "esr")
    private String esr;

    // Normalised form of title from getSearchableTitle, indexed for search; setTitle and the
    // non-Room constructors recompute it, while the Room constructor takes the stored value
    // unchanged.
    @NonNull
    @ColumnInfo(name = "title_search")
    private String titleSearch;

    @ColumnInfo(name = "is_meta")
    private boolean isMeta;

    @ColumnInfo(name = "hide_for_suggests")
    private boolean isHiddenForSuggests;

    @Nullable
    @ColumnInfo(name = "title_genitive")
    private String titleGenitive;

    @Nullable
    @ColumnInfo(name = "station_type_id")
    private Long stationTypeId;

    // Kept in one column through the Converters type converters; only the Room constructor and
    // setPlatformsAndTracks fill it.
    @ColumnInfo(name = "platforms_and_tracks")
    @TypeConverters(Converters.class)
    @Nullable
    private List<Platform> platformsAndTracks;

    // Set only by setFromCurrentZone and not stored, so a loaded station starts with false.
    @Ignore
    private boolean isFromCurrentZone;
    // Starts at -1 until setDistance is called; it is not stored, so a loaded station comes back
    // with -1.
    @Ignore
    private float distance = -1.0F;
    // Only the long Ignore constructor sets this; it is not stored, so a loaded station reports 0.
    @Ignore
    private long directionId;

    // Builds a meta station from a settlement: the settlement id becomes the esr, so the id is
    // that number plus the meta suffix, and also the rasp code, so getFullRaspCode gives "c"
    // followed by the id. The settlement title fills city, title and short title, and because
    // isMeta is true obtainCityName returns the region field for it.
    public static Station asMeta(@NonNull final Settlement settlement) {
        return new Station(
                null,
                Long.toString(settlement.getId()),
                settlement.getTitle(),
                settlement.getTitle(),
                1,
                settlement.getDistrict(),
                false,
                settlement.getLatitude(),
                settlement.getLongitude(),
                settlement.getTitle(),
                true,
                settlement.getId(),
                settlement.getYandexCode(),
                settlement.getRegion(),
                0,
                "no".equals(settlement.getCountryName()),
                settlement.getCountryCode(),
                null);
    }

    // Normalises a title for the title_search column: trim, lower-case, replace "ё" with "е", then
    // collapse each run of whitespace, parentheses or hyphens to "#". For example "Park (North)-2"
    // becomes "park (north)-2" and then "park#north#2", while a title ending in ")" ends in "#".
    @NonNull
    public static String getSearchableTitle(@NonNull final String title) {
        return title.trim()
                .toLowerCase()
                .replace("ё", "е")
                .replaceAll(SEARCH_REPLACEMENT_REGEX, "#");
    }

    /**
     * Возвращает id для станции, основанный на esr.
     *
     * @param esr    esr станции
     * @param isMeta является ли станция метастанцией
     * @return id станции, совпадает с esr обычной станции, и esr с суффиксом META_STATION_ESR_SALT для меты
     */
    @NonNull
    public static String idFromEsr(@NonNull final String esr, final boolean isMeta) {
        return isMeta ? esr + META_STATION_ESR_SALT : esr;
    }

    // Two stations are equal when their ids match, so an ordinary and a meta station sharing an
    // esr differ, while two copies of one row with other field values compare equal; hashCode uses
    // the same id to stay consistent.
    @Override
    public boolean equals(@Nullable final Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof Station && ((Station) obj).getId().equals(getId());
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }

    @Nullable
    public String getCity() {
        return city;
    }

    @Nullable
    public String getCountry() {
        return country;
    }

    @Nullable
    public String getCountryCode() {
        return countryCode;
    }

    @Nullable
    public String getDirection() {
        return direction;
    }

    public long getDirectionId() {
        return directionId;
    }

    public float getDistance() {
        return distance;
    }

    @NonNull
    public String getEsr() {
        return esr;
    }

    // Prefixes the rasp code with "c" for meta stations and "s" otherwise, e.g. raspCode 42 gives
    // "c42" or "s42".
    @NonNull
    public String getFullRaspCode() {
        return (isMeta ? "c" : "s") + raspCode;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public int getImportance() {
        return importance;
    }

    // Returns a fresh two-element array in latitude, longitude order for the Locationable
    // interface.
    @NonNull
    @Override
    public double[] getLatLng() {
        return new double[]{getLatitude(), getLongitude()};
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Nullable
    public List<Platform> getPlatformsAndTracks() {
        return platformsAndTracks;
    }

    public long getRaspCode() {
        return raspCode;
    }

    @Nullable
    public String getRegion() {
        return region;
    }

    @Nullable
    public Long getStationTypeId() {
        return stationTypeId;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getTitleGenitive() {
        return titleGenitive;
    }

    @NonNull
    public String getTitleSearch() {
        return titleSearch;
    }

    @Nullable
    public String getTitleShort() {
        return titleShort;
    }

    public boolean isFromCurrentZone() {
        return isFromCurrentZone;
    }

    public boolean isHiddenForSuggests() {
        return isHiddenForSuggests;
    }

    // False for a null city; otherwise an exact, case-sensitive match against mainCities.
    public boolean isMainCity() {
        return city != null && mainCities.contains(city);
    }

    public boolean isMeta() {
        return isMeta;
    }

    public boolean isNeedDirections() {
        return isNeedDirections;
    }

    // Exact match on country code "UA"; a null code gives false.
    public boolean isUkrainian() {
        return countryCode != null && countryCode.equals("UA");
    }

    // Picks the locality to show beside the title: Ukrainian stations give city even when it is
    // null; meta stations, stations with an empty city, or ones whose title equals the city give
    // region; all others give city.
    @Nullable
    public String obtainCityName() {
        if (isUkrainian()) {
            return getCity();
        }
        if (isMeta()
                || TextUtils.isEmpty(getCity()) || getTitle().equals(getCity())) {
            return getRegion();
        } else {
            return getCity();
        }
    }

    // Builds the secondary label for a suggestion by joining the chosen parts with " • "; a
    // Ukrainian station returns its city alone, or "" for a null city, and never gets the
    // direction.
    @NonNull
    public String obtainSuggestName() {
        if (isUkrainian()) {
            return city == null ? "" : city;
        }
        final List<String> elementList = new ArrayList<>();
        final boolean isRussian = countryCode != null && countryCode.equals("RU");
        // Meta stations show the region for Russian non-main cities and the country otherwise; a
        // missing value is skipped, so the list may stay empty.
        if (isMeta()) {
            if (isRussian && !isMainCity()) {
                if (region != null) {
                    elementList.add(region);
                }
            } else {
                if (country != null) {
                    elementList.add(country);
                }
            }
        } else {
            // For ordinary stations cityField falls back to region when city is null. A Russian
            // non-main station with city "A", region "R", direction "D" and isNeedDirections set
            // yields "A • R • D", while a main city yields "A • D".
            String cityField = city != null ? city : region;
            if (isRussian) {
                if (isMainCity()) {
                    if (cityField != null) {
                        elementList.add(cityField);
                    }
                } else {
                    if (city != null) {
                        elementList.add(city);
                    }
                    if (region != null) {
                        elementList.add(region);
                    }
                }
            } else {
                // Outside Russia the label is the city, or region when city is null, followed by
                // the country.
                if (cityField != null) {
                    elementList.add(cityField);
                }
                if (country != null) {
                    elementList.add(country);
                }
            }
        }
        // The direction goes last for every non-Ukrainian station that asks for it.
        if (isNeedDirections() && direction != null) {
            elementList.add(direction);
        }
        // Joining an empty list gives "", so the result is never null.
        return TextUtils.join(" • ", elementList);
    }

    public void setDistance(final float distance) {
        this.distance = distance;
    }

    public void setEsr(@NonNull final String esr) {
        this.esr = esr;
    }

    public void setFromCurrentZone(boolean fromCurrentZone) {
        isFromCurrentZone = fromCurrentZone;
    }

    public void setId(@NonNull final String id) {
        this.id = id;
    }

    @VisibleForTesting
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    @VisibleForTesting
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPlatformsAndTracks(@Nullable List<Platform> platformsAndTracks) {
        this.platformsAndTracks = platformsAndTracks;
    }

    public void setRaspCode(long raspCode) {
        this.raspCode = raspCode;
    }

    // Change the title through this setter, because it also recomputes titleSearch; assigning the
    // field alone would leave the indexed search column stale.
    public void setTitle(@NonNull final String title) {
        this.title = title;
        titleSearch = getSearchableTitle(title);
    }

    // Minimal constructor hidden from Room: derives id from esr, reuses the title as short title
    // and computes the search title; every other field keeps its default, e.g. coordinates 0 and a
    // null city.
    @Ignore
    public Station(
            @NonNull final String esr,
            @NonNull final String title,
            boolean isMeta
    ) {
        final String id = idFromEsr(esr, isMeta);
        this.id = id;
        this.esr = esr;
        this.title = title;
        this.titleShort = title;
        this.titleSearch = getSearchableTitle(title);
        this.isMeta = isMeta;
    }

    // Full constructor hidden from Room: like the short one it derives id and titleSearch itself,
    // and it also sets the in-memory directionId; platformsAndTracks stays null.
    @Ignore
    public Station(
            @Nullable String direction,
            @NonNull String esr,
            @Nullable String city,
            @NonNull String title,
            int importance,
            @Nullable String region,
            boolean isNeedDirections,
            double latitude,
            double longitude,
            @Nullable String titleShort,
            boolean isMeta,
            long raspCode,
            @Nullable String country,
            @Nullable String countryCode,
            long directionId,
            boolean isHiddenForSuggests,
            @Nullable String titleGenitive,
            @Nullable Long stationTypeId
    ) {
        this.direction = direction;
        this.id = idFromEsr(esr, isMeta);
        this.esr = esr;
        this.city = city;
        this.title = title;
        this.importance = importance;
        this.region = region;
        this.isNeedDirections = isNeedDirections;
        this.latitude = latitude;
        this.longitude = longitude;
        this.titleShort = titleShort;
        this.titleSearch = getSearchableTitle(title);
        this.isMeta = isMeta;
        this.raspCode = raspCode;
        this.country = country;
        this.countryCode = countryCode;
        this.directionId = directionId;
        this.isHiddenForSuggests = isHiddenForSuggests;
        this.titleGenitive = titleGenitive;
        this.stationTypeId = stationTypeId;
    }

    // The constructor Room uses to load rows: every value, id and titleSearch included, is taken
    // as stored without recomputation, and the Ignore fields keep their initial values.
    public Station(
            @NonNull String id,
            @Nullable String direction,
            @Nullable String city,
            @NonNull String title,
            int importance,
            @Nullable String region,
            boolean isNeedDirections,
            double latitude,
            double longitude,
            @Nullable String titleShort,
            long raspCode,
            @Nullable String country,
            @Nullable String countryCode,
            @NonNull String esr,
            @NonNull String titleSearch,
            boolean isMeta,
            boolean isHiddenForSuggests,
            @Nullable List<Platform> platformsAndTracks,
            @Nullable String titleGenitive,
            @Nullable Long stationTypeId
    ) {
        this.id = id;
        this.direction = direction;
        this.city = city;
        this.title = title;
        this.importance = importance;
        this.region = region;
        this.isNeedDirections = isNeedDirections;
        this.latitude = latitude;
        this.longitude = longitude;
        this.titleShort = titleShort;
        this.raspCode = raspCode;
        this.country = country;
        this.countryCode = countryCode;
        this.esr = esr;
        this.titleSearch = titleSearch;
        this.isMeta = isMeta;
        this.isHiddenForSuggests = isHiddenForSuggests;
        this.platformsAndTracks = platformsAndTracks;
        this.titleGenitive = titleGenitive;
        this.stationTypeId = stationTypeId;
    }
}
