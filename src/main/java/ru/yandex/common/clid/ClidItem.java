/*
 * Immutable value for one stored clid, passed between apps as a Parcel, for example in the list
 * IClidServiceV2.getClids returns. Fields are written and read in one fixed order, so the parcel
 * constructor and writeToParcel must always change together.
 */
package ru.yandex.common.clid;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * One clid an application holds for an entry point type: who has it (identity, application,
 * version), when it was stored and the clid itself.
 */
public class ClidItem implements Parcelable {

    @NonNull
    private final String identity;
    @NonNull
    private final String type;
    @NonNull
    private final String application;
    private final int version;
    private final long timestamp;
    @NonNull
    private final String clid;

    public ClidItem(@NonNull final String identity, @NonNull final String type,
                    @NonNull final String application, final int version,
                    final long timestamp, @NonNull final String clid) {
        this.identity = identity;
        this.type = type;
        this.application = application;
        this.version = version;
        this.timestamp = timestamp;
        this.clid = clid;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any mismatch would shift every
     * later value into the wrong field.
     */
    protected ClidItem(@NonNull final Parcel in) {
        identity = in.readString();
        type = in.readString();
        application = in.readString();
        version = in.readInt();
        timestamp = in.readLong();
        clid = in.readString();
    }

    /**
     * Used by Parcel.createTypedArrayList when a list of clids comes back from another process.
     */
    public static final Creator<ClidItem> CREATOR = new Creator<ClidItem>() {
        @Override
        public ClidItem createFromParcel(final Parcel in) {
            return new ClidItem(in);
        }

        @Override
        public ClidItem[] newArray(final int size) {
            return new ClidItem[size];
        }
    };

    @NonNull
    public String getIdentity() {
        return identity;
    }

    @NonNull
    public String getType() {
        return type;
    }

    @NonNull
    public String getApplication() {
        return application;
    }

    /**
     * Returns identity, not application; callers that want the package of the holding app must use
     * getApplication.
     */
    @NonNull
    public String getPackageName() {
        return identity;
    }

    public int getVersion() {
        return version;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Same value as getTimestamp.
     */
    public long getTime() {
        return timestamp;
    }

    @NonNull
    public String getClid() {
        return clid;
    }

    /**
     * Includes the clid value itself along with every other field.
     */
    @NonNull
    public String describe() {
        return "ClidItem{identity=" + identity + ", type=" + type + ", application=" + application
                + ", version=" + version + ", timestamp=" + timestamp + ", clid=" + clid + "}";
    }

    @Override
    public String toString() {
        return describe();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(identity);
        dest.writeString(type);
        dest.writeString(application);
        // Version is an int and timestamp a long; the reading constructor must use readInt and
        // readLong at these same positions.
        dest.writeInt(version);
        dest.writeLong(timestamp);
        dest.writeString(clid);
    }
}
