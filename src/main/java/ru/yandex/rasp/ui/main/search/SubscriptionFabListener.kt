/*
 * Declares callbacks for a floating action button being clicked, shown or hidden.
 */
package ru.yandex.rasp.ui.main.search

interface SubscriptionFabListener {
    fun onFabClicked()
    fun onFabShown()
    fun onFabHidden()
}
