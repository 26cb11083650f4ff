/*
 * Callback that receives the marker a user tapped in the list.
 */
package ru.yandex.rasp.ui.markers

import ru.yandex.rasp.model.markers.MarkerType

interface OnMarkerClickListener {
    fun onMarkerClick(marker: MarkerType)
}
