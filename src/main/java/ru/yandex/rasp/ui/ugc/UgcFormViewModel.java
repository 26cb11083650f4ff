/*
 * Holds the station for the form screen. loadStation requests it from the interactor by code and
 * posts the result to LiveData that the fragment observes. submitStation hands the station to the
 * interactor's complete call. Both subscriptions are registered through addDisposable, and errors
 * are only logged.
 */
package ru.yandex.rasp.ui.ugc;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ru.yandex.rasp.base.arch.BaseViewModel;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.interactors.UgcFormInteractor;

import timber.log.Timber;

public class UgcFormViewModel extends BaseViewModel {

    @NonNull
    private final UgcFormInteractor interactor;

    @NonNull
    private final MutableLiveData<Station> stationLiveData = new MutableLiveData<>();

    UgcFormViewModel(@NonNull final UgcFormInteractor interactor) {
        this.interactor = interactor;
    }

    void submitStation(@NonNull final Station station) {
        addDisposable(interactor.complete(station)
                .a(() -> Timber.d("push canceled"), Timber::e));
    }

    void loadStation(@NonNull final String esrCode) {
        // postValue lets the result arrive on any thread; LiveData then delivers it to observers
        // on the main thread.
        addDisposable(interactor.loadStation(esrCode)
                .a(stationLiveData::postValue, Timber::e));
    }

    @NonNull
    LiveData<Station> getStationLiveData() {
        return stationLiveData;
    }
}
