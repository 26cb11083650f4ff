/*
 * Holds one notification subscription, as returned in a list by the get-all request: two point
 * keys, frequency and importance strings, and an integer interval range. Gson fills the fields by
 * their JSON keys. The class implements Parcelable so instances can travel in Android bundles and
 * intents, and Serializable as a second route. Parcel writing and reading share one fixed field
 * order, and CREATOR rebuilds objects through the protected Parcel constructor.
 */
package ru.yandex.rasp.api.subscribeNotifications;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubscribeNotificationInfoResponse implements Serializable, Parcelable {
    @SerializedName("point_from_key")
    @Nullable
    private String pointFromKey;

    @SerializedName("point_to_key")
    @Nullable
    private String pointToKey;

    @SerializedName("frequency")
    @Nullable
    private String frequency;

    @SerializedName("importance")
    @Nullable
    private String importance;

    /**
     * If interval_from is absent from the JSON, this stays 0 rather than null.
     */
    @SerializedName("interval_from")
    private int intervalFrom;

    @SerializedName("interval_to")
    private int intervalTo;

    public SubscribeNotificationInfoResponse(@Nullable String pointFromKey, @Nullable String pointToKey,
                                             @Nullable String frequency, @Nullable String importance,
                                             int intervalFrom, int intervalTo) {
        this.pointFromKey = pointFromKey;
        this.pointToKey = pointToKey;
        this.frequency = frequency;
        this.importance = importance;
        this.intervalFrom = intervalFrom;
        this.intervalTo = intervalTo;
    }

    /**
     * Reads in exactly the order writeToParcel writes: four strings, then the two ints. Any
     * reordering in one method must be mirrored in the other, or values shift into the wrong
     * fields.
     */
    protected SubscribeNotificationInfoResponse(@NonNull Parcel in) {
        pointFromKey = in.readString();
        pointToKey = in.readString();
        frequency = in.readString();
        importance = in.readString();
        intervalFrom = in.readInt();
        intervalTo = in.readInt();
    }

    public static final Creator<SubscribeNotificationInfoResponse> CREATOR = new Creator<SubscribeNotificationInfoResponse>() {
        @Override
        public SubscribeNotificationInfoResponse createFromParcel(Parcel in) {
            return new SubscribeNotificationInfoResponse(in);
        }

        @Override
        public SubscribeNotificationInfoResponse[] newArray(int size) {
            return new SubscribeNotificationInfoResponse[size];
        }
    };

    @Nullable
    public String getFrequency() {
        return frequency;
    }

    @Nullable
    public String getImportance() {
        return importance;
    }

    public int getIntervalFrom() {
        return intervalFrom;
    }

    public int getIntervalTo() {
        return intervalTo;
    }

    @Nullable
    public String getPointFromKey() {
        return pointFromKey;
    }

    @Nullable
    public String getPointToKey() {
        return pointToKey;
    }

    /**
     * Sets only the point keys; frequency and importance stay null and both intervals stay 0 until
     * the setters are called.
     */
    public SubscribeNotificationInfoResponse(@Nullable String pointFromKey, @Nullable String pointToKey) {
        this.pointFromKey = pointFromKey;
        this.pointToKey = pointToKey;
    }

    public void setFrequency(@Nullable String frequency) {
        this.frequency = frequency;
    }

    public void setImportance(@Nullable String importance) {
        this.importance = importance;
    }

    public void setIntervalFrom(int intervalFrom) {
        this.intervalFrom = intervalFrom;
    }

    public void setIntervalTo(int intervalTo) {
        this.intervalTo = intervalTo;
    }

    public void setPointFromKey(@NonNull String pointFromKey) {
        this.pointFromKey = pointFromKey;
    }

    public void setPointToKey(@NonNull String pointToKey) {
        this.pointToKey = pointToKey;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pointFromKey);
        dest.writeString(pointToKey);
        dest.writeString(frequency);
        dest.writeString(importance);
        dest.writeInt(intervalFrom);
        dest.writeInt(intervalTo);
    }
}
