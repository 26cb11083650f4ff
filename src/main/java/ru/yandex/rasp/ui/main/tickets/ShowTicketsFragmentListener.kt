/*
 * Callback a tickets page implements to react when it becomes shown.
 */
package ru.yandex.rasp.ui.main.tickets

interface ShowTicketsFragmentListener {
    fun onPageShown()
}
