/*
 * Trip item that adds highlight, position and expandability, plus a nested click callback.
 */
package ru.yandex.rasp.model.trip

interface ITripEmbeddedItem : ITripItem {
    val isHighlighted: Boolean
    val position: Int
    val isExpandable: Boolean

    interface ClickHandler {
        fun onClick()
    }
}
