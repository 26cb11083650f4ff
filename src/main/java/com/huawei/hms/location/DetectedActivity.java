package com.huawei.hms.location;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Arrays;
import java.util.Objects;

/**
 * Represents a detected activity of a device with its confidence.
 */
public class DetectedActivity implements Parcelable {

    /**
     * Values skip 6. UNKNOWN and TILTING are defined but absent from SUPPORTED_TYPES, so
     * isValidType rejects them.
     */
    public static final int IN_VEHICLE = 0;

    public static final int ON_BICYCLE = 1;

    public static final int ON_FOOT = 2;

    public static final int STILL = 3;

    public static final int UNKNOWN = 4;

    public static final int TILTING = 5;

    public static final int WALKING = 7;

    public static final int RUNNING = 8;

    /**
     * Used for receiving Parcelable objects.
     */
    public static final Creator<DetectedActivity> CREATOR = new Creator<DetectedActivity>() {
        @Override
        public DetectedActivity createFromParcel(Parcel in) {
            return new DetectedActivity(in);
        }

        @Override
        public DetectedActivity[] newArray(int size) {
            return new DetectedActivity[size];
        }
    };

    // Sorted, searched with binarySearch.
    private static final int[] SUPPORTED_TYPES = new int[]{IN_VEHICLE, ON_BICYCLE, ON_FOOT, STILL, WALKING, RUNNING};

    private int confidence;

    private int type;

    /**
     * Constructor
     *
     * @param type Activity type. Check the values predefined in DetectedActivity.
     * @param confidence Confidence.
     */
    public DetectedActivity(int type, int confidence) {
        // The type is not validated here; any int is stored.
        this.type = type;
        this.confidence = confidence;
    }

    /**
     * Constructor
     *
     * @param parcel Parcel.
     */
    private DetectedActivity(Parcel parcel) {
        // Read order must match writeToParcel: type, then confidence.
        this.type = parcel.readInt();
        this.confidence = parcel.readInt();
    }

    /**
     * Supported Type Check. Unsupported types are logged.
     *
     * @param type Type.
     * @return Whether the type is supported.
     */
    public static boolean isValidType(int type) {
        // binarySearch needs SUPPORTED_TYPES sorted; a miss returns a negative insertion point.
        // For example 5 would insert at index 4, giving -5.
        if (Arrays.binarySearch(SUPPORTED_TYPES, type) < 0) {
            // Logs on every miss, including calls from ActivityTransition.Builder.setActivityType.
            Log.e("DetectedActivity", type + " is not a valid DetectedActivity");
            return false;
        }
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares whether an object is the same as the object.
     *
     * @param other Comparison object.
     * @return boolean.
     */
    @Override
    public boolean equals(Object other) {
        if (null == other) {
            return false;
        }
        // Exact class comparison, so subclasses never equal this class.
        if (DetectedActivity.class != other.getClass()) {
            return false;
        }
        if (!(other instanceof DetectedActivity)) {
            return false;
        }
        DetectedActivity recognition = (DetectedActivity) other;
        if (this.type != recognition.getType() || this.confidence != recognition.getConfidence()) {
            return false;
        }
        return true;
    }

    /**
     * get the confidence level.
     *
     * @return confidence level.
     */
    public int getConfidence() {
        return this.confidence;
    }

    /**
     * Obtains the type of the activity. Check the values predefined in DetectedActivity.
     *
     * @return int.
     */
    public int getType() {
        return this.type;
    }

    /**
     * Obtains the hash code value of a object.
     *
     * @return int.
     */
    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares.
        return Objects.hash(this.type, this.confidence);
    }

    /**
     * Sets the confidence.
     *
     * @param confidence INT type
     */
    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    /**
     * Set the activity type. Check the values predefined in DetectedActivity.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Describes the activity with its type name and confidence.
     *
     * @return String.
     */
    @Override
    public String toString() {
        String typeName = "";
        // All eight constants get a name, UNKNOWN and TILTING included; any other value is printed
        // as a number, for example 6 gives "type=6".
        switch (getType()) {
            case IN_VEHICLE:
                typeName = "IN_VEHICLE";
                break;
            case ON_BICYCLE:
                typeName = "ON_BICYCLE";
                break;
            case ON_FOOT:
                typeName = "ON_FOOT";
                break;
            case STILL:
                typeName = "STILL";
                break;
            case UNKNOWN:
                typeName = "UNKNOWN";
                break;
            case TILTING:
                typeName = "TILTING";
                break;
            case WALKING:
                typeName = "WALKING";
                break;
            case RUNNING:
                typeName = "RUNNING";
                break;
            default:
                typeName = Integer.toString(this.type);
        }
        return "DetectedActivity [type=" + typeName + ",confidence=" + this.confidence + "]";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Keep this order in step with the Parcel constructor.
        parcel.writeInt(this.type);
        parcel.writeInt(this.confidence);
    }
}
