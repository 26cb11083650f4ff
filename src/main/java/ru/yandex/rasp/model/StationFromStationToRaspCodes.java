/*
 * Immutable pair of long codes, one from and one to, made Parcelable so it can travel in Android
 * bundles and intents.
 */
package ru.yandex.rasp.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class StationFromStationToRaspCodes implements Parcelable {

    /**
     * Factory that Android's Parcelable contract requires for rebuilding instances and arrays from
     * a Parcel.
     */
    @NonNull
    public static final Creator<StationFromStationToRaspCodes> CREATOR = new Creator<StationFromStationToRaspCodes>() {

        @Override
        public StationFromStationToRaspCodes createFromParcel(Parcel parcel) {
            return new StationFromStationToRaspCodes(parcel);
        }

        @Override
        public StationFromStationToRaspCodes[] newArray(int size) {
            return new StationFromStationToRaspCodes[size];
        }
    };

    private final long fromRaspCode;
    private final long toRaspCode;

    public long getFromRaspCode() {
        return fromRaspCode;
    }

    public long getToRaspCode() {
        return toRaspCode;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the read order in the private Parcel constructor, from first
        // and then to; a mismatch would silently swap the two codes.
        parcel.writeLong(fromRaspCode);
        parcel.writeLong(toRaspCode);
    }

    public StationFromStationToRaspCodes(long fromRaspCode, long toRaspCode) {
        this.fromRaspCode = fromRaspCode;
        this.toRaspCode = toRaspCode;
    }

    private StationFromStationToRaspCodes(Parcel parcel) {
        fromRaspCode = parcel.readLong();
        toRaspCode = parcel.readLong();
    }
}
