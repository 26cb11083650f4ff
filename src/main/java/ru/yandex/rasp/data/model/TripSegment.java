/*
 * Holds one leg of a saved trip as a Room row in the trip_segment table, linked to its parent Trip
 * through trip_id. Room builds instances through the long constructor and fills the remaining
 * persisted fields, such as sellingInfo, through their setters. Fields marked @Ignore (station
 * titles, tariff details, selling tariffs, cancellation details, on-date flag and child transfer
 * segments) live only in memory and must be set again by callers after each load. The boolean
 * helpers near the end derive display facts from the stored strings and states, and setTripId
 * pushes a trip id down into any attached child segments.
 */
package ru.yandex.rasp.data.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.yandex.rasp.data.converter.Converters;
import ru.yandex.rasp.data.model.tariff.TariffInfo;

/**
 * The foreign key with CASCADE means deleting a Trip row deletes all of its segments, and
 * inserting a segment whose trip_id has no matching Trip row fails; the trip_id index keeps
 * lookups of a trip's segments from scanning the whole table.
 */
@Entity(tableName = TripSegment.TABLE_NAME,
        foreignKeys = @ForeignKey(entity = Trip.class,
                                  parentColumns = "id",
                                  childColumns = "trip_id",
                                  onDelete = ForeignKey.CASCADE),
        indices = {
                @Index(name = TripSegment.TRIP_ID_INDEX_NAME,
                       value = "trip_id")
        })
public class TripSegment implements Serializable {

    // Known values of expressType; isExpress treats any non-empty expressType as express, not only
    // these.
    public static final String TYPE_AEROEXPRESS = "aeroexpress";
    public static final String TYPE_EXPRESS = "express";

    // Both names are constants so the @Entity and @Index annotations above can reference them at
    // compile time.
    public static final String TABLE_NAME = "trip_segment";
    public static final String TRIP_ID_INDEX_NAME = "Trip_segment_trip_id_idx";

    // Stored as raw strings; no parsing or ordering check happens in this class, so arrival is not
    // checked to be after departure.
    @NonNull
    @ColumnInfo(name = "departure")
    private String departure;
    @ColumnInfo(name = "departure_utc")
    @Nullable
    private String departureUtc;
    @ColumnInfo(name = "departurePlatform")
    @Nullable
    private String departurePlatform;
    @NonNull
    @ColumnInfo(name = "arrival")
    private String arrival;
    @ColumnInfo(name = "arrival_utc")
    @Nullable
    private String arrivalUtc;
    @ColumnInfo(name = "arrivalPlatform")
    @Nullable
    private String arrivalPlatform;
    // Persisted under the column name fromEsr while the Java field and getter use from; queries
    // must use the column name.
    @NonNull
    @ColumnInfo(name = "fromEsr")
    private String from;
    // Not persisted, so it is null on every segment read from the database until setFromTitle is
    // called.
    @Ignore
    @Nullable
    private String fromTitle;
    @NonNull
    @ColumnInfo(name = "toEsr")
    private String to;
    @Ignore
    @Nullable
    private String toTitle;
    @NonNull
    @ColumnInfo(name = "title")
    private String title;
    @Nullable
    @ColumnInfo(name = "number")
    private String number;
    @Nullable
    @ColumnInfo(name = "days")
    private String days;
    @Nullable
    @ColumnInfo(name = "except")
    private String except;
    @ColumnInfo(name = "duration")
    private int duration;
    @Nullable
    @ColumnInfo(name = "stops")
    private String stops;
    @NonNull
    @ColumnInfo(name = "uid")
    private String uid;
    @Nullable
    @ColumnInfo(name = "thread_start_time")
    private String threadStartTime;
    // Stored with BLOB affinity, so the conversion between Subtype and bytes must be supplied to
    // Room elsewhere.
    @Nullable
    @ColumnInfo(name = "subtype", typeAffinity = ColumnInfo.BLOB)
    private Subtype subtype;
    @Nullable
    @ColumnInfo(name = "type")
    private String expressType;
    @Nullable
    @ColumnInfo(name = "titleShort")
    private String titleShort;
    // Four optional TrainState objects are flattened into this table, each under its own column
    // prefix; the distinct prefixes keep their columns from clashing, and all embedded columns
    // being null makes Room leave the field null.
    @Nullable
    @Embedded(prefix = "departure_")
    private TrainState departureStDepartureState;
    @Nullable
    @Embedded(prefix = "departure_arrival_")
    private TrainState departureStArrivalState;
    @Nullable
    @Embedded(prefix = "arrival_")
    private TrainState arrivalStArrivalState;
    @Nullable
    @Embedded(prefix = "arrival_departure_")
    private TrainState arrivalStDepartureState;
    // Not persisted; hasMcd and hasTariffWithCode read only this list, so they return false on a
    // freshly loaded segment until setTariffInfoList is called.
    @Ignore
    @Nullable
    private List<TariffInfo> tariffInfoList;
    // Stored as a single column through Converters; unlike tariffInfoList this list survives a
    // reload.
    @Nullable
    @ColumnInfo(name = "tariffs_ids")
    @TypeConverters(Converters.class)
    private List<Long> tariffIds;
    @Nullable
    @ColumnInfo(name = "tariff")
    private BigDecimal tariff;
    @Nullable
    @ColumnInfo(name = "currency")
    private String currency;
    @ColumnInfo(name = "trip_id")
    private long tripId;
    // With autoGenerate, an id of 0 on insert tells Room to assign the next row id.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private long id;
    // Defaults to Collections.emptyList(), which is immutable, so adding to the list returned by
    // the getter throws UnsupportedOperationException until a mutable list is set.
    @NonNull
    @Ignore
    private List<Long> sellingTariffIds = Collections.emptyList();
    @NonNull
    @Ignore
    private List<SellingTariff> sellingTariffs = Collections.emptyList();
    // Not a constructor parameter, so Room assigns it after construction through setSellingInfo.
    @Nullable
    @ColumnInfo(name = "selling_info")
    @TypeConverters(Converters.class)
    private SellingInfo sellingInfo;
    @Nullable
    @ColumnInfo(name = "facilities", typeAffinity = ColumnInfo.BLOB)
    private ArrayList<Facility> facilities;
    // In-memory only; it always reads false after a reload.
    @Ignore
    private boolean isShowOnlyMcdTariff;
    // Stored flag, separate from isTransferSegment, which is derived from parentUid instead.
    @ColumnInfo(name = "is_transfer")
    private boolean isTransfer;
    @ColumnInfo(name = "transfer_points")
    @Nullable
    private List<TransferPoint> transferPoints;
    @Nullable
    @ColumnInfo(name = "parent_uid")
    private String parentUid;
    @Nullable
    @ColumnInfo(name = "receipt_selling_time")
    private String receiptSellingTime;
    @Nullable
    @ColumnInfo(name = "train_keys")
    @TypeConverters(Converters.class)
    private List<String> trainKeys;
    @Nullable
    @ColumnInfo(name = "accessory_selling_info")
    @TypeConverters(Converters.class)
    private AccessorySellingInfo accessorySellingInfo;
    @ColumnInfo(name = "train_tariffs_polling")
    private boolean trainTariffsPolling;
    @Nullable
    @ColumnInfo(name = "canonical_uid")
    private String canonicalUid;
    // Boxed so that null can mean the cancellation state is not known, as opposed to false.
    @Nullable
    @ColumnInfo(name = "cancelled")
    private Boolean cancelled;
    // Stays null until setOnTripDate is called; because that setter takes a primitive, it can
    // never be reset to null.
    @Nullable
    @Ignore
    private Boolean isOnTripDate;
    @NonNull
    @Ignore
    private List<CancelledSegmentInfo> cancelledSegmentInfoList = Collections.emptyList();
    // Child segments kept in memory only; they are not saved with this row, so each child must be
    // inserted on its own.
    @Ignore
    @Nullable
    private List<TripSegment> transferSegments;

    // Marked @Ignore so Room builds rows only through the long constructor below; code that uses
    // this constructor gets null in the @NonNull string fields until it sets them.
    @Ignore
    public TripSegment() {

    }

    // Room maps each parameter to a column by matching its name to a field name, so renaming a
    // parameter or field without renaming the other breaks reads; parameter order is free and
    // differs from field order.
    public TripSegment(final long id,
                       @NonNull final String arrival,
                       @Nullable final String arrivalUtc,
                       @Nullable final String arrivalPlatform,
                       @NonNull final String from,
                       @Nullable final String titleShort,
                       @Nullable final String number,
                       @NonNull final String uid,
                       @NonNull final String title,
                       @Nullable final String threadStartTime,
                       @Nullable final String days,
                       @Nullable final String stops,
                       @NonNull final String departure,
                       @Nullable final String departureUtc,
                       @Nullable final String departurePlatform,
                       @NonNull final String to,
                       final int duration,
                       @Nullable final String currency,
                       @Nullable final BigDecimal tariff,
                       @Nullable final String except,
                       @Nullable final Subtype subtype,
                       @Nullable final String expressType,
                       final long tripId,
                       @Nullable final ArrayList<Facility> facilities,
                       final boolean isTransfer,
                       @Nullable final List<TransferPoint> transferPoints,
                       @Nullable final String parentUid,
                       @Nullable final TrainState departureStArrivalState,
                       @Nullable final TrainState departureStDepartureState,
                       @Nullable final TrainState arrivalStArrivalState,
                       @Nullable final TrainState arrivalStDepartureState,
                       final boolean trainTariffsPolling,
                       @Nullable final String receiptSellingTime,
                       @Nullable final List<String> trainKeys,
                       @Nullable final AccessorySellingInfo accessorySellingInfo,
                       @Nullable final String canonicalUid,
                       @Nullable List<Long> tariffIds,
                       @Nullable Boolean cancelled) {
        this.id = id;
        this.arrival = arrival;
        this.arrivalUtc = arrivalUtc;
        this.arrivalPlatform = arrivalPlatform;
        this.from = from;
        this.titleShort = titleShort;
        this.number = number;
        this.uid = uid;
        this.title = title;
        this.threadStartTime = threadStartTime;
        this.days = days;
        this.stops = stops;
        this.departure = departure;
        this.departureUtc = departureUtc;
        this.departurePlatform = departurePlatform;
        this.to = to;
        this.departureStArrivalState = departureStArrivalState;
        this.departureStDepartureState = departureStDepartureState;
        this.arrivalStArrivalState = arrivalStArrivalState;
        this.arrivalStDepartureState = arrivalStDepartureState;
        this.duration = duration;
        this.currency = currency;
        this.tariff = tariff;
        this.except = except;
        this.subtype = subtype;
        this.expressType = expressType;
        this.tripId = tripId;
        this.facilities = facilities;
        this.isTransfer = isTransfer;
        this.transferPoints = transferPoints;
        this.parentUid = parentUid;
        this.trainTariffsPolling = trainTariffsPolling;
        this.receiptSellingTime = receiptSellingTime;
        this.trainKeys = trainKeys;
        this.accessorySellingInfo = accessorySellingInfo;
        this.canonicalUid = canonicalUid;
        this.tariffIds = tariffIds;
        this.cancelled = cancelled;
    }

    // Linear scan that returns true on the first tariff whose code equals the argument; null or
    // empty lists give false, and code must not be null since equals is called on it.
    private boolean hasTariffWithCode(final String code) {
        if (tariffInfoList == null || tariffInfoList.isEmpty()) {
            return false;
        }
        for (final TariffInfo tariffInfo : tariffInfoList) {
            if (code.equals(tariffInfo.getCode())) {
                return true;
            }
        }
        return false;
    }

    // Creates the list on first use, so getTransferSegments stays null for segments that never
    // receive a child; duplicates are not filtered.
    public void addTransferSegment(@NonNull final TripSegment segment) {
        if (transferSegments == null) {
            transferSegments = new ArrayList<>();
        }
        transferSegments.add(segment);
    }

    @Nullable
    public AccessorySellingInfo getAccessorySellingInfo() {
        return accessorySellingInfo;
    }

    @NonNull
    public String getArrival() {
        return arrival;
    }

    @Nullable
    public String getArrivalPlatform() {
        return arrivalPlatform;
    }

    @Nullable
    public TrainState getArrivalStArrivalState() {
        return arrivalStArrivalState;
    }

    @Nullable
    public TrainState getArrivalStDepartureState() {
        return arrivalStDepartureState;
    }

    @Nullable
    public String getArrivalUtc() {
        return arrivalUtc;
    }

    @Nullable
    public Boolean getCancelled() {
        return cancelled;
    }

    @NonNull
    public List<CancelledSegmentInfo> getCancelledSegmentInfoList() {
        return cancelledSegmentInfoList;
    }

    @Nullable
    public String getCanonicalUid() {
        return canonicalUid;
    }

    @Nullable
    public String getCurrency() {
        return currency;
    }

    @Nullable
    public String getDays() {
        return days;
    }

    @NonNull
    public String getDeparture() {
        return departure;
    }

    @Nullable
    public String getDeparturePlatform() {
        return departurePlatform;
    }

    @Nullable
    public TrainState getDepartureStArrivalState() {
        return departureStArrivalState;
    }

    @Nullable
    public TrainState getDepartureStDepartureState() {
        return departureStDepartureState;
    }

    @Nullable
    public String getDepartureUtc() {
        return departureUtc;
    }

    public int getDuration() {
        return duration;
    }

    @Nullable
    public String getExcept() {
        return except;
    }

    @Nullable
    public String getExpressType() {
        return expressType;
    }

    @Nullable
    public ArrayList<Facility> getFacilities() {
        return facilities;
    }

    @NonNull
    public String getFrom() {
        return from;
    }

    @Nullable
    public String getFromTitle() {
        return fromTitle;
    }

    public long getId() {
        return id;
    }

    @Nullable
    public String getNumber() {
        return number;
    }

    // Reports 0 both when the list is null and when it is empty, so callers need no null check.
    public int getTransferSegmentsCount() {
        return transferSegments == null ? 0 : transferSegments.size();
    }

    // True when parentUid is non-empty, marking this segment as a child of another; an empty
    // string counts the same as null.
    public boolean isTransferSegment() {
        return !TextUtils.isEmpty(parentUid);
    }

    @Nullable
    public String getParentUid() {
        return parentUid;
    }

    @Nullable
    public String getReceiptSellingTime() {
        return receiptSellingTime;
    }

    @Nullable
    public SellingInfo getSellingInfo() {
        return sellingInfo;
    }

    // Returns the held list itself, not a copy, so callers share it with this segment.
    @NonNull
    public List<Long> getSellingTariffIds() {
        return sellingTariffIds;
    }

    @NonNull
    public List<SellingTariff> getSellingTariffs() {
        return sellingTariffs;
    }

    @Nullable
    public String getStops() {
        return stops;
    }

    @Nullable
    public Subtype getSubtype() {
        return subtype;
    }

    @Nullable
    public BigDecimal getTariff() {
        return tariff;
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
    public String getThreadStartTime() {
        return threadStartTime;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getTitleShort() {
        return titleShort;
    }

    @NonNull
    public String getTo() {
        return to;
    }

    @Nullable
    public String getToTitle() {
        return toTitle;
    }

    @Nullable
    public List<String> getTrainKeys() {
        return trainKeys;
    }

    public long getTripId() {
        return tripId;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    // Calls equals on the constant, so a null expressType simply gives false.
    public boolean hasAeroexpress() {
        return TYPE_AEROEXPRESS.equals(expressType);
    }

    // Only the platform is lowercased (using the default locale) before the comparison, so the
    // code argument must already be lowercase: a platform "ABC" matches code "abc" but never code
    // "ABC"; a null or empty platform always gives false.
    public boolean hasArrivalOnDemand(@NonNull final String code) {
        return !TextUtils.isEmpty(arrivalPlatform) && arrivalPlatform.toLowerCase().equals(code);
    }

    // Depends on tariffInfoList, which is not persisted, so the result is meaningful only after
    // tariff details have been set.
    public boolean hasMcd() {
        return hasTariffWithCode("mcd");
    }

    public boolean hasPlatform() {
        return !TextUtils.isEmpty(departurePlatform);
    }

    // A tariff of zero still counts as a price; only null means no price.
    public boolean hasPrice() {
        return tariff != null;
    }

    // Broader than isExpress: an empty expressType with a subtype whose code is "x" gives hasType
    // true but isExpress false.
    public boolean hasType() {
        return !TextUtils.isEmpty(expressType) || subtype != null;
    }

    // Express when any non-empty expressType is set, or when the subtype code equals "lastdal"; a
    // subtype with any other code does not count.
    public boolean isExpress() {
        return !TextUtils.isEmpty(expressType) ||
               (subtype != null && "lastdal".equals(subtype.getCode()));
    }

    // Looks only at the departure station's departure state and compares its type to
    // "possible_delay"; the other three states are ignored.
    public boolean isLate() {
        return departureStDepartureState != null &&
               departureStDepartureState.getType().equals("possible_delay");
    }

    // Three states: null when never set, otherwise the value given to setOnTripDate.
    @Nullable
    public Boolean isOnTripDate() {
        return isOnTripDate;
    }

    public boolean isShowOnlyMcdTariff() {
        return isShowOnlyMcdTariff;
    }

    public boolean isTransfer() {
        return isTransfer;
    }

    public void setAccessorySellingInfo(@Nullable final AccessorySellingInfo accessorySellingInfo) {
        this.accessorySellingInfo = accessorySellingInfo;
    }

    public void setArrival(@NonNull final String arrival) {
        this.arrival = arrival;
    }

    public void setArrivalPlatform(@Nullable final String arrivalPlatform) {
        this.arrivalPlatform = arrivalPlatform;
    }

    public void setArrivalStArrivalState(@Nullable final TrainState arrivalStArrivalState) {
        this.arrivalStArrivalState = arrivalStArrivalState;
    }

    public void setArrivalStDepartureState(@Nullable final TrainState arrivalStDepartureState) {
        this.arrivalStDepartureState = arrivalStDepartureState;
    }

    public void setArrivalUtc(@Nullable final String arrivalUtc) {
        this.arrivalUtc = arrivalUtc;
    }

    public void setCancelled(@Nullable final Boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setCancelledSegmentInfoList(@NonNull final List<CancelledSegmentInfo> cancelledSegmentInfoList) {
        this.cancelledSegmentInfoList = cancelledSegmentInfoList;
    }

    public void setCanonicalUid(@Nullable final String canonicalUid) {
        this.canonicalUid = canonicalUid;
    }

    public void setCurrency(@Nullable final String currency) {
        this.currency = currency;
    }

    public void setDays(@Nullable final String days) {
        this.days = days;
    }

    public void setDeparture(@NonNull final String departure) {
        this.departure = departure;
    }

    public void setDeparturePlatform(@Nullable final String departurePlatform) {
        this.departurePlatform = departurePlatform;
    }

    public void setDepartureStArrivalState(@Nullable final TrainState departureStArrivalState) {
        this.departureStArrivalState = departureStArrivalState;
    }

    public void setDepartureStDepartureState(@Nullable final TrainState departureStDepartureState) {
        this.departureStDepartureState = departureStDepartureState;
    }

    public void setDepartureUtc(@Nullable final String departureUtc) {
        this.departureUtc = departureUtc;
    }

    public void setDuration(final int duration) {
        this.duration = duration;
    }

    public void setExcept(@Nullable final String except) {
        this.except = except;
    }

    public void setExpressType(@Nullable final String expressType) {
        this.expressType = expressType;
    }

    public void setFacilities(@Nullable final ArrayList<Facility> facilities) {
        this.facilities = facilities;
    }

    public void setFrom(@NonNull final String from) {
        this.from = from;
    }

    public void setFromTitle(@Nullable final String fromTitle) {
        this.fromTitle = fromTitle;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public void setNumber(@Nullable final String number) {
        this.number = number;
    }

    // The primitive argument is autoboxed into the nullable field.
    public void setOnTripDate(boolean onTripDate) {
        isOnTripDate = onTripDate;
    }

    public void setParentUid(@Nullable final String parentUid) {
        this.parentUid = parentUid;
    }

    public void setReceiptSellingTime(@Nullable final String receiptSellingTime) {
        this.receiptSellingTime = receiptSellingTime;
    }

    public void setSellingInfo(@Nullable final SellingInfo sellingInfo) {
        this.sellingInfo = sellingInfo;
    }

    public void setSellingTariffIds(@NonNull final List<Long> sellingTariffIds) {
        this.sellingTariffIds = sellingTariffIds;
    }

    public void setSellingTariffs(@NonNull final List<SellingTariff> sellingTariffs) {
        this.sellingTariffs = sellingTariffs;
    }

    public void setShowOnlyMcdTariff(final boolean showOnlyMcdTariff) {
        isShowOnlyMcdTariff = showOnlyMcdTariff;
    }

    public void setStops(@Nullable final String stops) {
        this.stops = stops;
    }

    public void setSubtype(@Nullable final Subtype subtype) {
        this.subtype = subtype;
    }

    public void setTariff(@Nullable final BigDecimal tariff) {
        this.tariff = tariff;
    }

    public void setTariffIds(@Nullable final List<Long> tariffIds) {
        this.tariffIds = tariffIds;
    }

    // Needed before hasMcd can report true, because this list is not loaded from the database.
    public void setTariffInfoList(@Nullable List<TariffInfo> tariffInfoList) {
        this.tariffInfoList = tariffInfoList;
    }

    public void setThreadStartTime(@Nullable final String threadStartTime) {
        this.threadStartTime = threadStartTime;
    }

    public void setTitle(@NonNull final String title) {
        this.title = title;
    }

    public void setTitleShort(@Nullable final String titleShort) {
        this.titleShort = titleShort;
    }

    public void setTo(@NonNull final String to) {
        this.to = to;
    }

    public void setToTitle(@Nullable final String toTitle) {
        this.toTitle = toTitle;
    }

    public void setTrainKeys(@Nullable final List<String> trainKeys) {
        this.trainKeys = trainKeys;
    }

    public boolean getTrainTariffsPolling() {
        return trainTariffsPolling;
    }

    public void setTrainTariffsPolling(final boolean trainTariffsPolling) {
        this.trainTariffsPolling = trainTariffsPolling;
    }

    public void setTransfer(boolean transfer) {
        isTransfer = transfer;
    }

    @Nullable
    public List<TripSegment.TransferPoint> getTransferPoints() {
        return transferPoints;
    }

    public void setTransferPoints(@Nullable final List<TripSegment.TransferPoint> transferPoints) {
        this.transferPoints = transferPoints;
    }

    @Nullable
    public List<TripSegment> getTransferSegments() {
        return transferSegments;
    }

    // Replaces the list without updating the children's tripId; call setTripId afterwards so the
    // children point at the same trip.
    public void setTransferSegments(@Nullable final List<TripSegment> transferSegments) {
        this.transferSegments = transferSegments;
    }

    // Pushes the id down through all attached children, recursively through their own children, so
    // every nested segment gets the trip_id required by the foreign key before it is inserted.
    public void setTripId(final long tripId) {
        this.tripId = tripId;
        if (transferSegments != null) {
            for (final TripSegment segment : transferSegments) {
                segment.setTripId(tripId);
            }
        }
    }

    public void setUid(@NonNull final String uid) {
        this.uid = uid;
    }

    // Immutable value holding only a title; it implements Serializable so a list of points can
    // travel with a serialized segment.
    public static class TransferPoint implements Serializable {
        @NonNull
        private final String title;

        public TransferPoint(@NonNull final String title) {
            this.title = title;
        }

        @NonNull
        public String getTitle() {
            return title;
        }
    }
}
