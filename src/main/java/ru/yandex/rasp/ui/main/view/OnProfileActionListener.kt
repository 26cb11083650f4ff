/*
 * Callback interface receiving the new logged-in state as a boolean.
 */
package ru.yandex.rasp.ui.main.view

interface OnProfileActionListener {
    fun onLoggedStateChanged(isLogged: Boolean)
}
