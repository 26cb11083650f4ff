package com.huawei.hms.location;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the activity transition events.
 */
public class ActivityTransitionResult implements Parcelable {

    /**
     * Used for receiving Parcelable objects.
     */
    public static final Parcelable.Creator<ActivityTransitionResult> CREATOR = new Parcelable.Creator<ActivityTransitionResult>() {
        @Override
        public ActivityTransitionResult createFromParcel(Parcel in) {
            return new ActivityTransitionResult(in);
        }

        @Override
        public ActivityTransitionResult[] newArray(int size) {
            return new ActivityTransitionResult[size];
        }
    };

    /**
     * Starts empty, so a default instance compares, hashes and parcels as an empty list.
     */
    private List<ActivityTransitionEvent> transitionEvents = new ArrayList();

    /**
     * Constructor.
     */
    public ActivityTransitionResult() {
    }

    /**
     * Constructor.
     *
     * @param transitionEvents Transition Event List.
     */
    public ActivityTransitionResult(List<ActivityTransitionEvent> transitionEvents) {
        // Stored as given, not copied; this replaces the default empty list.
        this.transitionEvents = transitionEvents;
    }

    /**
     * Constructor.
     *
     * @param source Parcel.
     */
    private ActivityTransitionResult(Parcel source) {
        // Replaces the default empty list; a list written as null comes back null.
        transitionEvents = source.createTypedArrayList(ActivityTransitionEvent.CREATOR);
    }

    /**
     * Extracts the ActivityTransitionResult from the Intent object.
     *
     * @param intent Intent carrying the result.
     * @return ActivityTransitionResult, or null if absent or an exception occurred.
     */
    public static ActivityTransitionResult extractResult(Intent intent) {
        ActivityTransitionResult transitionResult = null;
        try {
            if (hasResult(intent)) {
                Object tmpObj = intent.getParcelableExtra("com.huawei.hms.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT");
                // An extra of another type gives null rather than a ClassCastException.
                if (null != tmpObj && tmpObj instanceof ActivityTransitionResult) {
                    transitionResult = (ActivityTransitionResult) tmpObj;
                }
            }
        } catch (Exception ex) {
            transitionResult = null;
        }
        return transitionResult;
    }

    /**
     * Checks whether an ActivityTransitionResult exists in the Intent.
     * If an exception is generated in the method, false is returned.
     *
     * @param intent Intent to check
     * @return boolean {@link Boolean}
     */
    public static boolean hasResult(Intent intent) {
        // A null intent and any exception from reading the extras both give false.
        boolean hasResult = false;
        if (intent != null) {
            try {
                hasResult = intent.hasExtra("com.huawei.hms.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT");
            } catch (Exception ex) {
                hasResult = false;
            }
        }
        return hasResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        // Exact class comparison, so subclasses never equal this class.
        if (ActivityTransitionResult.class != other.getClass()) {
            return false;
        }

        // Order-sensitive, element by element through ActivityTransitionEvent.equals.
        return transitionEvents.equals(((ActivityTransitionResult) other).transitionEvents);
    }

    /**
     * Allows access to the transition values.
     *
     * @return List<ActivityTransitionEvent>.
     */
    public List<ActivityTransitionEvent> getTransitionEvents() {
        return transitionEvents;
    }

    @Override
    public int hashCode() {
        return transitionEvents.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read side is the Parcel constructor via createTypedArrayList.
        dest.writeTypedList(transitionEvents);
    }
}
