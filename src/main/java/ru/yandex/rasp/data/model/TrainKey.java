/*
 * Stores one train segment key string per row, linked to a parent trip segment row through
 * trip_segment_id; deleting that trip segment deletes its keys by cascade, and the index on
 * trip_segment_id serves that lookup.
 */
package ru.yandex.rasp.data.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = TrainKey.TABLE_NAME,
        foreignKeys = {
                @ForeignKey(entity = TripSegment.class,
                        parentColumns = "id",
                        childColumns = "trip_segment_id",
                        onDelete = ForeignKey.CASCADE)
        },
        indices = {
                @Index(value = "trip_segment_id")
        })
public class TrainKey implements Serializable {

    public static final String TABLE_NAME = "train_key";

    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    private long id;
    @NonNull
    @ColumnInfo(name = "train_segment_key")
    private String trainSegmentKey;
    // An insert fails unless this matches an id in the trip segment table.
    @ColumnInfo(name = "trip_segment_id")
    private long tripSegmentId;

    public TrainKey(long id, @NonNull String trainSegmentKey, long tripSegmentId) {
        this.id = id;
        this.trainSegmentKey = trainSegmentKey;
        this.tripSegmentId = tripSegmentId;
    }

    // Leaves id at 0, so inserting this instance yields a new generated id.
    public TrainKey(@NonNull String trainSegmentKey, long tripSegmentId) {
        this.trainSegmentKey = trainSegmentKey;
        this.tripSegmentId = tripSegmentId;
    }

    // Leaves every field at its default until setters fill them.
    public TrainKey() {
    }

    public long getId() {
        return id;
    }

    @NonNull
    public String getTrainSegmentKey() {
        return trainSegmentKey;
    }

    public long getTripSegmentId() {
        return tripSegmentId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTrainSegmentKey(@NonNull String trainSegmentKey) {
        this.trainSegmentKey = trainSegmentKey;
    }

    public void setTripSegmentId(long tripSegmentId) {
        this.tripSegmentId = tripSegmentId;
    }
}
