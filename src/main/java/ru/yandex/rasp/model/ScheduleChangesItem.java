/*
 * Holds one schedule change entry: optional title and description text, plus two flags that the
 * schedule-change filter reads. One flag marks the item as important; the other marks it as
 * falling on a first run day.
 */
package ru.yandex.rasp.model;

import androidx.annotation.Nullable;

public class ScheduleChangesItem {

    @Nullable
    private String title;

    @Nullable
    private String description;

    /**
     * This flag defaults to false. An item that never had it set is therefore dropped when the
     * subscription asks for important items only.
     */
    private boolean isImportant;

    /**
     * This flag also defaults to false. Under the "first_day" frequency, such an item is filtered
     * out.
     */
    private boolean isFirstRunDay;

    @Nullable
    public String getDescription() {
        return description;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    public boolean isImportant() {
        return isImportant;
    }

    public boolean isFirstRunDay() {
        return isFirstRunDay;
    }

    public void setDescription(@Nullable String description) {
        this.description = description;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
    }

    public void setImportant(boolean important) {
        isImportant = important;
    }

    public void setFirstRunDay(boolean firstRunDay) {
        isFirstRunDay = firstRunDay;
    }
}
