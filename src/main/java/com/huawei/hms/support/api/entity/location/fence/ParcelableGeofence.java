/*
 * Geofence value object that validates its inputs on construction and moves them across process
 * boundaries as an Android Parcel. The public constructor checks request id, radius, coordinates
 * and transition bits in that order, throwing IllegalArgumentException on the first failure, and
 * assigns fields only after every check passes. writeToParcel and the private Parcel constructor
 * handle the same nine fields in the same order, which CREATOR relies on to rebuild instances.
 */
package com.huawei.hms.support.api.entity.location.fence;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.core.aidl.annotation.Packed;
import com.huawei.hms.location.Geofence;

public class ParcelableGeofence implements Parcelable, IMessageEntity, Geofence {
    /**
     * Android looks up this static field to unparcel instances; it delegates to the private Parcel
     * constructor.
     */
    public static final Creator<ParcelableGeofence> CREATOR = new Creator<ParcelableGeofence>() {
        public ParcelableGeofence createFromParcel(Parcel parcel) {
            return new ParcelableGeofence(parcel);
        }

        public ParcelableGeofence[] newArray(int size) {
            return new ParcelableGeofence[size];
        }
    };
    @Packed
    private String requestId;
    @Packed
    private int transitionTypes;
    @Packed
    private long expirationDuration;
    @Packed
    private short type;
    @Packed
    private double latitude;
    @Packed
    private double longitude;
    @Packed
    private float radius;
    @Packed
    private int notificationResponsiveness;
    @Packed
    private int loiteringDelay;

    public ParcelableGeofence(String requestId, int transitionTypes, short type, double latitude, double longitude, float radius, long expirationDuration, int notificationResponsiveness, int loiteringDelay) {
        // 0x64 is 100, so a requestId of 101 characters is rejected while one of exactly 100
        // passes.
        if(requestId == null || requestId.length() > 0x64) {
            throw new IllegalArgumentException(String.valueOf(requestId).length() != 0 ? "requestId is null or too long: " + requestId : new String("requestId is null or too long: "));
        }

        if(radius <= 0f) {
            throw new IllegalArgumentException(new StringBuilder(0x1f).append("invalid radius: ").append(radius).toString());
        }

        // Bounds are inclusive, and latitude is tested before longitude, so when both are out of
        // range the error names latitude; a NaN coordinate fails these comparisons and is
        // rejected.
        if(latitude <= 90 && latitude >= -90) {
            if(longitude <= 180 && longitude >= -180) {
                // At least one of the three lowest bits must be set: 8 masks to 0 and throws,
                // while 5 passes.
                if((transitionTypes & 7) == 0) {
                    throw new IllegalArgumentException(new StringBuilder(46).append("No supported transition specified: ").append(transitionTypes).toString());
                }

                this.type = type;
                this.requestId = requestId;
                this.latitude = latitude;
                this.longitude = longitude;
                this.radius = radius;
                this.expirationDuration = expirationDuration;
                this.transitionTypes = transitionTypes;
                this.notificationResponsiveness = notificationResponsiveness;
                this.loiteringDelay = loiteringDelay;
                return;
            }

            throw new IllegalArgumentException(new StringBuilder(43).append("invalid longitude: ").append(longitude).toString());
        }

        throw new IllegalArgumentException(new StringBuilder(42).append("invalid latitude: ").append(latitude).toString());
    }

    /**
     * Reads without validation, in exactly the order writeToParcel writes; reordering either side
     * shifts every later field.
     */
    private ParcelableGeofence(Parcel parcel) {
        super();
        this.requestId = parcel.readString();
        this.transitionTypes = parcel.readInt();
        this.expirationDuration = parcel.readLong();
        // type travels as an int, so the cast back to short restores the original value.
        this.type = ((short)parcel.readInt());
        this.latitude = parcel.readDouble();
        this.longitude = parcel.readDouble();
        this.radius = parcel.readFloat();
        this.notificationResponsiveness = parcel.readInt();
        this.loiteringDelay = parcel.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public final String getRequestId() {
        return this.requestId;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.requestId);
        dest.writeInt(this.transitionTypes);
        dest.writeLong(this.expirationDuration);
        dest.writeInt(this.type);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeFloat(this.radius);
        dest.writeInt(this.notificationResponsiveness);
        dest.writeInt(this.loiteringDelay);
    }
}
