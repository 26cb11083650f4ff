/*
 * List row for one ringer config option, keyed by ringerConfigId, forwarding clicks to the given
 * handler; its primary text is always empty and its secondary text comes from titleRes.
 */
package ru.yandex.rasp.model.alarmclock

import android.content.Context

import androidx.annotation.StringRes

import ru.yandex.rasp.base.recycler.model.TextItem

data class RingerConfigItem(
        private val ringerConfigId: Long,
        @StringRes
        private val titleRes: Int,
        private val ringerConfigClickHandler: TextItem.ClickHandler
) : TextItem(ringerConfigId, ringerConfigClickHandler) {
    override fun getPrimaryText(context: Context): String = ""
    override fun getSecondaryText(context: Context): String = context.getString(titleRes)
}
