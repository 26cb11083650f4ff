/*
 * Turns the interactor's stream of widget-id lists into LiveData that the widget settings screen
 * observes.
 */
package ru.yandex.rasp.ui.widget;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import ru.yandex.rasp.base.arch.BaseViewModel;
import ru.yandex.rasp.interactors.WidgetPreferencesInteractor;

import timber.log.Timber;

public class WidgetPrefContainerViewModel extends BaseViewModel {

    private final MutableLiveData<List<Integer>> preferencesLiveData = new MutableLiveData<>();
    private final WidgetPreferencesInteractor interactor;

    public WidgetPrefContainerViewModel(WidgetPreferencesInteractor interactor) {
        this.interactor = interactor;
    }

    public LiveData<List<Integer>> getPreferencesLiveData() {
        return preferencesLiveData;
    }

    public void loadPreferences() {
        // postValue accepts emissions from any thread; errors are only logged, so the LiveData
        // keeps its last list. The subscription is handed to addDisposable.
        addDisposable(interactor.observePreferences()
                .subscribe(preferencesLiveData::postValue, Timber::e));
    }
}
