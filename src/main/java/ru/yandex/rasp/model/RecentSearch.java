/*
 * Stores the last searched departure and arrival station ids as an ORMLite row, with empty strings
 * standing for an unset station.
 */
package ru.yandex.rasp.model;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "recent_search")
public class RecentSearch {

    public static final String DATABASE_FIELD_DEPARTURE_ID = "departure_id";
    public static final String DATABASE_FIELD_ARRIVAL_ID = "arrival_id";

    /**
     * Every instance shares id 1, so the table can hold one row at most, and a new search has to
     * replace it rather than be added beside it.
     */
    @DatabaseField(id = true)
    private long id = 1;

    @DatabaseField(columnName = DATABASE_FIELD_DEPARTURE_ID)
    private String departureId;

    @DatabaseField(columnName = DATABASE_FIELD_ARRIVAL_ID)
    private String arrivalId;

    public RecentSearch() {
        // For ORMLITE
    }

    /**
     * Null or empty ids are stored as empty strings, so rows built here never hold null ids.
     */
    public RecentSearch(@Nullable String departureId, @Nullable String arrivalId) {
        this.departureId = TextUtils.isEmpty(departureId) ? "" : departureId;
        this.arrivalId = TextUtils.isEmpty(arrivalId) ? "" : arrivalId;
    }

    /**
     * A null station passes a null id, which the constructor above turns into an empty string.
     */
    public RecentSearch(@Nullable Station from, @Nullable Station to) {
        this(from == null ? null : from.getId(), to == null ? null : to.getId());
    }

    public long getId() {
        return this.id;
    }

    public String getDepartureId() {
        return this.departureId;
    }

    public String getArrivalId() {
        return this.arrivalId;
    }
}
