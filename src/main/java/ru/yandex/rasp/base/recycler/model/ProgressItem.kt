/*
 * Describes a progress-bar row: a value range, the current value, a theme attribute for its
 * drawable, and a handler told of new values.
 */
package ru.yandex.rasp.base.recycler.model

import androidx.annotation.AttrRes

class ProgressItem(
    progressBarId: Long,

    @AttrRes
    val drawableAttrRes: Int,

    val minValue: Int,
    val maxValue: Int,
    val currentValue: Int,

    val changeHandler: ChangeHandler

) : BaseItem(progressBarId) {
    override val viewType = VIEW_TYPE_PROGRESS_BAR

    interface ChangeHandler {
        fun onValueChanged(value: Int)
    }
}
