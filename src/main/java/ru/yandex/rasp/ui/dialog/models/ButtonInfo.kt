/*
 * Pairs a button's Int title with the action to run for it.
 */
package ru.yandex.rasp.ui.dialog.models

data class ButtonInfo(
    val title: Int,
    val action: () -> Unit,
)
