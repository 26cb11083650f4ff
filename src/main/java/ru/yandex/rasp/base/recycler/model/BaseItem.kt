/*
 * Base for list rows: each subclass fixes a viewType from the constants below that identifies its
 * kind of row.
 */
package ru.yandex.rasp.base.recycler.model

abstract class BaseItem(private val id: Long) {

    abstract val viewType: Int

    companion object {
        const val VIEW_TYPE_SWITCH = 1
        const val VIEW_TYPE_TEXT = 2
        const val VIEW_TYPE_PROGRESS_BAR = 3
    }

}
