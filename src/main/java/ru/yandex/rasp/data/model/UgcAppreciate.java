/*
 * Records, as a Room row in ugc_appreciate, whether the entry identified by raspCode and
 * tripDateKey is completed; no index here keeps that pair unique.
 */
package ru.yandex.rasp.data.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = UgcAppreciate.TABLE_NAME)
public class UgcAppreciate implements Serializable {

    public static final String TABLE_NAME = "ugc_appreciate";

    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    private long id;

    @NonNull
    @ColumnInfo(name = "rasp_code")
    private String raspCode;

    @NonNull
    @ColumnInfo(name = "trip_date_key")
    private String tripDateKey;

    @NonNull
    @ColumnInfo(name = "is_completed")
    private boolean isCompleted;

    /**
     * Constructor Room uses to load rows, restoring the stored id.
     */
    public UgcAppreciate(long id, @NonNull String raspCode, @NonNull String tripDateKey, boolean isCompleted) {
        this.id = id;
        this.raspCode = raspCode;
        this.tripDateKey = tripDateKey;
        this.isCompleted = isCompleted;
    }

    @Ignore
    public UgcAppreciate(@NonNull String raspCode, @NonNull String tripDateKey, boolean isCompleted) {
        this.raspCode = raspCode;
        this.tripDateKey = tripDateKey;
        this.isCompleted = isCompleted;
    }

    public long getId() {
        return id;
    }

    public boolean getIsCompleted() {
        return isCompleted;
    }

    @NonNull
    public String getRaspCode() {
        return raspCode;
    }

    @NonNull
    public String getTripDateKey() {
        return tripDateKey;
    }

}
