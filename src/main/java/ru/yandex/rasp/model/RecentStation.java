/*
 * Records a station code together with the time it was last used; the code is the key, so repeat
 * uses of one station share a single row.
 */
package ru.yandex.rasp.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "recent_station")
public class RecentStation {

    public static final String DATABASE_FIELD_ID = "id";
    public static final String DATABASE_FIELD_TIMESTAMP = "timestamp";

    @DatabaseField(columnName = DATABASE_FIELD_ID, id = true)
    private String esr;
    @DatabaseField(columnName = DATABASE_FIELD_TIMESTAMP)
    private long timestamp;

    public RecentStation() {
    }

    /**
     * The timestamp is taken when the object is built, so saving a fresh instance records the
     * current time of use.
     */
    public RecentStation(String esr) {
        this.esr = esr;
        this.timestamp = System.currentTimeMillis();
    }

    public String getEsr() {
        return this.esr;
    }
}
