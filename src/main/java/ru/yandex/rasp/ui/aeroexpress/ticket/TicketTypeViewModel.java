/*
 * Loads the tariffs for a trip between two stations and exposes them to observers as LiveData.
 * loadTariffs subscribes to the interactor's selling info and posts its tariff list on success, or
 * null on any error. It registers the subscription with the base view model's disposable tracking.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.disposables.Disposable;

import java.util.List;

import ru.yandex.rasp.base.arch.BaseAndroidViewModel;
import ru.yandex.rasp.data.model.Tariff;
import ru.yandex.rasp.interactors.TripsInteractor;

public class TicketTypeViewModel extends BaseAndroidViewModel {
    @Nullable
    private Disposable disposable;

    @NonNull
    private MutableLiveData<List<Tariff>> tariffs = new MutableLiveData<>();

    @NonNull
    private TripsInteractor tripsInteractor;

    public TicketTypeViewModel(@NonNull Application application) {
        super(application);
        tripsInteractor = new TripsInteractor(application);
    }

    public void loadTariffs(@NonNull String fromStationId, @NonNull String toStationId) {
        // Hands the previous subscription back to the base class before the field is replaced; on
        // the first call it is null.
        removeDisposable(disposable);
        // postValue can be called from any thread, which suits a subscription with no scheduler
        // set here; an error posts null, so observers must read null as failure, not as an empty
        // list.
        disposable = tripsInteractor.getSellingInfo(fromStationId, toStationId)
                .subscribe(sellingInfo -> tariffs.postValue(sellingInfo.getTariffs()),
                        throwable -> tariffs.postValue(null));

        addDisposable(disposable);
    }

    @NonNull
    public LiveData<List<Tariff>> getTariffs() {
        return tariffs;
    }
}
