/*
 * Loads the schedule changes for a pair of points and exposes the outcome as LiveData for the
 * fragment. The constructor starts both the changes load and the station-pair lookup. The changes
 * pipeline maps the server response to row models. A non-empty result is posted and a hash of it
 * is saved, an empty result raises the empty flag, a 403 clears the session and requests sign-in,
 * and any other error posts null. Loading is posted true on subscribe and false when the load
 * ends.
 */
package ru.yandex.rasp.ui.schedulechanges;

import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.Disposable;

import java.util.List;

import retrofit2.HttpException;

import ru.yandex.rasp.base.arch.BaseViewModel;
import ru.yandex.rasp.data.Dao.ScheduleChangeDao;
import ru.yandex.rasp.data.model.ScheduleChange;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.interactors.ScheduledChangesInteractor;
import ru.yandex.rasp.interactors.StationInteractor;
import ru.yandex.rasp.util.SubscribeNotificationsUtil;
import ru.yandex.rasp.util.am.PassportInteractor;

import timber.log.Timber;

class ScheduleChangesViewModel extends BaseViewModel {
    /**
     * Holds the row list after a successful load, or null after a failed one; observers must treat
     * null as an error.
     */
    private final MutableLiveData<List<ScheduleChangeModel>> changesLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> emptyLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> authRequiredLiveData = new MutableLiveData<>();
    private final MutableLiveData<Pair<Station, Station>> directionLiveData = new MutableLiveData<>();

    private final ScheduledChangesInteractor scheduledChangesInteractor;
    private final PassportInteractor passportInteractor;
    private final StationInteractor stationInteractor;
    private final SubscribeNotificationsUtil subscribeNotificationsUtil;
    private final ScheduleChangeDao scheduleChangeDao;
    private final ScheduledChangesMapper mapper = new ScheduledChangesMapper();

    /**
     * Loading starts here, so the view model begins work as soon as the factory creates it, before
     * any observer is attached; LiveData keeps the last posted values for observers that attach
     * later.
     */
    ScheduleChangesViewModel(ScheduledChangesInteractor scheduledChangesInteractor,
                             PassportInteractor passportInteractor,
                             StationInteractor stationInteractor,
                             SubscribeNotificationsUtil subscribeNotificationsUtil,
                             ScheduleChangeDao scheduleChangeDao,
                             String pointFrom,
                             String pointTo) {
        this.scheduledChangesInteractor = scheduledChangesInteractor;
        this.passportInteractor = passportInteractor;
        this.stationInteractor = stationInteractor;
        this.subscribeNotificationsUtil = subscribeNotificationsUtil;
        this.scheduleChangeDao = scheduleChangeDao;

        loadChanges(pointFrom, pointTo);
        loadDirection(pointFrom, pointTo);
    }

    private void onLoadStarted(Disposable disposable) {
        // postValue is used throughout, so these callbacks may run on any thread.
        loadingLiveData.postValue(true);
    }

    private void onLoadFinished() {
        // doFinally runs this after success, error or disposal, so the progress bar is never left
        // on after a completed load.
        loadingLiveData.postValue(false);
    }

    private void onChangesReceived(String pointFrom, String pointTo, List<ScheduleChangeModel> result) {
        // An empty result is neither posted as changes nor saved; only the empty flag is raised.
        if (result.size() != 0) {
            changesLiveData.postValue(result);
            saveChanges(pointFrom, pointTo, result);
        } else {
            emptyLiveData.postValue(true);
        }
    }

    private void onLoadError(Throwable throwable) {
        Timber.e(throwable);
        // Only HTTP 403 counts as an expired or missing sign-in: the stored account is cleared and
        // sign-in is requested. Every other failure, including other HTTP codes, becomes the null
        // error value.
        if (throwable instanceof HttpException && ((HttpException) throwable).code() == 403) {
            passportInteractor.clear();
            authRequiredLiveData.postValue(true);
        } else {
            // null means error situation
            changesLiveData.postValue(null);
        }
    }

    private void loadDirection(String pointFrom, String pointTo) {
        // A failed lookup is only logged, so the direction title stays hidden.
        addDisposable(stationInteractor.getStationPair(pointFrom, pointTo)
                .subscribe(directionLiveData::postValue, Timber::e));
    }

    private void saveChanges(String pointFrom, String pointTo, List<ScheduleChangeModel> changes) {
        //Save hash of changes
        int hash = subscribeNotificationsUtil.hashChanges(changes);
        scheduleChangeDao.insert(new ScheduleChange(pointFrom, pointTo, hash));
    }

    LiveData<List<ScheduleChangeModel>> getChanges() {
        return changesLiveData;
    }

    public MutableLiveData<Boolean> getAuthRequiredLiveData() {
        return authRequiredLiveData;
    }

    public MutableLiveData<Pair<Station, Station>> getDirectionLiveData() {
        return directionLiveData;
    }

    LiveData<Boolean> getLoading() {
        return loadingLiveData;
    }

    public MutableLiveData<Boolean> getEmptyLiveData() {
        return emptyLiveData;
    }

    public void loadChanges(String pointFrom, String pointTo) {
        // Without an account, the load is skipped and sign-in is requested, so the loading flag is
        // never set in this case.
        if (!passportInteractor.isAuthorized()) {
            authRequiredLiveData.postValue(true);
            return;
        }

        addDisposable(scheduledChangesInteractor.loadScheduleChanges(pointFrom, pointTo)
                .doOnSubscribe(this::onLoadStarted)
                .doFinally(this::onLoadFinished)
                .map(mapper::toModels)
                .subscribe(result -> onChangesReceived(pointFrom, pointTo, result),
                        this::onLoadError)
        );
    }
}
