/*
 * Serves the settings screen with two read-only queries. The first fetches the current zone once,
 * off the main thread, and wraps it so that a missing zone arrives as an empty value. The second
 * is a stream telling whether any widget preferences are stored.
 */
package ru.yandex.rasp.ui.main.settings;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import ru.yandex.rasp.data.Dao.WidgetPreferencesDao;
import ru.yandex.rasp.data.model.Zone;
import ru.yandex.rasp.util.ZoneManager;
import ru.yandex.rasp.util.rx.Optional;

public class PreferencesInteractor {
    private WidgetPreferencesDao widgetPreferencesDao;
    private ZoneManager zoneManager;

    public PreferencesInteractor(WidgetPreferencesDao widgetPreferencesDao, ZoneManager zoneManager) {
        this.widgetPreferencesDao = widgetPreferencesDao;
        this.zoneManager = zoneManager;
    }

    private Optional<Zone> currentZoneOptional() {
        return Optional.ofNullable(zoneManager.getCurrentZone());
    }

    /**
     * For example, a count of 0 gives false and a count of 3 gives true.
     */
    private static Boolean isPositive(Integer count) {
        return count > 0;
    }

    Single<Optional<Zone>> loadCurrentZone() {
        // fromCallable defers getCurrentZone until subscription and runs it on the computation
        // scheduler.
        return Single.fromCallable(() -> currentZoneOptional()).subscribeOn(Schedulers.computation());
    }

    public Flowable<Boolean> observeHasWidgets() {
        return ((Flowable<Integer>) widgetPreferencesDao.observeCount()).map(count -> isPositive(count));
    }
}
