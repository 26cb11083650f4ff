/*
 * Gives Rx access to the favorites list and per-widget preferences, with the work moved to the io
 * scheduler. Reads are wrapped in Single, the save in Completable, and observePreferences passes
 * the DAO's stream of widget ids straight through. Favorites come from the uid passportInteractor
 * reports, and a widget with no stored row gets preferences from WidgetHelper instead.
 */
package ru.yandex.rasp.interactors;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import ru.yandex.rasp.data.Dao.FavoriteDao;
import ru.yandex.rasp.data.Dao.WidgetPreferencesDao;
import ru.yandex.rasp.data.model.Favorite;
import ru.yandex.rasp.data.model.widget.WidgetPreferences;
import ru.yandex.rasp.data.model.widget.WidgetTheme;
import ru.yandex.rasp.util.am.PassportInteractor;
import ru.yandex.rasp.widget.WidgetHelper;

public class WidgetPreferencesInteractor {

    private final FavoriteDao favoriteDao;
    private final WidgetPreferencesDao widgetPreferencesDao;
    private final PassportInteractor passportInteractor;

    public WidgetPreferencesInteractor(FavoriteDao favoriteDao,
                                       WidgetPreferencesDao widgetPreferencesDao,
                                       PassportInteractor passportInteractor) {
        this.favoriteDao = favoriteDao;
        this.widgetPreferencesDao = widgetPreferencesDao;
        this.passportInteractor = passportInteractor;
    }

    /**
     * Loads full favorites for the uid passportInteractor returns at the moment of the call.
     */
    private List<Favorite> getFavorites(int widgetId) {
        return favoriteDao.getFullFavorites(passportInteractor.getUidValue());
    }

    public Single<List<Favorite>> getFavoritesAsync(int widgetId) {
        return Single.fromCallable(() -> getFavorites(widgetId)).subscribeOn(Schedulers.io());
    }

    /**
     * A stored row wins; otherwise WidgetHelper supplies preferences for the id, and they are not
     * written to the DAO here.
     */
    private WidgetPreferences getWidgetPreferences(int widgetId) {
        WidgetPreferences widgetPreferences = widgetPreferencesDao.findByWidgetId(widgetId);
        return widgetPreferences == null ? WidgetHelper.getPreferences(widgetId) : widgetPreferences;
    }

    /**
     * Emits the ids of all widgets that have preferences; callers pick by widget id.
     */
    @SuppressWarnings("unchecked")
    public Flowable<List<Integer>> observePreferences() {
        return widgetPreferencesDao.observeWidgetIds();
    }

    public Single<WidgetPreferences> getWidgetPreferencesAsync(int widgetId) {
        return Single.fromCallable(() -> getWidgetPreferences(widgetId)).subscribeOn(Schedulers.io());
    }

    /**
     * Stores one row built from the visibility, theme and widget id; how an existing row for the
     * same widget is treated depends on the DAO insert.
     */
    private void saveWidgetPreferences(int widgetId, WidgetTheme theme, int lastVisibility) {
        widgetPreferencesDao.insert(new WidgetPreferences(lastVisibility, theme, widgetId));
    }

    /**
     * Nothing is written until the Completable is subscribed, and the insert then runs on io.
     */
    public Completable saveWidgetPreferencesAsync(int widgetId, WidgetTheme theme, int lastVisibility) {
        return Completable.fromAction(() -> saveWidgetPreferences(widgetId, theme, lastVisibility))
                .subscribeOn(Schedulers.io());
    }
}
