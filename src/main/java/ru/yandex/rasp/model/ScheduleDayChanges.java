/*
 * Groups the schedule changes that fall on one date. The date drives sorting, and filtering
 * replaces the list with only the items that pass.
 */
package ru.yandex.rasp.model;

import androidx.annotation.Nullable;

import java.util.Date;
import java.util.List;

public class ScheduleDayChanges {
    @Nullable
    private List<ScheduleChangesItem> changesList;

    /**
     * When sorting, a null date ties with every other day.
     */
    @Nullable
    private Date date;

    @Nullable
    public List<ScheduleChangesItem> getChangesList() {
        return changesList;
    }

    @Nullable
    public Date getDate() {
        return date;
    }

    public void setChangesList(@Nullable List<ScheduleChangesItem> changesList) {
        this.changesList = changesList;
    }

    public void setDate(@Nullable Date date) {
        this.date = date;
    }
}
