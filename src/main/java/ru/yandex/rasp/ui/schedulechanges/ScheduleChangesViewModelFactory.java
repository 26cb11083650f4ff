/*
 * Builds ScheduleChangesViewModel from five injected dependencies plus the two points of the
 * current screen. setPoints() must be called before create(), because create() passes the points
 * to the view-model constructor and fails if either is null.
 */
package ru.yandex.rasp.ui.schedulechanges;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ru.yandex.rasp.data.Dao.ScheduleChangeDao;
import ru.yandex.rasp.interactors.ScheduledChangesInteractor;
import ru.yandex.rasp.interactors.StationInteractor;
import ru.yandex.rasp.util.SubscribeNotificationsUtil;
import ru.yandex.rasp.util.am.PassportInteractor;
import java.util.Objects;

public class ScheduleChangesViewModelFactory implements ViewModelProvider.Factory {
    private final ScheduledChangesInteractor scheduledChangesInteractor;
    private final PassportInteractor passportInteractor;
    private final StationInteractor stationInteractor;
    private final SubscribeNotificationsUtil subscribeNotificationsUtil;
    private final ScheduleChangeDao scheduleChangeDao;
    /**
     * These are the only mutable fields. They stay null until setPoints runs, and each later call
     * replaces them for the next view model the factory creates.
     */
    private String pointFrom;
    private String pointTo;

    ScheduleChangesViewModelFactory(
            ScheduledChangesInteractor scheduledChangesInteractor,
            PassportInteractor passportInteractor,
            StationInteractor stationInteractor,
            SubscribeNotificationsUtil subscribeNotificationsUtil,
            ScheduleChangeDao scheduleChangeDao) {
        this.scheduledChangesInteractor = scheduledChangesInteractor;
        this.passportInteractor = passportInteractor;
        this.stationInteractor = stationInteractor;
        this.subscribeNotificationsUtil = subscribeNotificationsUtil;
        this.scheduleChangeDao = scheduleChangeDao;
    }

    void setPoints(String pointFrom, String pointTo) {
        this.pointFrom = pointFrom;
        this.pointTo = pointTo;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // The match uses equals, so only ScheduleChangesViewModel itself is accepted, not a
        // subclass; any other class throws IllegalArgumentException.
        if (modelClass.equals(ScheduleChangesViewModel.class)) {
            // The cast is safe because T was just checked to be ScheduleChangesViewModel.
            @SuppressWarnings("unchecked")
            T result = (T) new ScheduleChangesViewModel(
                    scheduledChangesInteractor,
                    passportInteractor,
                    stationInteractor,
                    subscribeNotificationsUtil,
                    scheduleChangeDao,
                    Objects.requireNonNull(pointFrom),
                    Objects.requireNonNull(pointTo));

            return result;
        } else {
            throw new IllegalArgumentException("Class must be accessible from ScheduleChangesViewModel type");
        }
    }
}
