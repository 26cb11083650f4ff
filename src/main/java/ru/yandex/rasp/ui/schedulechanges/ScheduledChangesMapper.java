/*
 * Flattens a schedule-changes response into one list of row models, day by day, with each change
 * keeping its day's date.
 */
package ru.yandex.rasp.ui.schedulechanges;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.rasp.model.ScheduleChangesItem;
import ru.yandex.rasp.model.ScheduleChangesResponse;
import ru.yandex.rasp.model.ScheduleDayChanges;

public class ScheduledChangesMapper {

    public List<ScheduleChangeModel> toModels(ScheduleChangesResponse response) {
        List<ScheduleDayChanges> days = response.getChanges();
        List<ScheduleChangeModel> models = new ArrayList<>();
        // A response with no days gives an empty list, which the view model then reports as empty.
        if (days == null) return models;
        for (ScheduleDayChanges day : days) {
            List<ScheduleChangesItem> items = day.getChangesList();
            // A day with a null change list adds no rows; a day with an empty one adds none
            // either.
            if (items == null) continue;
            for (int i = 0; i < items.size(); i++) {
                ScheduleChangesItem item = items.get(i);
                models.add(
                        new ScheduleChangeModel(day.getDate(),
                                i == 0,
                                item.getTitle(),
                                item.getDescription())
                );
            }
        }
        return models;
    }
}
