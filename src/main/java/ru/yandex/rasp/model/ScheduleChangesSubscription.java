/*
 * Describes a subscription for a pair of points: its interval bounds, the two point keys, and the
 * frequency and importance settings as strings. The change filter compares importance with
 * "only_important" and frequency with "first_day". Any other value, or null, turns that filter
 * off.
 */
package ru.yandex.rasp.model;

import androidx.annotation.Nullable;

public class ScheduleChangesSubscription {
    /**
     * These are primitive ints, so an unset bound reads as 0 rather than null.
     */
    private int intervalFrom;

    private int intervalTo;

    @Nullable
    private String pointFromKey;

    @Nullable
    private String pointToKey;

    /**
     * When this is null, filtering never restricts items to first run days.
     */
    @Nullable
    private String frequency;

    @Nullable
    private String importance;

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

    @Nullable
    public String getFrequency() {
        return frequency;
    }

    @Nullable
    public String getImportance() {
        return importance;
    }

    public void setIntervalFrom(int intervalFrom) {
        this.intervalFrom = intervalFrom;
    }

    public void setIntervalTo(int intervalTo) {
        this.intervalTo = intervalTo;
    }

    public void setPointFromKey(@Nullable String pointFromKey) {
        this.pointFromKey = pointFromKey;
    }

    public void setPointToKey(@Nullable String pointToKey) {
        this.pointToKey = pointToKey;
    }

    public void setFrequency(@Nullable String frequency) {
        this.frequency = frequency;
    }

    public void setImportance(@Nullable String importance) {
        this.importance = importance;
    }
}
