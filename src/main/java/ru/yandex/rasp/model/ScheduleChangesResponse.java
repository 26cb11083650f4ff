/*
 * Carries a schedule-changes reply: the per-day change lists and the subscription settings that
 * decide how they are filtered. Either field may be null.
 */
package ru.yandex.rasp.model;

import androidx.annotation.Nullable;

import java.util.List;

public class ScheduleChangesResponse {

    @Nullable
    private List<ScheduleDayChanges> changes;

    @Nullable
    private ScheduleChangesSubscription subscription;

    @Nullable
    public List<ScheduleDayChanges> getChanges() {
        return changes;
    }

    @Nullable
    public ScheduleChangesSubscription getSubscription() {
        return subscription;
    }

    /**
     * The filter step replaces this list with a new one holding only the days that kept at least
     * one item.
     */
    public void setChanges(@Nullable List<ScheduleDayChanges> changes) {
        this.changes = changes;
    }

    public void setSubscription(@Nullable ScheduleChangesSubscription subscription) {
        this.subscription = subscription;
    }
}
