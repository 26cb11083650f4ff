package com.huawei.hms.location;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.core.aidl.annotation.Packed;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Contains the state and information about activity recognition.
 */
public class ActivityRecognitionResult implements Parcelable, IMessageEntity {
    /**
     * extractResult and hasResult must read the same key, or hasResult can say yes while
     * extraction finds nothing.
     */
    private static final String EXTRA_CONSTANT = "com.huawei.hms.location.internal.EXTRA_ACTIVITY_RESULT";

    /**
     * Used for receiving Parcelable objects.
     */
    public static final Creator<ActivityRecognitionResult> CREATOR = new Creator<ActivityRecognitionResult>() {
        @Override
        public ActivityRecognitionResult createFromParcel(Parcel source) {
            return new ActivityRecognitionResult(source);
        }

        @Override
        public ActivityRecognitionResult[] newArray(int size) {
            return new ActivityRecognitionResult[size];
        }
    };

    @Packed
    private long elapsedRealtimeMillis;
    @Packed
    private List<DetectedActivity> probableActivities;
    @Packed
    private long time;

    public ActivityRecognitionResult() {
    }

    /**
     * Constructor.
     *
     * @param source Source Parcel {@link Parcel}.
     */
    private ActivityRecognitionResult(Parcel source) {
        // Read order must match writeToParcel: time, elapsedRealtimeMillis, then the list.
        // Swapping the two longs would not fail, only mix their values.
        this.time = source.readLong();
        this.elapsedRealtimeMillis = source.readLong();
        this.probableActivities = source.createTypedArrayList(DetectedActivity.CREATOR);
    }

    /**
     * Constructor.
     * <p>
     * Creates a result containing one activity.
     *
     * @param probableActivity    A single detected activity {@link DetectedActivity}.
     * @param timeMillisSinceBoot The timestamp when the activity was detected.
     * @param elapsedRealtimeMillis Elapsed real time in milliseconds when the result was created.
     */
    public ActivityRecognitionResult(DetectedActivity probableActivity, long timeMillisSinceBoot, long elapsedRealtimeMillis) {
        // singletonList is immutable, so adding or removing through getProbableActivities throws.
        this.probableActivities = Collections.singletonList(probableActivity);
        this.time = timeMillisSinceBoot;
        this.elapsedRealtimeMillis = elapsedRealtimeMillis;
    }

    /**
     * Constructor.
     *
     * @param probableActivities  Possible activities, the most probable first.
     * @param timeMillisSinceBoot The timestamp when the activity was detected.
     * @param elapsedRealtimeMillis Elapsed real time in milliseconds when the result was created.
     */
    public ActivityRecognitionResult(List<DetectedActivity> probableActivities, long timeMillisSinceBoot, long elapsedRealtimeMillis) {
        // The list is kept as given, not copied. A null list is kept too: getActivityConfidence
        // then returns 0 and getMostProbableActivity throws.
        this.probableActivities = probableActivities;
        this.time = timeMillisSinceBoot;
        this.elapsedRealtimeMillis = elapsedRealtimeMillis;
    }

    /**
     * Extracts the activity recognition result from the Intent object.
     *
     * @param intent Intent carrying the result.
     * @return ActivityRecognitionResult, or null if absent or an error occurs.
     */
    public static ActivityRecognitionResult extractResult(Intent intent) {
        ActivityRecognitionResult recognitionResult = null;
        try {
            // A null intent, a missing extra, an extra of another type or any exception while
            // reading all give null.
            if (hasResult(intent)) {
                Object result = intent.getParcelableExtra(EXTRA_CONSTANT);
                if (result instanceof ActivityRecognitionResult) {
                    recognitionResult = (ActivityRecognitionResult) result;
                }
            }
        } catch (Exception e) {
            recognitionResult = null;
        }
        return recognitionResult;
    }

    /**
     * Check whether the result exists in the Intent object.
     *
     * @param intent Intent carrying the result.
     * @return boolean result. If an error occurs, the return value is false.
     */
    public static boolean hasResult(Intent intent) {
        if (intent == null) {
            return false;
        }
        boolean result = false;
        try {
            // Any exception from reading the extras is reported as false rather than thrown.
            result = intent.hasExtra(EXTRA_CONSTANT);
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares whether an object is the same as the object.
     *
     * @param other Compared object.
     * @return boolean Same or not.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        // Exact class comparison keeps equals symmetric: a subclass instance never equals a base
        // instance.
        if (ActivityRecognitionResult.class != other.getClass() || !(other instanceof ActivityRecognitionResult)) {
            return false;
        }
        ActivityRecognitionResult otherResult = (ActivityRecognitionResult) other;
        // Objects.equals treats two null lists as equal; list order counts.
        if (this.time != otherResult.getTime() || this.elapsedRealtimeMillis != otherResult.getElapsedRealtimeMillis() || !Objects.equals(this.probableActivities, otherResult.getProbableActivities())) {
            return false;
        }
        return true;
    }

    /**
     * Obtains the confidence that the user is performing an activity.
     *
     * @param ActivityType the activity type, one of the DetectedActivity constants.
     * @return int If activity not included in the result, 0 is returned.
     */
    public int getActivityConfidence(int ActivityType) {
        // Returns the first entry of the given type. 0 comes back for a null or empty list or an
        // absent type, the same as a reported confidence of 0.
        if (this.probableActivities != null && this.probableActivities.size() > 0) {
            for (DetectedActivity detectedActivity : this.probableActivities) {
                if (detectedActivity.getType() == ActivityType) {
                    return detectedActivity.getConfidence();
                }
            }
        }
        return 0;
    }

    /**
     * Elapsed real time when the activity recognition result was generated, in milliseconds.
     *
     * @return long
     */
    public long getElapsedRealtimeMillis() {
        return this.elapsedRealtimeMillis;
    }

    /**
     * Obtains the most probable user activity, the first in the list.
     *
     * @return DetectedActivity
     */
    public DetectedActivity getMostProbableActivity() {
        // Relies on the list being ordered most probable first; an empty list throws.
        return (DetectedActivity) this.probableActivities.get(0);
    }

    /**
     * Possible activities.
     *
     * @return List of DetectedActivity
     */
    public List<DetectedActivity> getProbableActivities() {
        return this.probableActivities;
    }

    /**
     * Timestamp indicating when the activity results are detected, in milliseconds.
     *
     * @return long
     */
    public long getTime() {
        return this.time;
    }

    /**
     * Obtains the hash code value of an object.
     *
     * @return int
     */
    @Override
    public int hashCode() {
        // Uses the same three fields as equals; change both together.
        return Objects.hash(this.time, this.elapsedRealtimeMillis, this.probableActivities);
    }

    /**
     * Set the elapsed real time when the activity recognition result is generated, in milliseconds.
     *
     * @param elapsedRealtimeMillis long
     */
    public void setElapsedRealtimeMillis(long elapsedRealtimeMillis) {
        this.elapsedRealtimeMillis = elapsedRealtimeMillis;
    }

    /**
     * Set the list of possible activities.
     *
     * @param probableActivities List of DetectedActivity
     */
    public void setProbableActivities(List<DetectedActivity> probableActivities) {
        this.probableActivities = probableActivities;
    }

    /**
     * Set when the activity recognition result is generated, in milliseconds.
     *
     * @param time long
     */
    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Obtains string information.
     *
     * @return String
     */
    @Override
    public String toString() {
        return "ActivityRecognitionResult [probableActivities=" + this.probableActivities + ",time=" + this.time + ",elapsedRealtimeMillis=" + this.elapsedRealtimeMillis + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor.
        dest.writeLong(this.time);
        dest.writeLong(this.elapsedRealtimeMillis);
        // A null list is written with a count of -1, which createTypedArrayList reads back as
        // null.
        dest.writeTypedList(this.probableActivities);
    }
}
