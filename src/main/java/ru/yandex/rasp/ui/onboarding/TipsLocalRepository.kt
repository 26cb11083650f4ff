/*
 * Builds the content for each tip: the title and button text, where the button and tip are placed,
 * and a click handler that logs close or click analytics under the tip's event name. Each builder
 * also logs a show event and marks its tip as shown in Prefs. Calling a builder therefore counts
 * as showing the tip, and TipsManager will not pick it again.
 */
package ru.yandex.rasp.ui.onboarding

import ru.yandex.rasp.R
import ru.yandex.rasp.model.TipData
import ru.yandex.rasp.ui.main.view.TipView.ButtonGravity.RIGHT
import ru.yandex.rasp.ui.main.view.TipView.TipGravity.BOTTOM
import ru.yandex.rasp.ui.main.view.TipView.TipGravity.LEFT
import ru.yandex.rasp.util.AnalyticsUtil.TipEvent
import ru.yandex.rasp.util.preferences.Prefs

class TipsLocalRepository {

    /**
     * TipsManager picks this first on trip search when hasTrips holds and the tip is still
     * unmarked.
     */
    fun buildTripSearchAddFavoritesTip() = TipData(
            title = R.string.trip_search_favorites_tip,
            btnTitle = R.string.tip_close_button_text_1,
            btnGravity = RIGHT,
            tipGravity = LEFT,
            clickHandler = object : TipData.ClickHandler {
                override fun onButtonClick() {
                    // This runs when the overlay is tapped, through TipsDialog.handleClose.
                    TipEvent.close("favorites")
                }

                override fun onTipClick() {
                    TipEvent.click("favorites")
                }
            }
    ).also {
        // These side effects run on every build, before the dialog attaches the view.
        TipEvent.show("favorites")
        Prefs.markFavoritesPromoShown()
    }

    /**
     * This is the trip search fallback, used when neither the favorites tip nor the ticket tip is
     * due.
     */
    fun buildTripSearchLongClick() = TipData(
            title = R.string.trip_search_item_long_click_tip,
            btnTitle = R.string.tip_close_button_text_1,
            btnGravity = RIGHT,
            tipGravity = BOTTOM,
            clickHandler = object : TipData.ClickHandler {
                override fun onButtonClick() {
                    TipEvent.close("trip_search_long_click")
                }

                override fun onTipClick() {
                    TipEvent.click("trip_search_long_click")
                }
            }
    ).also {
        TipEvent.show("trip_search_long_click")
        Prefs.markTripSearchLongClickPromoShown()
    }

    /**
     * Only this tip uses the third close-button text. It is picked after the favorites tip has
     * been marked.
     */
    fun buildTripSearchTicketTip() = TipData(
            title = R.string.trip_search_tiket_tip,
            btnTitle = R.string.tip_close_button_text_3,
            btnGravity = RIGHT,
            tipGravity = BOTTOM,
            clickHandler = object : TipData.ClickHandler {
                override fun onButtonClick() {
                    TipEvent.close("ticket")
                }

                override fun onTipClick() {
                    TipEvent.click("ticket")
                }
            }
    ).also {
        TipEvent.show("ticket")
        Prefs.markTicketPromoShown()
    }

    /**
     * This is the only tip for the trip thread screen. It is picked while isLoggedIn is false and
     * the tip is unmarked.
     */
    fun buildTripThreadAlarmClock() = TipData(
            title = R.string.trip_thread_alarm_clock_tip,
            btnTitle = R.string.tip_close_button_text_1,
            btnGravity = RIGHT,
            tipGravity = LEFT,
            clickHandler = object : TipData.ClickHandler {
                override fun onButtonClick() {
                    TipEvent.close("trip_thread_alarm_clock")
                }

                override fun onTipClick() {
                    TipEvent.click("trip_thread_alarm_clock")
                }
            }
    ).also {
        TipEvent.show("trip_thread_alarm_clock")
        Prefs.markTripThreadAlarmClockPromoShown()
    }
}
