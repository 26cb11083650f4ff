package com.huawei.hms.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.common.internal.Objects;
import com.huawei.hms.common.internal.Preconditions;
import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.core.aidl.annotation.Packed;

/**
 * Provides an encapsulation class for an Activity Recognition Transition, the transition from one activity to another activity.
 */
public class ActivityTransition implements Parcelable, IMessageEntity {

    /**
     * Transition type in case of entering activity.
     */
    public static final int ACTIVITY_TRANSITION_ENTER = 0;

    /**
     * Transition type in case of exiting activity.
     */
    public static final int ACTIVITY_TRANSITION_EXIT = 1;

    /**
     * Used for receiving Parcelable objects.
     */
    public static final Creator<ActivityTransition> CREATOR = new Creator<ActivityTransition>() {
        @Override
        public ActivityTransition createFromParcel(Parcel in) {
            return new ActivityTransition(in);
        }

        @Override
        public ActivityTransition[] newArray(int size) {
            return new ActivityTransition[size];
        }
    };

    /**
     * The no-argument constructor leaves both fields at 0, IN_VEHICLE and
     * ACTIVITY_TRANSITION_ENTER, not the Builder's -1 marker.
     */
    @Packed
    private int activityType;

    @Packed
    private int transitionType;

    /**
     * Constructor.
     */
    public ActivityTransition() {
    }

    /**
     * Constructor.
     *
     * @param activityType  Activity type, one of the DetectedActivity constants.
     * @param transitionType Transition type.  Check {@link #ACTIVITY_TRANSITION_ENTER} and {@link #ACTIVITY_TRANSITION_EXIT}.
     */
    public ActivityTransition(int activityType, int transitionType) {
        // No validation here; any int is stored.
        this.activityType = activityType;
        this.transitionType = transitionType;
    }

    /**
     * Constructor.
     *
     * @param in Parcel {@link Parcel} for parsing result.
     */
    protected ActivityTransition(Parcel in) {
        // Read order must match writeToParcel: activity type, then transition type.
        activityType = in.readInt();
        transitionType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (null == other) {
            return false;
        }
        // instanceof lets a subclass instance with the same two types compare equal.
        if (!(other instanceof ActivityTransition)) {
            return false;
        }

        ActivityTransition recognition = (ActivityTransition) other;
        return activityType == recognition.getActivityType() && transitionType == recognition.getTransitionType();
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
     * Obtains the Transition type.
     *
     * @return Transition type.
     */
    public int getTransitionType() {
        return transitionType;
    }

    /**
     * Obtains hash code value of the transition.
     *
     * @return Hash code value.
     */
    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares.
        return Objects.hashCode(activityType, transitionType);
    }

    /**
     * Set the Activity type, one of the DetectedActivity constants.
     *
     * @param activityType Activity type.
     */
    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    /**
     * Set the Transition type. Check {@link #ACTIVITY_TRANSITION_ENTER} and {@link #ACTIVITY_TRANSITION_EXIT}.
     *
     * @param transitionType ACTIVITY_TRANSITION_ENTER or ACTIVITY_TRANSITION_EXIT.
     */
    public void setTransitionType(int transitionType) {
        this.transitionType = transitionType;
    }

    /**
     * Human-readable description of the transition.
     *
     * @return String.
     */
    @Override
    public String toString() {
        return "ActivityTransition [ActivityType=" + activityType + "," + "TransitionType=" + transitionType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(activityType);
        dest.writeInt(transitionType);
    }

    /**
     * The ActivityTransition builder.
     */
    public static class Builder {

        /**
         * -1 marks a value not yet set, so -1 cannot be built as a real type.
         */
        private int activityType = -1;

        private int transitionType = -1;

        /**
         * Builds the transition; both types must have been set.
         *
         * @return Returns an ActivityTransition.
         */
        public ActivityTransition build() {
            // Both values start at -1, so these checks catch a setter that was never called.
            Preconditions.checkState(activityType != -1, "ActivityType not set.");
            Preconditions.checkState(transitionType != -1, "TransitionType not set.");
            return new ActivityTransition(activityType, transitionType);
        }

        /**
         * set the activity transition type.
         *
         * @param activityTransition Activity transition type.
         */
        public Builder setActivityTransition(int activityTransition) {
            // Expects ACTIVITY_TRANSITION_ENTER or ACTIVITY_TRANSITION_EXIT; the value is not
            // checked.
            this.transitionType = activityTransition;
            return this;
        }

        /**
         * set the Activity type. An unsupported type is only logged.
         *
         * @param activityType Activity type, one of the DetectedActivity constants.
         */
        public Builder setActivityType(int activityType) {
            // The result is not used: an unsupported type is logged and still stored.
            DetectedActivity.isValidType(activityType);
            this.activityType = activityType;
            return this;
        }
    }
}
