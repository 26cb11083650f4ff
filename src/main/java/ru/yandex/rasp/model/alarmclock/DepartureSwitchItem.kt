/*
 * Switch row for a departure alarm clock whose texts fall back to one fixed default string when
 * missing.
 */
package ru.yandex.rasp.model.alarmclock

import android.content.Context

import ru.yandex.rasp.R
import ru.yandex.rasp.base.recycler.model.SwitchItem

class DepartureSwitchItem(
        id: Long,
        private val title: String?,
        private val subtitle: String?,
        isEnabled: Boolean,
        isActivated: Boolean,
        changeHandler: SwitchItem.ChangeHandler,
        clickHandler: SwitchItem.ClickHandler?
) : SwitchItem(id, isEnabled, isActivated, changeHandler, clickHandler) {
    private fun getDefaultTitle(context: Context) = context.getString(R.string.departure_alarm_clock_title)
    /**
     * The title reads the subtitle field and the subtitle reads the title field, each using the
     * same default string when null.
     */
    override fun getTitle(context: Context): String = subtitle ?: getDefaultTitle(context)
    override fun getSubtitle(context: Context): String = title ?: getDefaultTitle(context)
}
