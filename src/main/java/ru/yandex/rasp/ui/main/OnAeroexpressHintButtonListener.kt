/*
 * Callback for a hint button, given the route's departure and arrival ESR codes.
 */
package ru.yandex.rasp.ui.main

interface OnAeroexpressHintButtonListener {
    fun onHintButtonClick(departureEsrCode: String, arrivalEsrCode: String)
}
