/*
 * Decides whether to show a music promo block on the favorites or trip-search screen and builds
 * its content. Every visibility rule reads values stored in Prefs. loadMusicData first asks
 * shouldShowAd, then picks the title and subtitle by whether a shown-count is odd or even. The
 * companion's static methods report analytics and set the per-screen closed flags that
 * shouldShowAd checks. Creating an instance clears the trip-search flag but not the favorites one,
 * so only the trip-search block can come back.
 */
package ru.yandex.rasp.interactors

import io.reactivex.Maybe
import java.util.concurrent.TimeUnit
import ru.yandex.rasp.R
import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl
import ru.yandex.rasp.model.music.MusicData
import ru.yandex.rasp.model.music.MusicDataType
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.NetworkAvailabilityManager
import ru.yandex.rasp.util.PromoUtils
import ru.yandex.rasp.util.preferences.Prefs

class MusicAppInteractor(
    private val networkAvailabilityManager: NetworkAvailabilityManager,
    private val debugFeatureManagerImpl: DebugFeatureManagerImpl
) {

    init {
        // Clears the trip-search closed flag each time an instance is created, so that a close
        // only lasts until the next instance.
        Prefs.wasClosedMusicOfTripSearchScreen = false
    }

    fun loadMusicData(type: MusicDataType): Maybe<MusicData> {
        if (!shouldShowAd(type)) {
            return Maybe.empty()
        }
        // A count of 3 gives title_2 and no subtitle, while 4 gives title_1 with subtitle_1. In
        // Kotlin a negative odd count has remainder -1, so it takes the even branch.
        val isOddCount = Prefs.showMusicPromoAdCount % 2 == 1
        val data = MusicData(
            type,
            if (isOddCount) R.string.music_app_title_2 else R.string.music_app_title_1,
            if (isOddCount) null else R.string.music_app_subtitle_1,
            "https://music.yandex.ru/tag/dreamnowtravellater"
        )
        return Maybe.just(data)
    }

    /**
     * Рекламный блок на экране поиска выводим не чаще одного раза в заданный промежуток дней.
     */
    private fun shouldShowAd(type: MusicDataType): Boolean {
        // The first matching branch wins. A missing promo or no network beats everything, and the
        // closed flags beat the debug switch. The favorites screen never reaches the time limits
        // below.
        return when {
            !Prefs.hasMusicPromo || !networkAvailabilityManager.isNetworkAvailable() -> false
            type == MusicDataType.TYPE_FAVORITE_SCREEN && Prefs.wasClosedMusicOfFavoriteScreen -> false
            type == MusicDataType.TYPE_TRIP_SEARCH_SCREEN && Prefs.wasClosedMusicOfTripSearchScreen -> false
            debugFeatureManagerImpl.isMusic || type == MusicDataType.TYPE_FAVORITE_SCREEN -> true
            else -> {
                val shownTs = Prefs.lastShowMusicOfTripSearchScreenPromo
                val currentTs = System.currentTimeMillis()
                // Both gaps must be strictly greater than their limit. If the block was shown 36 h
                // ago, it fails the 48 h limit. If it was shown 50 h ago but the other promo 20 h
                // ago, it still fails the one-day limit.
                val isAfterShownLimit = currentTs - shownTs > twoDaysMillis
                val promoAppsLastShownTs = PromoUtils.getPromoTimestamp()
                val isAfterPromoAppsShownLimit = currentTs - promoAppsLastShownTs > oneDayMillis
                isAfterShownLimit && isAfterPromoAppsShownLimit
            }
        }
    }

    companion object {
        private val oneDayMillis = TimeUnit.DAYS.toMillis(1)
        private val twoDaysMillis = TimeUnit.DAYS.toMillis(2)

        fun trackAdEvent(type: MusicDataType, hasText: Boolean) {
            when (type) {
                MusicDataType.TYPE_TRIP_SEARCH_SCREEN -> AnalyticsUtil.MusicAdEvents.reportSearchTap(hasText)
                MusicDataType.TYPE_FAVORITE_SCREEN -> AnalyticsUtil.MusicAdEvents.reportFavsTap(hasText)
            }
        }

        fun markAdShown(type: MusicDataType, hasText: Boolean) {
            when (type) {
                MusicDataType.TYPE_TRIP_SEARCH_SCREEN -> {
                    // Once set, loadMusicData returns empty for trip search until init clears the
                    // flag again.
                    Prefs.wasClosedMusicOfTripSearchScreen = true
                    AnalyticsUtil.MusicAdEvents.reportSearchClose(hasText)
                }
                MusicDataType.TYPE_FAVORITE_SCREEN -> {
                    // Nothing shown here clears this flag, so after it is set the favorites block
                    // stays hidden.
                    Prefs.wasClosedMusicOfFavoriteScreen = true
                    AnalyticsUtil.MusicAdEvents.reportFavsClose(hasText)
                }
            }
        }

        fun markAdDismissed(type: MusicDataType, hasText: Boolean) {
            when (type) {
                MusicDataType.TYPE_TRIP_SEARCH_SCREEN -> {
                    Prefs.recordMusicOfTripSearchScreenPromoShown()
                    AnalyticsUtil.MusicAdEvents.reportSearchShow(hasText)
                }
                MusicDataType.TYPE_FAVORITE_SCREEN -> {
                    Prefs.recordMusicOfFavoriteScreenPromoShown()
                    AnalyticsUtil.MusicAdEvents.reportFavsShow(hasText)
                }
            }
        }
    }
}
