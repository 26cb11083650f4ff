/*
 * Describes a switch row whose title and subtitle subclasses build from a Context, with flags for
 * enabled and activated state.
 */
package ru.yandex.rasp.base.recycler.model

import android.content.Context

abstract class SwitchItem(
    switchId: Long,
    val isEnabled: Boolean,
    val isActivated: Boolean,
    val changeHandler: ChangeHandler,
    val clickHandler: ClickHandler?

) : BaseItem(switchId) {
    override val viewType = VIEW_TYPE_SWITCH

    abstract fun getTitle(context: Context): String

    abstract fun getSubtitle(context: Context): String

    interface ChangeHandler {
        fun onChanged(isEnabled: Boolean)
    }

    /**
     * Optional: the click handler may be null, unlike the change handler.
     */
    interface ClickHandler {
        fun onClick()
    }
}
