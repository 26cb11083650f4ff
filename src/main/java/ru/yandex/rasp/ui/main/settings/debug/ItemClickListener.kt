/*
 * Receives a row position and the checked state that row should take next.
 */
package ru.yandex.rasp.ui.main.settings.debug

internal interface ItemClickListener {
  fun onItemClick(position: Int, isChecked: Boolean)
}
