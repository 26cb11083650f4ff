/*
 * Describes one tip: title and button text as string resource ids, their placement, and an
 * optional handler.
 */
package ru.yandex.rasp.model

import androidx.annotation.StringRes
import ru.yandex.rasp.ui.main.view.TipView

data class TipData(
    @StringRes val title: Int,
    @StringRes val btnTitle: Int,
    val btnGravity: TipView.ButtonGravity,
    val tipGravity: TipView.TipGravity,
    val clickHandler: ClickHandler?
) {

    /**
     * Splits a tap on the tip body from a tap on its button.
     */
    interface ClickHandler {
        fun onTipClick()

        fun onButtonClick()
    }
}
