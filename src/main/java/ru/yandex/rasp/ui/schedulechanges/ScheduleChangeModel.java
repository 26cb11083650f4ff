/*
 * Holds one row of the schedule-changes list: the date of its day, a title and a description, with
 * a flag for the first change of that day.
 */
package ru.yandex.rasp.ui.schedulechanges;

import java.util.Date;

public class ScheduleChangeModel {

    private Date date;
    /**
     * True only for the first change listed under a day; the adapter shows the date header on rows
     * where this is set and a divider on all other rows.
     */
    private boolean first;
    private String description;
    private String title;

    ScheduleChangeModel(Date date, boolean first, String title, String description) {
        this.date = date;
        this.first = first;
        this.description = description;
        this.title = title;
    }

    public Date getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFirst() {
        return first;
    }

}
