/*
 * Manages the current account's station-pair favorites: reads, counts and observes them through
 * FavoriteDao and changes them on background schedulers. Most queries pass the uid from
 * passportInteractor, so rows are looked up per account. After changes it often sends a widget
 * update broadcast and, on some paths, posts to FavoriteBus, stamps the last-update time in Prefs
 * or enqueues UpdateFavoritesWorker and TagsUpdateWorker jobs. The observing methods rebuild their
 * DAO subscription whenever the login subject emits, so their results follow account switches.
 */
package ru.yandex.rasp.interactors;

import android.content.Context;
import android.text.TextUtils;

import com.yandex.passport.api.PassportUid;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import ru.yandex.rasp.api.workers.TagsUpdateWorker;
import ru.yandex.rasp.api.workers.UpdateFavoritesWorker;
import ru.yandex.rasp.data.Dao.FavoriteDao;
import ru.yandex.rasp.data.Dao.TripDao;
import ru.yandex.rasp.data.model.Favorite;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.datasync.model.FavoriteDelta;
import ru.yandex.rasp.events.FavoriteBus;
import ru.yandex.rasp.ui.onboarding.TipsManager;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.am.PassportBus;
import ru.yandex.rasp.util.am.PassportInteractor;
import ru.yandex.rasp.util.preferences.Prefs;
import ru.yandex.rasp.widget.WidgetHelper;

import timber.log.Timber;

public class FavoritesInteractor {
    private final FavoriteDao favoriteDao;
    private final TripDao tripDao;
    private final TipsManager tipsManager;
    /**
     * Passed to widget broadcasts and to the worker enqueue calls.
     */
    private final Context context;
    private final FavoriteBus favoriteBus;
    private final PassportInteractor passportInteractor;
    private final PassportBus passportBus;

    public FavoritesInteractor(
        Context context,
        FavoriteDao favoriteDao,
        TripDao tripDao,
        TipsManager tipsManager,
        FavoriteBus favoriteBus,
        PassportInteractor passportInteractor,
        PassportBus passportBus
    ) {
        this.favoriteDao = favoriteDao;
        this.tripDao = tripDao;
        this.tipsManager = tipsManager;
        this.context = context;
        this.favoriteBus = favoriteBus;
        this.passportInteractor = passportInteractor;
        this.passportBus = passportBus;
    }

    /**
     * Deferred: the count query runs on the io scheduler when the Single is subscribed, and the
     * uid is read at that moment, not when this method is called.
     */
    public Single<Integer> getFavoritesCountSingle() {
        return Single.fromCallable(this::loadFavoritesCount).subscribeOn(Schedulers.io());
    }

    /**
     * Each subscriber gets its own DAO and login subscriptions, set up in subscribeFavorites and
     * released when it disposes.
     */
    public Observable observeFavorites() {
        return Observable.create(this::subscribeFavorites);
    }

    /**
     * Emits the Boolean values of favoriteDao.observeReverseExists for this id and the current
     * uid, resubscribing after each login change; see subscribeIsFavorite.
     */
    public Observable<Boolean> observeIsFavorite(String id) {
        return Observable.create(emitter -> subscribeIsFavorite(id, emitter));
    }

    /**
     * Fire-and-forget: the work runs on the computation scheduler and errors are only logged with
     * Timber, so the caller gets no result or failure signal.
     */
    public void deleteFavoriteById(String id) {
        Completable.create(emitter -> deleteFavoriteByIdFromDb(id, emitter))
                .subscribeOn(Schedulers.computation())
                .subscribe(FavoritesInteractor::doNothingAfterDelete, Timber::e);
    }

    public void deleteFavoriteByStations(Station from, Station to) {
        deleteFavoriteById(Favorite.makeFavoriteId(from.getId(), to.getId()));
    }

    /**
     * Runs favoriteDao.updateOrder with the given list on the io scheduler; errors are logged and
     * the caller is not notified.
     */
    public void deleteFavorites(List<Favorite> favoriteList) {
        Completable.fromAction(() -> deleteFavoritesList(favoriteList))
                .subscribeOn(Schedulers.io())
                .subscribe(FavoritesInteractor::doNothingAfterDeleteList, Timber::e);
    }

    public void clearAllFavorites() {
        Completable.create(this::clearFavoritesForUser)
                .subscribeOn(Schedulers.computation())
                .subscribe(FavoritesInteractor::doNothingAfterClear, Timber::e);
    }

    public void updateFavoriteStations(Station from, Station to) {
        Completable.create(emitter -> updateFavoriteStationsInDb(from, to, emitter))
                .subscribeOn(Schedulers.computation())
                .subscribe(FavoritesInteractor::doNothingAfterUpdate, Timber::e);
    }

    /**
     * The DAO sync runs even for an empty delta; only the tip flag and the UpdateFavoritesWorker
     * run are skipped then. Everything here runs on the caller's thread.
     */
    public void applyFavoriteDelta(FavoriteDelta delta) {
        favoriteDao.syncFavorites(delta.getInsertList(),
                delta.getUpdateList(),
                delta.getDeleteList(),
                passportInteractor.getUidValue());
        if (delta.isEmpty()) {
            return;
        }

        tipsManager.markTripSearchFavoritesShown();
        UpdateFavoritesWorker.Companion.updateNonLoadedFavorites(context, AnalyticsUtil.AutoUpdateEvents.dataSyncUpdateType, null);
    }

    /**
     * Saves on the calling thread, stamping the current wall-clock time in milliseconds, then asks
     * widgets to refresh.
     */
    public void updateFavoriteTime(String id, int newTime) {
        favoriteDao.saveWithReverse(id, newTime, System.currentTimeMillis(), passportInteractor.getUidValue());
        WidgetHelper.sendUpdateBroadcast(context);
    }

    /**
     * An empty tags array touches neither the DAO nor the widgets.
     */
    public void updateFavoritesTime(String[] tags, int newTime) {
        if (tags.length > 0) {
            favoriteDao.saveAllWithReverse(tags, newTime, System.currentTimeMillis(), passportInteractor.getUidValue());
            WidgetHelper.sendUpdateBroadcast(context);
        }
    }

    /**
     * With no logged-in account getUid returns null and nothing changes; otherwise the DAO updates
     * rows for that uid and FavoriteBus receives WAS_LOGIN.
     */
    public void migrateFavoritesOnLogin() {
        PassportUid passportUid = passportInteractor.getUid();
        if (passportUid == null) {
            return;
        }

        favoriteDao.updateReverses(passportUid.getValue());
        favoriteBus.post(FavoriteBus.ChangeReason.WAS_LOGIN);
    }

    /**
     * Deferred: nothing is saved until the returned Completable is subscribed, and then on the
     * computation scheduler.
     */
    public Completable addFavorite(Station from, Station to) {
        return Completable.fromAction(() -> addFavoriteInternal(from, to))
                .subscribeOn(Schedulers.computation());
    }

    /**
     * Emits true when the owner had favorites and they were removed, false when there were none.
     */
    public Single deleteAllFavorites() {
            return Single.create(this::deleteAllFavoritesInternal)
                    .subscribeOn(Schedulers.computation());
    }

    public Single<List<Favorite>> getFavoritesList() {
        return Single.fromCallable(this::loadFavoritesList).subscribeOn(Schedulers.io());
    }

    /**
     * Reads the uid on each call, so a new subscription made after a login change queries with the
     * uid current at that time.
     */
    private Flowable<?> loadFavoritesFlowable() {
        return favoriteDao.observeFullFavorites(passportInteractor.getUidValue());
    }

    private Flowable<Boolean> loadIsFavoriteFlowable(String favoriteId) {
        return favoriteDao.observeReverseExists(favoriteId, passportInteractor.getUidValue());
    }

    private void addFavoriteInternal(Station from, Station to) {
        Favorite favorite = new Favorite(from, to);
        // The owner uid here comes from getStoredUidValue, while the read and delete paths use
        // getUidValue.
        long uid = passportInteractor.getStoredUidValue();
        favorite.setOwnerUid(uid);
        favoriteDao.save(favorite);
        tipsManager.markTripSearchFavoritesShown();
        WidgetHelper.sendUpdateBroadcast(context);
        Prefs.setFavoritesLastUpdateTimestamp(System.currentTimeMillis());
        UpdateFavoritesWorker.Companion.updateNonLoadedFavorites(context, AnalyticsUtil.AutoUpdateEvents.newFavUpdateType, null);
        scheduleTagsUpdate();
    }

    private void deleteAllFavoritesInternal(SingleEmitter singleEmitter) {
        long uid = passportInteractor.getUidValue();
        List<Favorite> favorites = favoriteDao.getOwnerFavorites(uid);
        // An empty list skips all deletes, the broadcast and the timestamp, and emits false.
        if (favorites.size() > 0) {
            favoriteDao.deleteAll(favorites);
            WidgetHelper.sendUpdateBroadcast(context);
            // trips are removed only for favorites without a reverse, in both directions
            String[] idsWithReverse = new String[2 * favorites.size()];
            int count = 0;
            for (int i = 0; i < favorites.size(); i++) {
                String id = favorites.get(i).getId();
                if (!favoriteDao.hasReverse(favorites.get(i))) {
                    idsWithReverse[count] = id;
                    idsWithReverse[count + 1] = Favorite.getReverseId(id);
                    count += 2;
                }
            }
            // Copies only the filled prefix so tripDao receives no null entries; in the example
            // deletedIds holds four ids.
            String[] deletedIds = new String[count];
            System.arraycopy(idsWithReverse, 0, deletedIds, 0, count);
            tripDao.deleteByIds(deletedIds);
            Prefs.setFavoritesLastUpdateTimestamp(System.currentTimeMillis());
            singleEmitter.onSuccess(true);
        } else {
            singleEmitter.onSuccess(false);
        }
    }

    private List<Favorite> loadFavoritesList() {
        return favoriteDao.getAllByOwner(passportInteractor.getUidValue());
    }

    private Integer loadFavoritesCount() {
        return favoriteDao.getCountByOwner(passportInteractor.getUidValue());
    }

    /**
     * Logs locally with Timber and also reports to analytics under a fixed label.
     */
    private static void logFavoritesError(Throwable throwable) {
        Timber.e(throwable);
        AnalyticsUtil.ErrorEvents.reportError("NullPointerException in getFavoritesWithRelations.favoritesDispose", throwable);
    }

    private static void logLoginError(Throwable throwable) {
        Timber.e(throwable);
        AnalyticsUtil.ErrorEvents.reportError("NullPointerException in getFavoritesWithRelations.loginDispose", throwable);
    }

    // resubscribes to the owner's favorites whenever the login state changes
    private void subscribeFavorites(ObservableEmitter<Object> emitter) {
        // The AtomicReference holds whichever DAO subscription is current, so the login handler
        // can swap it and the cancel action disposes the latest one; a plain local could not be
        // reassigned inside the lambdas.
        AtomicReference<Disposable> favoritesDispose = new AtomicReference<>(loadFavoritesFlowable().subscribe(emitter::onNext, FavoritesInteractor::logFavoritesError));
        // Every emission of the login subject, true or false, disposes the old query and
        // subscribes a new one with the uid current at that time. DAO errors are only logged, so
        // the downstream observer never receives onError from them.
        Disposable loginDispose = passportBus.getLoginSubject().subscribe((Boolean isLogin) -> {
                    favoritesDispose.get().dispose();
                    favoritesDispose.set(loadFavoritesFlowable().subscribe(emitter::onNext, FavoritesInteractor::logLoginError));
                }
        );
        // Cancelling disposes both the login listener and the active query, so both end when the
        // observer disposes.
        emitter.setCancellable(() -> {
            loginDispose.dispose();
            favoritesDispose.get().dispose();
        });
    }

    private static void logIsFavoriteError(Throwable throwable) {
        Timber.e(throwable);
        AnalyticsUtil.ErrorEvents.reportError("NullPointerException in isFavoriteDispose", throwable);
    }

    private static void logIsFavoriteLoginError(Throwable throwable) {
        Timber.e(throwable);
        AnalyticsUtil.ErrorEvents.reportError("NullPointerException in loginDispose.isFavoriteByIdFlowable", throwable);
    }

    private static void logLoginDisposeError(Throwable throwable) {
        Timber.e(throwable);
        AnalyticsUtil.ErrorEvents.reportError("NullPointerException in loginDispose", throwable);
    }

    /**
     * Same swap pattern as subscribeFavorites, but here the login listener also has its own error
     * handler, logLoginDisposeError.
     */
    private void subscribeIsFavorite(String id, ObservableEmitter<Boolean> emitter) {
        AtomicReference<Disposable> isFavoriteDispose = new AtomicReference<>(loadIsFavoriteFlowable(id).subscribe(emitter::onNext, FavoritesInteractor::logIsFavoriteError));
        Disposable loginDispose = passportBus.getLoginSubject().subscribe((Boolean isLogin) -> {
            isFavoriteDispose.get().dispose();
            isFavoriteDispose.set(loadIsFavoriteFlowable(id)
                    .subscribe(emitter::onNext, FavoritesInteractor::logIsFavoriteLoginError));
        }, FavoritesInteractor::logLoginDisposeError);
        emitter.setCancellable(() -> {
            loginDispose.dispose();
            isFavoriteDispose.get().dispose();
        });
    }

    /**
     * When the owner has at least one row with this id, FavoriteBus gets
     * SINGLE_FAV_WAS_CHANGED_BY_USER and widgets refresh; the tag update job is enqueued in both
     * cases.
     */
    private void deleteFavoriteByIdFromDb(String id, CompletableEmitter emitter) {
        if (favoriteDao.countFavorites(id, passportInteractor.getUidValue()) > 0) {
            favoriteBus.post(FavoriteBus.ChangeReason.SINGLE_FAV_WAS_CHANGED_BY_USER);
            WidgetHelper.sendUpdateBroadcast(context);
        }
        scheduleTagsUpdate();
    }

    private static void doNothingAfterDelete() {
    }

    private void deleteFavoritesList(List<Favorite> favoriteList) {
        favoriteDao.updateOrder(favoriteList);
    }

    private static void doNothingAfterDeleteList() {
    }

    private void clearFavoritesForUser(CompletableEmitter emitter) {
        favoriteDao.deleteByOwner(passportInteractor.getUidValue());
    }

    private static void doNothingAfterClear() {
    }

    /**
     * A blank from or to id skips both the DAO call and the widget broadcast.
     */
    private void updateFavoriteStationsInDb(Station from, Station to, CompletableEmitter emitter) {
        String oldFromId = from.getId();
        String oldToId = to.getId();
        if (!TextUtils.isEmpty(oldFromId) && !TextUtils.isEmpty(oldToId)) {
            favoriteDao.reverse(oldFromId, oldToId, passportInteractor.getUidValue());
            WidgetHelper.sendUpdateBroadcast(context);
        }
    }

    private static void doNothingAfterUpdate() {
    }

    /**
     * Enqueues TagsUpdateWorker with the stored context; called after adding a favorite and after
     * a delete-by-id request.
     */
    private void scheduleTagsUpdate() {
        TagsUpdateWorker.Companion.enqueueUpdate(context);
    }
}
