/*
 * Holds the list of activity transitions that a client wants updates for. It moves between
 * processes as a Parcelable: writeToParcel writes the list with writeTypedList, and the protected
 * constructor reads it back through ActivityTransition.CREATOR. It can also put itself into an
 * Intent extra. IS_SAME_TRANSITION orders transitions by activity type and then by transition
 * type.
 */
package com.huawei.hms.location;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.core.aidl.annotation.Packed;

import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * Request carrying the list of activity transitions to receive updates for.
 */
public class ActivityTransitionRequest implements Parcelable, IMessageEntity {

    /**
     * Rebuilds a request through the protected Parcel constructor, which reads the single typed
     * list that writeToParcel writes.
     */
    public static final Creator<ActivityTransitionRequest> CREATOR = new Creator<ActivityTransitionRequest>() {
        @Override
        public ActivityTransitionRequest createFromParcel(Parcel in) {
            return new ActivityTransitionRequest(in);
        }

        @Override
        public ActivityTransitionRequest[] newArray(int size) {
            return new ActivityTransitionRequest[size];
        }
    };

    /**
     * Orders transitions by activity type, then by transition type; returns 0 for the same transition.
     */
    public static final Comparator<ActivityTransition> IS_SAME_TRANSITION = new Comparator<ActivityTransition>() {
        @Override
        public int compare(ActivityTransition lhs, ActivityTransition rhs) {
            // Only the sign of the difference is used, so callers see just -1, 0 or 1. For
            // example, lhs activity 7 and rhs activity 3 give 4, which returns 1.
            int activityDiff = lhs.getActivityType() - rhs.getActivityType();
            if (activityDiff != 0) {
                return activityDiff > 0 ? 1 : -1;
            }
            // Reached only when the activity types match. For example, transition 0 against 1
            // gives -1, and equal transition types return 0.
            int transitionDiff = lhs.getTransitionType() - rhs.getTransitionType();
            if (transitionDiff == 0) {
                return 0;
            }
            return transitionDiff > 0 ? 1 : -1;
        }
    };

    @Packed
    private List<ActivityTransition> transitions;

    /**
     * Constructor.
     */
    public ActivityTransitionRequest() {
    }

    /**
     * Constructor.
     *
     * @param in Parcel.
     */
    protected ActivityTransitionRequest(Parcel in) {
        // A null list written by writeTypedList comes back as null, not as an empty list.
        transitions = in.createTypedArrayList(ActivityTransition.CREATOR);
    }

    /**
     * Constructor.
     *
     * @param transitions ActivityTransition object list.
     */
    public ActivityTransitionRequest(List<ActivityTransition> transitions) {
        this.transitions = transitions;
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

        // Only the exact class passes this check, so an instance of a subclass never equals a
        // plain request.
        if (ActivityTransitionRequest.class != other.getClass() || !(other instanceof ActivityTransitionRequest)) {
            return false;
        }

        ActivityTransitionRequest otherRequest = (ActivityTransitionRequest) other;
        // Objects.equals treats two null lists as equal and otherwise compares the lists element
        // by element, in order, using ActivityTransition.equals.
        return Objects.equals(transitions, otherRequest.getTransitions());
    }

    /**
     * Allows access to transition list.
     *
     * @return Transition list.
     */
    public List<ActivityTransition> getTransitions() {
        return transitions;
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null list, which keeps it consistent with equals.
        return Objects.hashCode(transitions);
    }

    /**
     * Puts this request into the intent as an extra.
     *
     * @param intent Intent.
     */
    public void serializeToIntentExtra(Intent intent) {
        // The whole request is stored as a Parcelable under this fixed key. A null intent throws
        // NullPointerException here.
        intent.putExtra("com.huawei.hms.location.internal.EXTRA_ACTIVITY_TRANSITION_REQUEST", this);
    }

    /**
     * Set Transition List.
     *
     * @param list ActivityTransition list.
     */
    public void setTransitions(List<ActivityTransition> list) {
        // The list reference is kept as given, so later changes the caller makes to it show up in
        // this request.
        this.transitions = list;
    }

    @Override
    public String toString() {
        return "ActivityTransitionRequest [transitions=" + transitions + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.transitions);
    }
}
