/*
 * Works out the most recent moment any promo, banner or what's-new screen was shown, by taking the
 * largest of several timestamps kept in Prefs.
 */
package ru.yandex.rasp.util

import ru.yandex.rasp.util.preferences.Prefs

object PromoUtils {
    fun getPromoTimestamp(): Long {
        val promoTimestampList = listOf(
            Prefs.getLastPromoShowTime()?.time ?: 0L,
            Prefs.lastShowInfoBanner,
            Prefs.showWhatsNewSplashTime,
            Prefs.lastShowDriveFullPromoAd,
            Prefs.lastShowDriveTripPromoAd,
            Prefs.lastShowMusicOfTripSearchScreenPromo,
            Prefs.lastShowMusicOfFavoriteScreenPromo,
        )

        return promoTimestampList.maxOrNull() ?: 0
    }
}
