/*
 * Backs the widget settings screen. The constructor starts loading favorites, each wrapped with a
 * flag for whether its reverse route is also saved, and the screen can request a widget's stored
 * settings and save new ones. Results reach the UI through three LiveData fields, and the Rx
 * callbacks write them with postValue because they can run off the main thread. A save refreshes
 * the home screen widget before marking itself finished. Each of the three subscriptions is handed
 * to addDisposable.
 */
package ru.yandex.rasp.ui.widget;

import android.app.Application;
import android.appwidget.AppWidgetManager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.yandex.rasp.base.arch.BaseViewModel;
import ru.yandex.rasp.data.model.Favorite;
import ru.yandex.rasp.data.model.widget.WidgetTheme;
import ru.yandex.rasp.interactors.WidgetPreferencesInteractor;
import ru.yandex.rasp.ui.main.favorites.FavoriteWrapper;
import ru.yandex.rasp.widget.WidgetHelper;

import timber.log.Timber;

/**
 * Loads favorites for the widget picker, loads a widget's stored settings, and saves new settings.
 * `saving` is null before any save or after a failed one, false while a save runs, and true once a
 * save has finished.
 */
public class WidgetPreferencesViewModel extends BaseViewModel {

    private final WidgetPreferencesInteractor interactor;

    private final MutableLiveData<List<FavoriteWrapper>> favorites = new MutableLiveData<>();
    private final MutableLiveData<Boolean> saving = new MutableLiveData<>();
    private final MutableLiveData widgetSettings = new MutableLiveData<>();

    private Application application;

    private Disposable favoritesDisposable;
    private Disposable saveDisposable;

    public WidgetPreferencesViewModel(
            Application application,
            WidgetPreferencesInteractor interactor
    ) {
        this.application = application;
        this.interactor = interactor;
        // Starts from an empty list so observers get a non-null value before the first load
        // arrives.
        favorites.setValue(Collections.emptyList());
        loadFavorites();
    }

    /**
     * Marks each favorite whose reverse id equals the id of some favorite in the same list. For
     * example, A (id 1, reverse 2), B (id 2, reverse 1) and C (id 3, reverse 4) give A and B true
     * and C false. The lookup uses equals, so ids and reverse ids must be of matching types.
     */
    private static List<FavoriteWrapper> wrapFavorites(List<Favorite> favorites) {
        Set<Object> reverseFromIds = new HashSet<>();
        for (Favorite favorite : favorites) {
            reverseFromIds.add(favorite.getId());
        }

        List<FavoriteWrapper> wrappers = new ArrayList<>(favorites.size());
        for (Favorite favorite : favorites) {
            boolean hasReverse = reverseFromIds.contains(favorite.getReverseId());
            wrappers.add(new FavoriteWrapper(favorite, hasReverse));
        }
        return wrappers;
    }

    private void onWidgetSaved(int widgetId) {
        refreshWidget(widgetId);
        saving.postValue(true);
    }

    private void loadFavorites() {
        // Disposes an earlier load so an older result cannot be posted after a newer load starts.
        if (favoritesDisposable != null && !favoritesDisposable.isDisposed()) {
            favoritesDisposable.dispose();
        }

        favoritesDisposable = interactor.getFavoritesAsync(2)
                .map(WidgetPreferencesViewModel::wrapFavorites)
                .subscribe(favorites::postValue, Timber::e);
        addDisposable(favoritesDisposable);
    }

    private void refreshWidget(int widgetId) {
        // An invalid id skips only the widget refresh; onWidgetSaved still marks the save finished
        // afterwards.
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            Timber.d("Invalid widget id was passed");
            return;
        }

        WidgetHelper.updateWidget(application, AppWidgetManager.getInstance(application), widgetId);
    }

    public LiveData<List<FavoriteWrapper>> getFavorites() {
        return favorites;
    }

    public LiveData<Boolean> getSaving() {
        return saving;
    }

    public LiveData getWidgetSettings() {
        return widgetSettings;
    }

    public void loadWidgetSettings(int widgetId) {
        // Loads only while no settings are held, so once a value is posted, later calls keep it,
        // even for another widget id.
        if (widgetSettings.getValue() == null) {
            addDisposable(interactor.getWidgetPreferencesAsync(widgetId)
                    .subscribe(widgetSettings::postValue, Timber::e));
        }
    }

    public void saveWidget(int widgetId, WidgetTheme theme, int opacity) {
        // Only a save that is still running (false) blocks a new one. Null (never saved or failed) and true
        // (finished) both allow it.
        if (Boolean.FALSE.equals(saving.getValue())) {
            Timber.d("Save widget operation was called while the previous was not completed");
            return;
        }

        // setValue rather than postValue makes the running state visible at once, so a second call
        // right after is rejected; setValue has to be called on the main thread.
        saving.setValue(false);
        if (saveDisposable != null && !saveDisposable.isDisposed()) {
            saveDisposable.dispose();
        }
        saveDisposable = interactor.saveWidgetPreferencesAsync(widgetId, theme, opacity)
                .observeOn(Schedulers.newThread())
                .subscribe(() -> onWidgetSaved(widgetId), throwable -> {
                    Timber.e(throwable);
                    saving.postValue(null);
                });
        addDisposable(saveDisposable);
    }
}
