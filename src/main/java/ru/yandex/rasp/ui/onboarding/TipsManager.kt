package ru.yandex.rasp.ui.onboarding

import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import ru.yandex.rasp.model.TipData
import ru.yandex.rasp.ui.onboarding.TipType.TRIP_SEARCH_ADD_FAVORITES
import ru.yandex.rasp.ui.onboarding.TipType.TRIP_SEARCH_LONG_CLICK
import ru.yandex.rasp.ui.onboarding.TipType.TRIP_SEARCH_TICKET
import ru.yandex.rasp.ui.onboarding.TipType.TRIP_THREAD_ALARM_CLOCK
import ru.yandex.rasp.util.PromoUtils
import ru.yandex.rasp.util.User
import ru.yandex.rasp.util.preferences.Prefs
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Minimum gap after a promo or a previous tip before another tip.
 */
private val oneDayMillis = TimeUnit.DAYS.toMillis(1)

class TipsManager(
        private val tipsLocalRepository: TipsLocalRepository
) {
    // Both flags are read once per TipsManager instance. Later changes are not seen by it.
    private val isLoggedIn: Boolean by lazy { User.getInstance().pendingSync }
    private val hasTrips: Boolean by lazy { Prefs.isInnerDataNotLoaded }

    // Side effects come from the repository: the show is reported and the tip is marked as shown.
    fun getTipData(tipType: TipType): TipData {
        return when (tipType) {
            TRIP_SEARCH_ADD_FAVORITES -> tipsLocalRepository.buildTripSearchAddFavoritesTip()
            TRIP_SEARCH_TICKET -> tipsLocalRepository.buildTripSearchTicketTip()
            TRIP_SEARCH_LONG_CLICK -> tipsLocalRepository.buildTripSearchLongClick()
            TipType.TRIP_THREAD_ALARM_CLOCK -> tipsLocalRepository.buildTripThreadAlarmClock()
        }
    }

    // Completes empty when the one-day gap blocks tips or none is left. The checks run on
    // Schedulers.computation().
    fun getTipAsync(screenWithTips: ScreenWithTips): Maybe<TipType> {
        return Maybe.fromCallable<TipType> {
            // A null value means no tip has been recorded, so only the promo gap applies.
            val lastPromoShowTime = Prefs.getLastPromoShowTime()
            val promoTimestamp = PromoUtils.getPromoTimestamp()
            val nowMillis = System.currentTimeMillis()
            // No tip within a day after a promo or after the previous tip
            if (nowMillis - promoTimestamp < oneDayMillis
                    || (lastPromoShowTime != null && nowMillis - lastPromoShowTime.time < oneDayMillis)) {
                return@fromCallable null
            }
            val tipType = when (screenWithTips) {
                ScreenWithTips.TRIP_SEARCH -> pickTripSearchTip()
                ScreenWithTips.TRIP_THREAD -> pickTripThreadTip()
            }
            tipType
        }
                .subscribeOn(Schedulers.computation())
    }

    @Suppress("ComplexCondition")
    private fun pickTripSearchTip(): TipType? {
        return if (isLoggedIn) {
            null
        } else {
            (if (hasTrips) {
                val prefs = Prefs
                if (!prefs.isFavoritesPromoShown) {
                    TRIP_SEARCH_ADD_FAVORITES
                } else if (!prefs.isTicketPromoShown) {
                    TRIP_SEARCH_TICKET
                } else null
            } else null)
                    ?: if (!Prefs.isTripSearchLongClickPromoShown) TRIP_SEARCH_LONG_CLICK else null
        }
    }

    private fun pickTripThreadTip(): TipType? {
        // The single thread tip is offered once, and never when isLoggedIn.
        return if (!isLoggedIn && !Prefs.isTripThreadAlarmClockPromoShown) {
            TRIP_THREAD_ALARM_CLOCK
        } else null
    }

    fun markTripThreadAlarmClockShown() =
            Prefs.markTripThreadAlarmClockPromoShown()

    fun markTripSearchFavoritesShown() =
            Prefs.markFavoritesPromoShown()

    fun markTripSearchTicketShown() =
            Prefs.markTicketPromoShown()

    // The stored time is what getTipAsync compares with the one-day gap.
    fun saveLastTipShown() {
        Prefs.setLastPromoShowTime(Date())
    }

    fun markTripSearchLongClickShown() =
            Prefs.markTripSearchLongClickPromoShown()

    // A user who has opened a ticket order page needs no tip about buying tickets.
    fun onOrderUrlOpened() =
            Prefs.markTicketPromoShown()

    // Change subscriptions are made on favourites, so a user who has some needs no tip about
    // adding favourites.
    fun onHasSubscriptions() =
            Prefs.markFavoritesPromoShown()

    // The subscription form is reached from a favourite, so the same tip is done with.
    fun onSubscriptionScreenShown() =
            Prefs.markFavoritesPromoShown()
}
