/*
 * Holds one scheduled trip thread as a Room row in trip_thread, plus in-memory extras (tariff
 * details, route stations, teasers) that are marked ignored and never reach the table. Room
 * rebuilds rows through the first constructor, which fills only stored columns. The second
 * constructor builds an object from fetched data, leaves id at zero and stamps timestamp with
 * local midnight of the current day. The ignored lists must be attached with setters after a load,
 * and uid with setUid after the second constructor, before code that reads them runs.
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
import java.util.Calendar;
import java.util.List;

import ru.yandex.rasp.data.converter.Converters;
import ru.yandex.rasp.data.model.tariff.TariffInfo;

/**
 * A second row with the same uid and startTime breaks the unique index; SQLite treats NULLs as
 * distinct in unique indexes, so rows whose startTime is null never collide this way.
 */
@Entity(
        tableName = TripThread.TABLE_NAME,
        indices = @Index(value = {"uid", "startTime"}, unique = true))
public class TripThread implements Serializable {

    public static final String TABLE_NAME = "trip_thread";

    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    private long id;

    @NonNull
    @ColumnInfo(name = "days")
    private String days;

    @Nullable
    @ColumnInfo(name = "except")
    private String except;

    @ColumnInfo(name = "isCombined")
    private boolean isCombined;

    @Nullable
    @ColumnInfo(name = "number")
    private String number;

    @Nullable
    @ColumnInfo(name = "startTime")
    private String startTime;

    @Nullable
    @ColumnInfo(name = "startTimeMsk")
    private String startTimeMsk;

    @Nullable
    @ColumnInfo(name = "stops")
    private String stops;

    @NonNull
    @ColumnInfo(name = "title")
    private String title;

    @Nullable
    @ColumnInfo(name = "type")
    private String type;

    @NonNull
    @ColumnInfo(name = "uid")
    private String uid;

    // Stored in one column through Converters; neither constructor takes it, so Room fills it on
    // load through setTariffIds, and objects from the second constructor keep null until that
    // setter runs.
    @Nullable
    @ColumnInfo(name = "tariffs_ids")
    @TypeConverters(Converters.class)
    private List<Long> tariffIds;

    @Nullable
    @ColumnInfo(name = "facilities", typeAffinity = ColumnInfo.BLOB)
    private ArrayList<Facility> facilities;

    // Epoch milliseconds of the day the thread belongs to; the second constructor derives it as
    // local midnight.
    @ColumnInfo(name = "timestamp")
    private long timestamp;

    @Nullable
    @ColumnInfo(name = "canonical_uid")
    private String canonicalUid;

    @Nullable
    @Ignore
    private List<TariffInfo> tariffInfoList;

    // Despite the non-null annotation, it is null after a load through the first constructor until
    // setStations runs, and getRtStation and hasPossibleDelay dereference it.
    @NonNull
    @Ignore
    private List<RtStation> stations;

    @Nullable
    @Ignore
    private List<Teaser> teasers;

    // Constructor Room uses to rebuild a row; it restores stored columns only, so tariffInfoList,
    // stations and teasers stay null.
    public TripThread(
            final long id,
            @NonNull final String days,
            @Nullable final String except,
            final boolean isCombined,
            @Nullable final String number,
            @Nullable final String startTime,
            @Nullable final String startTimeMsk,
            @Nullable final String stops,
            @NonNull final String title,
            @Nullable final String type,
            @NonNull final String uid,
            final long timestamp,
            @Nullable final String canonicalUid,
            @Nullable final ArrayList<Facility> facilities) {
        this.id = id;
        this.days = days;
        this.except = except;
        this.isCombined = isCombined;
        this.number = number;
        this.startTime = startTime;
        this.startTimeMsk = startTimeMsk;
        this.stops = stops;
        this.title = title;
        this.type = type;
        this.uid = uid;
        this.timestamp = timestamp;
        this.canonicalUid = canonicalUid;
        this.facilities = facilities;
    }

    // Builds a thread from freshly obtained data; id stays 0 so auto-generation assigns one on
    // insert, and uid is not set here, so setUid must run before saving or calling getUid.
    @Ignore
    public TripThread(
            @Nullable final List<TariffInfo> tariffInfoList,
            @NonNull final String days,
            @Nullable final String except,
            final boolean isCombined,
            @Nullable final String number,
            @Nullable final String startTime,
            @Nullable final String startTimeMsk,
            @Nullable final String stops,
            @NonNull final String title,
            @Nullable final String type,
            @NonNull final List<RtStation> stations,
            @Nullable final List<Teaser> teasers,
            @Nullable final String canonicalUid,
            @Nullable final ArrayList<Facility> facilities) {
        this.tariffInfoList = tariffInfoList;
        this.days = days;
        this.except = except;
        this.isCombined = isCombined;
        this.number = number;
        this.startTime = startTime;
        this.startTimeMsk = startTimeMsk;
        this.stops = stops;
        this.title = title;
        this.type = type;
        this.stations = stations;
        this.teasers = teasers;
        // Truncates the current local time to the start of today: any moment on a given day yields
        // that day's 00:00:00.000 in the device time zone, so all threads built that day share one
        // timestamp.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        this.timestamp = calendar.getTimeInMillis();
        this.canonicalUid = canonicalUid;
        this.facilities = facilities;
    }

    @Nullable
    public String getCanonicalUid() {
        return canonicalUid;
    }

    @NonNull
    public String getDays() {
        return days;
    }

    @Nullable
    public String getExcept() {
        return except;
    }

    @Nullable
    public ArrayList<Facility> getFacilities() {
        return facilities;
    }

    public long getId() {
        return id;
    }

    @Nullable
    public String getNumber() {
        return number;
    }

    // Falls back to the first station when no later station matches esr: with stations A, B, C and
    // esr matching only C it returns C, with no match it returns A, and an empty list gives null.
    @Nullable
    public RtStation getRtStation(@NonNull final String esr) {
        RtStation rtStation = null;
        if (!stations.isEmpty()) {
            rtStation = stations.get(0);
            for (int i = 1; i < stations.size(); i++) {
                RtStation temp = stations.get(i);
                // TextUtils.equals treats two nulls as equal, so a null esr matches a station
                // whose esr is null.
                if (TextUtils.equals(esr, temp.getEsr())) {
                    rtStation = temp;
                }
            }
        }
        return rtStation;
    }

    @Nullable
    public String getStartTime() {
        return startTime;
    }

    @Nullable
    public String getStartTimeMsk() {
        return startTimeMsk;
    }

    @NonNull
    public List<RtStation> getStations() {
        return stations;
    }

    @Nullable
    public String getStops() {
        return stops;
    }

    @Nullable
    public List<Long> getTariffIds() {
        return tariffIds;
    }

    @Nullable
    public List<TariffInfo> getTariffInfoList() {
        return tariffInfoList;
    }

    @Nullable
    public List<Teaser> getTeasers() {
        return teasers;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getType() {
        return type;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    // False for both a null and an empty list.
    public boolean hasFacilities() {
        return facilities != null && !facilities.isEmpty();
    }

    // Stops at the first station reporting a possible delay; an empty station list gives false.
    public boolean hasPossibleDelay() {
        boolean result = false;
        for (RtStation station: stations) {
            if (station.isPossibleDelay()) {
                result = true;
                break;
            }
        }
        return result;
    }

    public boolean isCombined() {
        return isCombined;
    }

    public void setCanonicalUid(@Nullable final String canonicalUid) {
        this.canonicalUid = canonicalUid;
    }

    @VisibleForTesting
    public void setDays(@NonNull final String days) {
        this.days = days;
    }

    public void setFacilities(@Nullable final ArrayList<Facility> facilities) {
        this.facilities = facilities;
    }

    @VisibleForTesting
    public void setNumber(@Nullable final String number) {
        this.number = number;
    }

    public void setStartTime(@Nullable final String startTime) {
        this.startTime = startTime;
    }

    public void setStations(@NonNull final List<RtStation> stations) {
        this.stations = stations;
    }

    public void setTariffIds(@Nullable final List<Long> tariffIds) {
        this.tariffIds = tariffIds;
    }

    public void setTariffInfoList(@Nullable final List<TariffInfo> tariffInfoList) {
        this.tariffInfoList = tariffInfoList;
    }

    public void setTeasers(@Nullable final List<Teaser> teasers) {
        this.teasers = teasers;
    }

    @VisibleForTesting
    public void setTitle(@NonNull final String title) {
        this.title = title;
    }

    public void setUid(@NonNull final String uid) {
        this.uid = uid;
    }

}
