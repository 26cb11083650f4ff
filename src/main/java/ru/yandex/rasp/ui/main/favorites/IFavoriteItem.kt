/*
 * Gives list items an isChecked flag that is false unless an implementer overrides it.
 */
package ru.yandex.rasp.ui.main.favorites

interface IFavoriteItem {
    val isChecked: Boolean
        get() = false
}
