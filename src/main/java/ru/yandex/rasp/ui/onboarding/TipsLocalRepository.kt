package ru.yandex.rasp.ui.onboarding

import ru.yandex.rasp.R
import ru.yandex.rasp.model.TipData
import ru.yandex.rasp.ui.main.view.TipView.ButtonGravity.RIGHT
import ru.yandex.rasp.ui.main.view.TipView.TipGravity.BOTTOM
import ru.yandex.rasp.ui.main.view.TipView.TipGravity.LEFT
import ru.yandex.rasp.util.AnalyticsUtil.TipEvent
import ru.yandex.rasp.util.preferences.Prefs

/**
 * Every builder has side effects. It reports a show event and marks its tip as shown in Prefs.
 * Call a builder only when that tip is actually displayed, or the tip will never be offered again.
 */
class TipsLocalRepository {

    fun buildTripSearchAddFavoritesTip() = TipData(
            textResId = R.string.trip_search_favorites_tip,
            buttonResId = R.string.tip_close_button_text_1,
            buttonGravity = RIGHT,
            tipGravity = LEFT,
            clickHandler = object : TipData.ClickHandler {
                // Close-button tap. TipsDialog calls this just before dismissing.
                override fun onButtonClick() {
                    TipEvent.reportClose("favorites")
                }

                // Tap on the tip body rather than its button.
                override fun onTipClick() {
                    TipEvent.reportClick("favorites")
                }
            }
    ).also {
        TipEvent.reportShow("favorites")
        Prefs.instance.markFavoritesPromoShown()
    }

    fun buildTripSearchLongClick() = TipData(
            textResId = R.string.trip_search_item_long_click_tip,
            buttonResId = R.string.tip_close_button_text_1,
            buttonGravity = RIGHT,
            tipGravity = BOTTOM,
            clickHandler = object : TipData.ClickHandler {
                override fun onButtonClick() {
                    TipEvent.reportClose("trip_search_long_click")
                }

                override fun onTipClick() {
                    TipEvent.reportClick("trip_search_long_click")
                }
            }
    ).also {
        TipEvent.reportShow("trip_search_long_click")
        Prefs.instance.markTripSearchLongClickPromoShown()
    }

    fun buildTripSearchTicketTip() = TipData(
            textResId = R.string.trip_search_tiket_tip,
            buttonResId = R.string.tip_close_button_text_3,
            buttonGravity = RIGHT,
            tipGravity = BOTTOM,
            clickHandler = object : TipData.ClickHandler {
                override fun onButtonClick() {
                    TipEvent.reportClose("ticket")
                }

                override fun onTipClick() {
                    TipEvent.reportClick("ticket")
                }
            }
    ).also {
        TipEvent.reportShow("ticket")
        Prefs.instance.markTicketPromoShown()
    }

    fun buildTripThreadAlarmClock() = TipData(
            textResId = R.string.trip_thread_alarm_clock_tip,
            buttonResId = R.string.tip_close_button_text_1,
            buttonGravity = RIGHT,
            tipGravity = LEFT,
            clickHandler = object : TipData.ClickHandler {
                override fun onButtonClick() {
                    TipEvent.reportClose("trip_thread_alarm_clock")
                }

                override fun onTipClick() {
                    TipEvent.reportClick("trip_thread_alarm_clock")
                }
            }
    ).also {
        TipEvent.reportShow("trip_thread_alarm_clock")
        Prefs.instance.markTripThreadAlarmClockPromoShown()
    }
}
