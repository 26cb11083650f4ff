package ru.yandex.rasp.adapter.itemaction

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * @param textRes тект для действия
 * @param drawableRes иконка действия
 * @param clickHandler обработчик нажатия на действие
 */
data class ActionDataItem(val isEnabled: Boolean,
                          val isActivated: Boolean,
                          @StringRes val textRes: Int,
                          @DrawableRes val drawableRes: Int,
                          val clickHandler: ClickHandler) {
    /**
     * Runs on each tap of the bound row; a row with isEnabled false gets no taps, since a disabled
     * view ignores clicks.
     */
    interface ClickHandler {
        fun onClick()
    }

}
