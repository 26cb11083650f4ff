/*
 * Switch row for an arrival alarm clock whose texts fall back to a default title built from the
 * arrival station name.
 */
package ru.yandex.rasp.model.alarmclock

import android.content.Context

import ru.yandex.rasp.R
import ru.yandex.rasp.base.recycler.model.SwitchItem

class ArrivalSwitchItem(
        id: Long,
        private val title: String?,
        private val subtitle: String?,
        isEnabled: Boolean,
        isActivated: Boolean,
        changeHandler: SwitchItem.ChangeHandler,
        clickHandler: SwitchItem.ClickHandler?,
        private val arrivalStation: String
) : SwitchItem(id, isEnabled, isActivated, changeHandler, clickHandler) {
    private fun getDefaultTitle(context: Context) = context.getString(R.string.arrival_alarm_clock_title, arrivalStation)
    /**
     * The shown title comes from the subtitle field and the shown subtitle from the title field,
     * each replaced by the station default when null.
     */
    override fun getTitle(context: Context): String = subtitle ?: getDefaultTitle(context)
    override fun getSubtitle(context: Context): String = title ?: getDefaultTitle(context)
}
