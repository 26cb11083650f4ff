/*
 * ViewModelProvider factory for TripThreadViewModel. Shared dependencies arrive through the
 * constructor, while the screen's thread id, date and station codes are set with setParams.
 * setParams must run before the provider calls create, otherwise the model is built with null ids,
 * and the model starts loading as soon as it is constructed.
 */
package ru.yandex.rasp.ui.thread;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ru.yandex.rasp.core.location.api.LocationManager;
import ru.yandex.rasp.model.helpers.FeedbackHelper;
import ru.yandex.rasp.ui.onboarding.TipsManager;
import ru.yandex.rasp.util.NotificationHelper;
import ru.yandex.rasp.util.ServerSettingsInteractor;

class TripThreadViewModelFactory implements ViewModelProvider.Factory {

    private final TripThreadInteractor tripThreadInteractor;
    private final LocationManager locationManager;
    private String threadId;
    private String date;
    private String fromCode;
    private String toCode;
    private final NotificationHelper notificationHelper;
    private final TipsManager tipsManager;
    private final ServerSettingsInteractor serverSettings;
    private final FeedbackHelper feedbackHelper;

    public TripThreadViewModelFactory(TripThreadInteractor tripThreadInteractor,
                                      LocationManager locationManager,
                                      NotificationHelper notificationHelper,
                                      TipsManager tipsManager,
                                      ServerSettingsInteractor serverSettings,
                                      FeedbackHelper feedbackHelper) {
        this.tripThreadInteractor = tripThreadInteractor;
        this.locationManager = locationManager;
        this.notificationHelper = notificationHelper;
        this.tipsManager = tipsManager;
        this.serverSettings = serverSettings;
        this.feedbackHelper = feedbackHelper;
    }

    /**
     * Stores the values that the next create call passes to the model.
     */
    void setParams(String threadId, String date, String fromCode, String toCode, String fromStation) {
        this.threadId = threadId;
        this.date = date;
        this.fromCode = fromCode;
        this.toCode = toCode;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom accepts TripThreadViewModel or any of its supertypes, such as
        // ViewModel; any other class is rejected with IllegalArgumentException.
        if (modelClass.isAssignableFrom(TripThreadViewModel.class)) {
            //noinspection unchecked
            return (T) new TripThreadViewModel(
                    tripThreadInteractor,
                    threadId,
                    date,
                    locationManager,
                    fromCode,
                    toCode == null ? "0" : toCode,
                    notificationHelper, tipsManager, serverSettings, feedbackHelper);
        } else {
            throw new IllegalArgumentException("Class must be accessible from TripThreadViewModel type");
        }
    }
}
