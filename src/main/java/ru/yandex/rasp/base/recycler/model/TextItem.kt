/*
 * Describes a text row whose primary and secondary text subclasses resolve from a Context, with an
 * optional click handler.
 */
package ru.yandex.rasp.base.recycler.model

import android.content.Context

abstract class TextItem(
    textViewId: Long,

    val clickHandler: ClickHandler?

) : BaseItem(textViewId) {
    override val viewType = VIEW_TYPE_TEXT

    abstract fun getPrimaryText(context: Context): String

    abstract fun getSecondaryText(context: Context): String

    interface ClickHandler {
        fun onClick()
    }
}
