/*
 * Keeps the favorites screen state: the stored favorites list, an optional music item placed at a
 * tracked index, and one native ad, all published through LiveData. The constructor starts every
 * stream. A count check loads music data only when favorites exist, an observer rebuilds the list
 * on each favorites emission, a bus subscription rebuilds it for selected reasons, and a delayed
 * ad load starts a periodic refresh. All subscriptions go through addDisposable, so the base class
 * owns their lifetime. Edits made on this screen are posted back to the bus only while both the
 * screen and the music item are hidden, and only once per batch of edits.
 */
package ru.yandex.rasp.ui.main.favorites;

import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.yandex.passport.api.Passport;
import com.yandex.passport.api.PassportLoginResult;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import ru.yandex.rasp.base.arch.BaseViewModel;
import ru.yandex.rasp.data.model.Favorite;
import ru.yandex.rasp.data.model.Station;
import ru.yandex.rasp.events.FavoriteBus;
import ru.yandex.rasp.interactors.FavoritesInteractor;
import ru.yandex.rasp.interactors.MusicAppInteractor;
import ru.yandex.rasp.model.music.MusicData;
import ru.yandex.rasp.model.music.MusicDataType;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.am.PassportInteractor;
import ru.yandex.rasp.util.arch.SingleLiveEvent;
import ru.yandex.rasp.util.nativead.AdConstants;
import ru.yandex.rasp.util.nativead.AdsManager;
import ru.yandex.rasp.util.nativead.NativeAdData;
import ru.yandex.rasp.util.preferences.Prefs;
import ru.yandex.rasp.util.rx.Optional;

import timber.log.Timber;

class FavoritesViewModel extends BaseViewModel {

    /**
     * Only these reasons rebuild the list. The reason this class posts itself is not in the set,
     * so its own post never triggers a rebuild here.
     */
    private final Set<FavoriteBus.ChangeReason> reloadReasons = new HashSet<>(Arrays.asList(
            FavoriteBus.ChangeReason.WAS_LOGIN,
            FavoriteBus.ChangeReason.SINGLE_FAV_WAS_CHANGED_BY_USER
    ));

    private final FavoritesInteractor favoritesInteractor;
    private final PassportInteractor passportInteractor;
    private final FavoriteBus favoriteBus;
    private final AdsManager adsManager;

    /**
     * Every update goes through postValue, so background stream callbacks can publish and
     * observers receive the value on the main thread.
     */
    private final MutableLiveData<List<IFavoriteItem>> favoritesLiveData = new MutableLiveData<>();
    private SingleLiveEvent navigationEvent = new SingleLiveEvent<>();
    private MutableLiveData<NativeAdData> adLiveData = new MutableLiveData<>();

    /**
     * The current periodic ad refresh is kept so that starting a new timer can dispose the
     * previous one first.
     */
    private Disposable adRefreshDisposable;
    /**
     * Stays null until the first favorites emission, and updateFavoritesList does nothing until
     * then.
     */
    private List<Favorite> favorites;
    /**
     * The music item shown among the favorites. It is null whenever no music item should be shown.
     */
    private MusicData musicData;

    /**
     * Index in the combined list where the music item is inserted. It starts at 2, is reset to 2
     * when the item is dropped, and is adjusted by removeFavorite, saveFavoritesOrder and the
     * clamp in updateFavoritesList.
     */
    private int musicPosition = 2;

    /**
     * Pending flag set by user edits and cleared when notifyChangeIfNeeded posts.
     */
    private boolean favoriteChanged = false;
    /**
     * Both visibility flags are written only by onVisibilityChanged and gate when pending edits
     * are posted.
     */
    private boolean isScreenVisible = true;
    private boolean isMusicVisible = false;

    FavoritesViewModel(FavoritesInteractor favoritesInteractor,
                       PassportInteractor passportInteractor,
                       MusicAppInteractor musicAppInteractor,
                       FavoriteBus favoriteBus,
                       AdsManager adsManager) {
        this.favoritesInteractor = favoritesInteractor;
        this.passportInteractor = passportInteractor;
        this.favoriteBus = favoriteBus;
        this.adsManager = adsManager;

        // A count of zero yields an empty Maybe, which ends in onMusicDataComplete. Any other
        // count loads the favorite-screen music data and ends in onMusicDataLoaded.
        addDisposable(
                favoritesInteractor.getFavoritesCountSingle()
                        .flatMapMaybe(count -> loadMusicData(musicAppInteractor, count))
                        .subscribe(this::onMusicDataLoaded,
                                Timber::e,
                                this::onMusicDataComplete)
        );

        // Each emission replaces the whole cached list and rebuilds the published items.
        addDisposable(
                ((Observable<List<Favorite>>) favoritesInteractor.observeFavorites())
                        .subscribe(
                                this::onFavoritesLoaded,
                                Timber::e
                        )
        );

        subscribeToFavoriteBus();

        scheduleAdLoad();
    }

    /**
     * The flag is cleared before posting, so several edits collapse into one post. For example,
     * reordering while the screen is visible only sets the flag. A later
     * onVisibilityChanged(false, false) then posts once.
     */
    private void notifyChangeIfNeeded() {
        if (!isScreenVisible
                && !isMusicVisible
                && favoriteChanged) {

            favoriteChanged = false;
            favoriteBus.post(FavoriteBus.ChangeReason.FAVORITE_SCREEN_WAS_CHANGED_BY_USER);
        }
    }

    private void onFavoriteStateChanged(Boolean wasChanged) {
        if (wasChanged) {
            favoriteChanged = true;
            notifyChangeIfNeeded();
        }
    }

    /**
     * Returns Maybe.empty() when there are no favorites, so no music item is ever requested for an
     * empty list.
     */
    private static MaybeSource<MusicData> loadMusicData(MusicAppInteractor musicAppInteractor,
                                                        Integer favoritesCount) {
        if (favoritesCount == 0) {
            return Maybe.empty();
        }

        return musicAppInteractor.loadMusicData(MusicDataType.TYPE_FAVORITE_SCREEN);
    }

    /**
     * Installed as the music item's click handler. A click drops the item and republishes the list
     * without it.
     */
    private void clearMusicData() {
        musicData = null;
        updateFavoritesList();
    }

    private void onMusicDataLoaded(MusicData musicData) {
        this.musicData = musicData;
        this.musicData.setClickHandler(this::clearMusicData);
        updateFavoritesList();
    }

    /**
     * Reached only when the count check produced no music request.
     */
    private void onMusicDataComplete() {
        musicData = null;
    }

    /**
     * The previous size counts as 0 before the first emission. A first list of 3 therefore reports
     * 3, while a first empty list reports nothing.
     */
    private void onFavoritesLoaded(List<Favorite> favoritesList) {
        int previousSize = favorites != null ? favorites.size() : 0;
        int currentSize = favoritesList.size();

        if (currentSize != previousSize) {
            AnalyticsUtil.FavoritesEvents.reportUpdateCount(currentSize);
        }

        favorites = favoritesList;
        updateFavoritesList();
    }

    /**
     * The timer value is ignored. The refresh timer starts with getMaxAdCount() as both its
     * initial delay and its period, in minutes.
     */
    private void onAdDelayPassed(Long adDelay) {
        startAdTimer(AdConstants.getMaxAdCount());
    }

    /**
     * The delay argument is ignored. The chain switches to the ads manager's place-2 stream.
     */
    private ObservableSource<Optional<NativeAdData>> loadNativeAd(Long delay) {
        return adsManager.observePlace2Ads();
    }

    /**
     * An absent ad posts null, which clears any ad currently exposed.
     */
    private void onNativeAdLoaded(Optional<NativeAdData> adData) {
        if (adData.isPresent()) {
            adLiveData.postValue(adData.get());
        } else {
            adLiveData.postValue(null);
        }
    }

    private void onReasonChanged(FavoriteBus.ChangeReason changeReason) {
        updateFavoritesList();
    }

    /**
     * The tick value is unused. Each tick asks the ads manager to load a secondary ad.
     */
    private void refreshAds(Long timerTick) {
        adsManager.loadSecondaryAd();
    }

    /**
     * Intentionally empty, because the tick's work happens in doOnNext before subscribe.
     */
    private static void onAdTimerTick(Long timerTick) {
    }

    private void updateFavoritesList() {
        if (favorites == null) {
            return;
        }

        List<IFavoriteItem> favoriteList =
                new ArrayList<>(FavoriteMapper.INSTANCE.wrapFavorites(favorites));

        // The music item is inserted at its remembered position, clamped to the list end
        if (!favoriteList.isEmpty() && musicData != null) {
            // The clamped index is stored back. With musicPosition 2 and one favorite, the item
            // goes to index 1 and musicPosition stays 1 even after more favorites arrive. With
            // five favorites it stays at index 2.
            int newMusicPosition = Math.min(musicPosition, favoriteList.size());

            favoriteList.add(newMusicPosition, musicData);
            musicPosition = newMusicPosition;
        }

        favoritesLiveData.postValue(favoriteList);
    }

    private void scheduleAdLoad() {
        long lastNativeAdClosingTime = Prefs.getLastNativeAdClosingTime();
        // The refresh interval is converted as minutes to milliseconds, and the time since the
        // last ad was closed is subtracted from it. With a value of 30 and a close 10 minutes ago,
        // this gives 1,800,000 − 600,000 = 1,200,000 ms. Math.abs makes a closing time in the
        // future count as elapsed time too.
        long timeDiff = TimeUnit.MINUTES.toMillis(AdConstants.getRefreshIntervalSeconds()) -
                Math.abs(System.currentTimeMillis() - lastNativeAdClosingTime);
        // A negative remainder means the interval has already passed, so the ad loads immediately.
        long adDelay = timeDiff > 0 ? timeDiff : 0;

        // When the delay ends, the refresh timer starts first, and only then is the ad stream
        // subscribed.
        addDisposable(
                Single.timer(adDelay, TimeUnit.MILLISECONDS)
                        .doOnSuccess(this::onAdDelayPassed)
                        .flatMapObservable(this::loadNativeAd)
                        .subscribe(
                                this::onNativeAdLoaded,
                                Timber::e
                        )
        );
    }

    private void subscribeToFavoriteBus() {
        addDisposable(
                favoriteBus.getSubject()
                        .filter(reloadReasons::contains)
                        .subscribe(
                                this::onReasonChanged,
                                Timber::e
                        )
        );
    }

    /**
     * Disposing the old subscription first keeps at most one refresh timer running from this
     * method.
     */
    private void startAdTimer(long refreshInterval) {
        if (adRefreshDisposable != null) {
            adRefreshDisposable.dispose();
        }

        // The first tick comes after refreshInterval minutes and later ticks come every
        // getMaxAdCount() minutes.
        adRefreshDisposable = Observable
                .interval(refreshInterval, AdConstants.getMaxAdCount(), TimeUnit.MINUTES)
                .doOnNext(this::refreshAds)
                .subscribe(
                        FavoritesViewModel::onAdTimerTick,
                        Timber::e
                );

        // Registering the timer with the base class means clearing the model also stops it.
        addDisposable(adRefreshDisposable);
    }

    /**
     * Subscribes to the interactor's deleteAllFavorites Single. A true result marks the screen as
     * changed and may post to the bus.
     */
    void observeLogin() {
        addDisposable(
                ((Single<Boolean>) favoritesInteractor.deleteAllFavorites())
                        .subscribe(this::onFavoriteStateChanged, Timber::e)
        );
    }

    LiveData<List<IFavoriteItem>> getFavoritesLiveData() {
        return favoritesLiveData;
    }

    LiveData<NativeAdData> getAdLiveData() {
        return adLiveData;
    }

    public SingleLiveEvent<Intent> getNavigationEvent() {
        return navigationEvent;
    }

    /**
     * Builds a login result from the returned intent, saves it through the passport interactor,
     * then reports a login success event.
     */
    public void handleLoginResult(Intent data) {
        PassportLoginResult loginResult = Passport.createPassportLoginResult(data);

        passportInteractor.saveLoginResult(loginResult);

        AnalyticsUtil.LoginEvents.reportSuccess();
    }

    /**
     * While the screen is hidden but the music item is visible, a highlighted music item that was
     * already used is dropped. Its position resets to 2 and the list is rebuilt before any pending
     * change is posted.
     */
    void onVisibilityChanged(boolean isScreenVisible, boolean isMusicVisible) {
        this.isScreenVisible = isScreenVisible;
        this.isMusicVisible = isMusicVisible;

        if (!isScreenVisible && isMusicVisible && musicData != null) {
            if (musicData.isHighlighted() && musicData.getWasUsed()) {
                musicData = null;
                musicPosition = 2;
                updateFavoritesList();
            }
        }

        notifyChangeIfNeeded();
    }

    /**
     * Clears the shown ad and stores the closing time that scheduleAdLoad reads on its next run.
     * The timer then restarts with the refresh interval as its initial delay.
     */
    void resetAdTimer() {
        adLiveData.postValue(null);

        Prefs.setLastNativeAdClosingTime(System.currentTimeMillis());
        startAdTimer(AdConstants.getRefreshIntervalSeconds());
    }

    /**
     * Shifts the music index left when a favorite before it is removed. For example, with
     * musicPosition 2, removing order 0 gives 1.
     */
    void removeFavorite(Favorite favorite) {
        if (favorite.getOrder() < musicPosition) {
            musicPosition -= 1;
        }

        favoritesInteractor.deleteFavoriteById(favorite.getId());
    }

    /**
     * Walks the items in display order. FavoriteWrapper items are collected, and the index of any
     * other item becomes musicPosition. For example, [A, music, B] gives musicPosition 1 and the
     * list [A, B]. That list is passed to deleteFavorites, the update time is stamped, and the
     * edit is marked for posting.
     */
    void saveFavoritesOrder(List<IFavoriteItem> items) {
        List<Favorite> favoritesToSave = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            IFavoriteItem favoriteItem = items.get(i);

            if (favoriteItem instanceof FavoriteWrapper) {
                Favorite favorite = ((FavoriteWrapper) favoriteItem).getFavorite();
                favoritesToSave.add(favorite);
            } else {
                musicPosition = i;
            }
        }

        favoritesInteractor.deleteFavorites(favoritesToSave);
        Prefs.setFavoritesLastUpdateTimestamp(System.currentTimeMillis());

        favoriteChanged = true;
        notifyChangeIfNeeded();
    }

    void clearFavorites() {
        favoritesInteractor.clearAllFavorites();
    }

    void saveRoute(Station departure, Station arrival) {
        favoritesInteractor.updateFavoriteStations(departure, arrival);
    }
}
