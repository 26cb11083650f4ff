/*
 * Holds the personal-data state for the buy form. Each load method subscribes to a
 * PersonalDataInteractor stream and posts the result to a LiveData that the activity observes. The
 * interactor is built over the crypto helper and the personal-data DAO. Saves run as Rx
 * operations, and their failures are only logged.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.disposables.Disposable;

import java.security.KeyStoreException;
import java.util.List;

import ru.yandex.rasp.base.arch.BaseAndroidViewModel;
import ru.yandex.rasp.data.DaoProvider;
import ru.yandex.rasp.data.model.PersonalData;
import ru.yandex.rasp.interactors.PersonalDataInteractor;
import ru.yandex.rasp.model.helpers.CryptHelper;

import timber.log.Timber;

public class PersonalInfoViewModel extends BaseAndroidViewModel {

    @NonNull
    private MutableLiveData<List<PersonalData>> personalDataListLive = new MutableLiveData<>();
    @NonNull
    private MutableLiveData<Boolean> fillButtonVisibleLive = new MutableLiveData<>();
    @NonNull
    private MutableLiveData<PersonalData> selectedPersonalDataLive = new MutableLiveData<>();
    @NonNull
    private final PersonalDataInteractor interactor;
    @Nullable
    private Disposable disposable;

    public PersonalInfoViewModel(@NonNull Application application) {
        super(application);
        interactor = new PersonalDataInteractor(CryptHelper.getInstance(application),
                DaoProvider.getInstance().getPersonalDataDao());
    }

    public void savePersonalData(@NonNull PersonalData personalData) {
        // KeyStoreException is thrown while building the save operation; later asynchronous errors
        // go to Timber via the subscriber.
        try {
            addDisposable(interactor.savePersonalData(personalData).subscribe(() -> {
            },
                    Timber::e));
        } catch (KeyStoreException e) {
            Timber.e(e);
        }
    }

    @NonNull
    public LiveData<List<PersonalData>> getPersonalDataList() {
        return personalDataListLive;
    }

    @NonNull
    public LiveData<Boolean> getFillButtonVisible() {
        return fillButtonVisibleLive;
    }

    @NonNull
    public LiveData<PersonalData> getSelectedPersonalData() {
        return selectedPersonalDataLive;
    }

    public void loadPersonalDataList() {
        // Overwritten by each load; cleanup relies on addDisposable rather than this field.
        disposable = interactor.getPersonalDataList().subscribe(l -> {
            personalDataListLive.postValue(l);
        }, error -> {
            // Posting null on error makes the activity treat it as no saved data.
            personalDataListLive.postValue(null);
        });
        addDisposable(disposable);
    }

    public void loadFillButtonVisible() {
        disposable = interactor.getFillButtonVisible().subscribe(b -> {
            fillButtonVisibleLive.postValue(b);
        }, error -> {
            // Null leaves the fill button hidden in the activity.
            fillButtonVisibleLive.postValue(null);
        });
        addDisposable(disposable);
    }

    public void loadSelectedPersonalData() {
        // Unlike the other loads, an error here posts nothing and is only logged.
        addDisposable(interactor.getSelectedPersonalData().subscribe(pi -> {
            selectedPersonalDataLive.postValue(pi);
        }, Timber::e));
    }
}
