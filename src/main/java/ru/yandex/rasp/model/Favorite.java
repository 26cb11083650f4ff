/*
 * Models a saved route between two stations that is stored as an ORMLite row and also parsed from
 * a trip XML element, whose day entries fill the list of trips. The id joins the departure and
 * arrival station ids with an underscore, and the reverse-id helpers swap the two parts so the
 * opposite direction can be found. Status, last update time and the reverse and deleted flags are
 * database columns, while today's trip and the all-days flag are not. getClosestTripTime turns
 * today's trip segments into a delay until the next departure, and isActual tells whether the last
 * update is under a day old.
 */
package ru.yandex.rasp.model;

import androidx.annotation.IntDef;
import android.text.format.DateUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import ru.yandex.rasp.util.TimeUtil;

@DatabaseTable(tableName = "favorite")
@Root(name = "trip", strict = false)
public class Favorite implements Serializable {

    /**
     * Load states kept in the status column; the Status annotation below marks getStatus and
     * setStatus as using only these four values.
     */
    public static final int STATUS_NEW = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_ERROR = 2;
    public static final int STATUS_LOADED = 3;

    public static final String DATABASE_FIELD_FAVORITE_ID = "favorite_id";
    public static final String DATABASE_FIELD_DEPARTURE_STATION_ID = "departure_station_id";
    public static final String DATABASE_FIELD_ARRIVAL_STATION_ID = "arrival_station_id";
    public static final String DATABASE_FIELD_LAST_UPDATE = "last_update";
    public static final String DATABASE_FIELD_STATUS = "status";
    public static final String DATABASE_FIELD_HAS_REVERSE = "has_reverse";
    public static final String DATABASE_FIELD_DELETED_MARK = "deleted_mark";

    /**
     * Primary key in the form departureId_arrivalId, set by the two-station constructor; the
     * no-arg constructor leaves it null unless ORMLite loads it from a row.
     */
    @DatabaseField(columnName = DATABASE_FIELD_FAVORITE_ID, id = true)
    private String id;

    @ElementList(inline = true, entry = "day", required = false)
    private List<Trip> favoriteDays;

    /**
     * Stored as a foreign key; foreignAutoRefresh makes ORMLite load the whole Station when a
     * Favorite is read, so getters return filled-in stations.
     */
    @DatabaseField(columnName = DATABASE_FIELD_DEPARTURE_STATION_ID, foreign = true, foreignAutoRefresh = true)
    private Station departureStation;

    @DatabaseField(columnName = DATABASE_FIELD_ARRIVAL_STATION_ID, foreign = true, foreignAutoRefresh = true)
    private Station arrivalStation;

    @DatabaseField(columnName = DATABASE_FIELD_LAST_UPDATE)
    private long lastUpdate;

    @DatabaseField(columnName = DATABASE_FIELD_STATUS)
    private int status = STATUS_NEW;

    @DatabaseField(columnName = DATABASE_FIELD_HAS_REVERSE)
    private boolean hasReverse;

    @DatabaseField(columnName = DATABASE_FIELD_DELETED_MARK)
    private boolean deletedMark;

    /**
     * Neither field is a database column or an XML field, so a Favorite read from the database
     * starts with no today trip and false here until a caller sets them.
     */
    private Trip todayTrip;
    private boolean hasAllDaysTrip;

    public Favorite() {
    }

    public Favorite(Station departureStation, Station arrivalStation) {
        this.id = departureStation.getId() + '_' + arrivalStation.getId();
        this.departureStation = departureStation;
        this.arrivalStation = arrivalStation;
    }

    public String getId() {
        return this.id;
    }

    public List<Trip> getFavoriteDays() {
        return this.favoriteDays;
    }

    public Station getDepartureStation() {
        return this.departureStation;
    }

    public Station getArrivalStation() {
        return this.arrivalStation;
    }

    @Status
    public int getStatus() {
        return this.status;
    }

    public void setStatus(@Status int status) {
        this.status = status;
    }

    public long getLastUpdate() {
        return this.lastUpdate;
    }

    public void setLastUpdate(long currentTimeMillis) {
        this.lastUpdate = currentTimeMillis;
    }

    public boolean hasReverse() {
        return this.hasReverse;
    }

    public void setHasReverse(boolean hasReverse) {
        this.hasReverse = hasReverse;
    }

    public boolean hasDeletedMark() {
        return this.deletedMark;
    }

    public Trip getTodayTrip() {
        return this.todayTrip;
    }

    public void setTodayTrip(Trip trip) {
        this.todayTrip = trip;
    }

    public boolean hasAllDaysTrip() {
        return this.hasAllDaysTrip;
    }

    public void setHasAllDaysTrip(boolean hasAllDaysTrip) {
        this.hasAllDaysTrip = hasAllDaysTrip;
    }

    /**
     * Returns milliseconds to wait: one minute past the next departure of today's trip, or until
     * tomorrow when there is none. With segments in departure order, the backward scan keeps the
     * earliest departure not yet passed. Example: departures at 08:00, 12:00 and 18:00, with only
     * 08:00 earlier than now, leave 12:00. If minutesTo gives 30, the result is 30*60000 + 60000 =
     * 1,860,000 ms.
     */
    public long getClosestTripTime() {
        if (this.todayTrip != null) {
            List<TripSegment> segments = this.todayTrip.getSegments();
            String segmentMinuteDepartureTime = null;
            // The scan stops at the first segment, counting from the end, that TimeUtil.isEarlier
            // reports as already passed.
            for (int i = segments.size() - 1; i >= 0; i--) {
                if (TimeUtil.isEarlier(segments.get(i).getDeparture())) {
                    break;
                }
                segmentMinuteDepartureTime = segments.get(i).getDeparture();
            }

            if (segmentMinuteDepartureTime != null) {
                Date depatureDate = TimeUtil.stringToDate(segmentMinuteDepartureTime, "yyyy-MM-dd HH:mm");
                if (depatureDate != null) {
                    return TimeUtil.minutesTo(depatureDate) * 60 * 1000 + 60 * 1000;
                }
            }
        }
        // Used when there is no today trip, every segment has passed, or the departure string does
        // not parse as yyyy-MM-dd HH:mm.
        return TimeUtil.minutesTo(TimeUtil.getTomorrow()) * 60 * 1000;
    }

    /**
     * Swaps the two station ids, so id 100_200 gives 200_100; both stations must be set.
     */
    public String getReverseId() {
        return this.arrivalStation.getId() + '_' + this.departureStation.getId();
    }

    /**
     * Only an id that splits into exactly two tokens gives a result, so 100_200 gives 200_100; an
     * id with more or fewer underscore-separated parts returns null.
     */
    public static String getReverseId(String id) {
        String reverseId = null;

        StringTokenizer tokenizer = new StringTokenizer(id, "_");
        if (tokenizer.countTokens() == 2) {
            String departureId = tokenizer.nextToken();
            String arrivalId = tokenizer.nextToken();
            reverseId = getReverseId(departureId, arrivalId);
        }
        return reverseId;
    }

    public static String getReverseId(String departureId, String arrivalId) {
        return arrivalId + '_' + departureId;
    }

    /**
     * True when lastUpdate lies within 24 hours of now in either direction; a lastUpdate of 0,
     * never set, is never actual.
     */
    public boolean isActual() {
        return Math.abs(this.lastUpdate - System.currentTimeMillis()) < DateUtils.DAY_IN_MILLIS;
    }

    /**
     * Lint annotation that restricts annotated ints to the four STATUS constants.
     */
    @IntDef({STATUS_NEW, STATUS_LOADING, STATUS_ERROR, STATUS_LOADED})
    @interface Status {
    }
}
