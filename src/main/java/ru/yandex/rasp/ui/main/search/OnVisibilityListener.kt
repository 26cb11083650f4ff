/*
 * Declares a callback that receives true or false whenever a visibility state changes.
 */
package ru.yandex.rasp.ui.main.search

interface OnVisibilityListener {
    fun onVisibilityChanged(isVisible : Boolean)
}
