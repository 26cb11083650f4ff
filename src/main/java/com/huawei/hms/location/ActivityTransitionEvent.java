package com.huawei.hms.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An activity transition event, the transition from one activity to another activity.
 */
public class ActivityTransitionEvent implements Parcelable {

    /**
     * Used for receiving Parcelable objects.
     */
    public static final Creator<ActivityTransitionEvent> CREATOR = new Creator<ActivityTransitionEvent>() {
        @Override
        public ActivityTransitionEvent createFromParcel(Parcel in) {
            return new ActivityTransitionEvent(in);
        }

        @Override
        public ActivityTransitionEvent[] newArray(int size) {
            return new ActivityTransitionEvent[size];
        }
    };

    private int activityType;

    private long elapsedRealTimeNanos;

    private int transitionType;

    /**
     * Constructor.
     */
    public ActivityTransitionEvent() {
    }

    /**
     * Constructor.
     *
     * @param activityType          Activity type, one of the DetectedActivity constants.
     * @param transitionType        Transition type.  Check {@link ActivityTransition#ACTIVITY_TRANSITION_ENTER} and {@link ActivityTransition#ACTIVITY_TRANSITION_EXIT}.
     * @param elapsedRealTimeNanos Elapsed real time of the transition, in nanoseconds.
     */

    public ActivityTransitionEvent(int activityType, int transitionType, long elapsedRealTimeNanos) {
        this.activityType = activityType;
        this.transitionType = transitionType;
        this.elapsedRealTimeNanos = elapsedRealTimeNanos;
    }

    /**
     * Constructor.
     *
     * @param in Parcel {@link Parcel} for parsing result.
     */
    private ActivityTransitionEvent(Parcel in) {
        // Read order must match writeToParcel: int, int, then the long timestamp.
        activityType = in.readInt();
        transitionType = in.readInt();
        elapsedRealTimeNanos = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Obtains the Activity type.
     *
     * @return Activity type.
     */
    public int getActivityType() {
        return activityType;
    }

    /**
     * Obtains the elapsed real time of the transition, in nanoseconds.
     *
     * @return Elapsed time in nanoseconds.
     */
    public long getElapsedRealTimeNanos() {
        return elapsedRealTimeNanos;
    }

    /**
     * Obtains the Transition type.
     *
     * @return Transition type.
     */
    public int getTransitionType() {
        return transitionType;
    }

    @Override
    public int hashCode() {
        int result = 31 * activityType + transitionType;
        return 31 * result + (int) (elapsedRealTimeNanos ^ (elapsedRealTimeNanos >>> 32));
    }

    /**
     * Human-readable description of the event.
     *
     * @return Activity transition message.
     */
    @Override
    public String toString() {
        return "ActivityType=" + this.activityType + "," + "TransitionType=" + this.transitionType + "," + "ElapsedRealTimeNanos=" + this.elapsedRealTimeNanos;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor.
        dest.writeInt(activityType);
        dest.writeInt(transitionType);
        dest.writeLong(elapsedRealTimeNanos);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ActivityTransitionEvent)) {
            return false;
        }
        ActivityTransitionEvent event = (ActivityTransitionEvent) other;
        // Equal only when all three fields match, the nanosecond timestamp included; instanceof
        // lets subclass instances compare equal.
        return (activityType == event.getActivityType() && transitionType == event.getTransitionType() && elapsedRealTimeNanos == event.getElapsedRealTimeNanos());
    }


}
